package com.bravevo.meihaoapp.api.payment;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.StagesBillBean;
import com.bravevo.meihaoapp.http.ResponseConverter;

public class CurrentBillApi extends BaseApi {

    public static CurrentBillApi getInstance() {
        return create(CurrentBillApi.class);
    }

    /**
     * debitId is a String here, unlike the int debitId in the other bill calls, and is added
     * unchanged.
     */
    public void getCurrentBill(int consId, String debitId, Observer<StagesBillBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", debitId);

        execute(service().getCurrentBill("app/bill/current", params).o(new ResponseConverter<>()), callback);
    }
}
