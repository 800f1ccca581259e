/*
 * Presenter with no behavior of its own; construction only attaches the given WithdrawView.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.WithdrawView;

public class AlreadyBindTelephonePresenter extends BasePresenter<WithdrawView> {

    public AlreadyBindTelephonePresenter(WithdrawView view) {
        attachView(view);
    }
}
