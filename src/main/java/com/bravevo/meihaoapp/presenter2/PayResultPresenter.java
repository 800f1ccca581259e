/*
 * Queries a payment's result by trade number and reacts to its status: 20 calls showPayPending, 30
 * stops polling and calls showPaySuccess, and any other value does nothing. queryPayResult gets
 * two subscribers: one for the results, and one kept in pollSubscriber whose disposal ends the
 * polling. stopPolling runs before each new query, on status 30 and in detachView, so an old poll
 * never outlives the next query or the view.
 */
package com.bravevo.meihaoapp.presenter2;

import com.bravevo.meihaoapp.api2.PayResultQueryApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.QueryPayResultBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.PayResultView;

public class PayResultPresenter extends BasePresenter<PayResultView> {

    /**
     * Subscriber of the never-ending 5 s interval; disposing it stops the polling.
     */
    private ResultSubscriber<Long> pollSubscriber;

    public PayResultPresenter(PayResultView payResultView) {
        attachView(payResultView);
    }

    public void loadPayResult(String outTradeNo, BaseView baseView) {
        stopPolling();
        // The field is assigned while the arguments are evaluated, before queryPayResult runs, so
        // a result callback can already stop this subscriber.
        PayResultQueryApi.getInstance().queryPayResult(outTradeNo, new ResultSubscriber<QueryPayResultBean>(baseView) {

            @Override
            protected void onSuccess(QueryPayResultBean data) {
                if (data.getTransStatus() == 20){
                    getView().showPayPending(data);
                }else if (data.getTransStatus() == 30){
                    // Paid is final: stop polling.
                    stopPolling();
                    getView().showPaySuccess(data);
                }
            }
        }, pollSubscriber = new ResultSubscriber<Long>(baseView) {
            @Override
            protected void onSuccess(Long data) {

            }
        });
    }

    /**
     * Stops the 5 s polling (also when the screen is destroyed, through detachView).
     */
    public void stopPolling() {
        // Clearing the field after disposing makes later calls no-ops.
        if (pollSubscriber != null) {
            pollSubscriber.dispose();
            pollSubscriber = null;
        }
    }

    @Override
    public void detachView() {
        stopPolling();
        super.detachView();
    }
}
