/*
 * Callbacks PayResultPresenter calls for the pending and the paid state of a payment.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.QueryPayResultBean;

public interface PayResultView extends MvpView {
    void showPaySuccess(QueryPayResultBean data);

    void showPayPending(QueryPayResultBean data);
}
