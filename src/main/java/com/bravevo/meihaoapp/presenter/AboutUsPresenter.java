/*
 * Presenter with no behavior of its own; construction only attaches the given ReceiptView.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.ReceiptView;

public class AboutUsPresenter extends BasePresenter<ReceiptView> {

    public AboutUsPresenter(ReceiptView view) {
        attachView(view);
    }
}
