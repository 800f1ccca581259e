/*
 * Fetches the repayment plan for the customer and debit ids kept in PreferenceManager and hands
 * the returned PayPlanBean to the attached PayPlanView. The constructor attaches the view, so
 * getView() in the callback refers to the view given at construction.
 */
package com.bravevo.meihaoapp.presenter.bill;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.payment.PayPlanApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.PayPlanBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.PayPlanView;
import com.bravevo.meihaoapp.utils.PreferenceManager;

public class PayPlanPresenter extends BasePresenter<PayPlanView> {

    public PayPlanPresenter(PayPlanView payPlanView) {
        attachView(payPlanView);
    }

    public void loadPayPlan(BaseView baseView) {
        // Both ids are read again on every call, with 0 passed as the fallback when nothing is
        // stored under the key.
        int cutsomerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        int debitId = (int) PreferenceManager.getInstance().get("DEBIT_ID", 0);
        PayPlanApi.getInstance().getPayPlan(cutsomerId, debitId, new ResultSubscriber<PayPlanBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onResult(PayPlanBean payPlanBean) {
                getView().showPayPlan(payPlanBean);
            }
        });
    }
}
