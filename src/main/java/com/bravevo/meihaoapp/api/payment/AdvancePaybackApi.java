/*
 * Sends a pay-off request for one debt: payOffAdvance puts the user id and debt id into the
 * inherited params and delivers the ResponseConverter-unwrapped AdvancePaybackBean to the caller's
 * Observer through request.
 */
package com.bravevo.meihaoapp.api.payment;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.AdvancePaybackBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

public class AdvancePaybackApi extends BaseApi {

    public static AdvancePaybackApi getInstance() {
        return obtain(AdvancePaybackApi.class);
    }

    public void payOffAdvance(int consId, int debitId, Observer<AdvancePaybackBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));

        request(getApiService().payOff("app/bill/pay-off", params).map(new ResponseConverter<>()), callback);
    }
}
