/*
 * Binds an AgreementView to BasePresenter through attachView; it declares no request methods, so
 * it only holds the view.
 */
package com.bravevo.meihaoapp.presenter.bill;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.AgreementView;

public class RepaymentPresenter extends BasePresenter<AgreementView> {

    public RepaymentPresenter(AgreementView agreementView) {
        attachView(agreementView);
    }

}
