/*
 * Sends the user id and debt id, both converted with String.valueOf, to app/bill/pay-plan and
 * hands the ResponseConverter-unwrapped PayPlanBean to the caller's Observer through request.
 */
package com.bravevo.meihaoapp.api.payment;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.PayPlanBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

public class PayPlanApi extends BaseApi {

    public static PayPlanApi getInstance() {
        return obtain(PayPlanApi.class);
    }

    /**
     * 获取账单分期计划
     */
    public void getPayPlan(int consId, int debitId, Observer<PayPlanBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));

        request(getApiService().getPayPlan("app/bill/pay-plan", params).map(new ResponseConverter<>()), callback);

    }

}
