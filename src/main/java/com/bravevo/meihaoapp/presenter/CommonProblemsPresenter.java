/*
 * Presenter with no behavior of its own; construction only attaches the given OrderDetailView.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.OrderDetailView;

public class CommonProblemsPresenter extends BasePresenter<OrderDetailView> {

    public CommonProblemsPresenter(OrderDetailView view) {
        attachView(view);
    }
}
