/*
 * Fetches the current bill for one debt from app/bill/current, unwrapped to a StagesBillBean.
 * Unlike the other bill calls, debitId arrives as a String and goes into params without
 * conversion.
 */
package com.bravevo.meihaoapp.api.payment;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.StagesBillBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

public class CurrentBillApi extends BaseApi {

    public static CurrentBillApi getInstance() {
        return obtain(CurrentBillApi.class);
    }

    public void getCurrentBill(int consId, String debitId, Observer<StagesBillBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", debitId);

        request(getApiService().getCurrentBill("app/bill/current", params).map(new ResponseConverter<>()), callback);
    }
}
