/*
 * Polls a payment's status. The query Observable is built once, and a timer subscribes to it again
 * through request on each tick. Query results go to callback, and the tick counts go to
 * tickCallback on the main thread.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.QueryPayResultBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.concurrent.TimeUnit;

/**
 * 查询支付结果
 */

public class PayResultQueryApi extends BaseApi {
    public static PayResultQueryApi getInstance() {
        return obtain(PayResultQueryApi.class);
    }

    public void queryPayResult(String orderId, Observer<QueryPayResultBean> callback, Observer<Long> tickCallback) {
        // The orderId argument is sent under the key "payBizOrderId".
        addParam("payBizOrderId", orderId);
        // The Observable is built only once, so every poll repeats this request with the params it
        // was built with.
        final Observable<QueryPayResultBean> observable = getApiService().customerTransQuery("wisdom-mall/rest/customer/trans/query.json", params).map(new ResponseConverter<>());
        // 每5秒查询一次支付结果
        Observable.interval(0, 5, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    public void onTick(Long aLong) throws Exception {
                        // Each tick starts a separate request, so a slow query can still be in
                        // flight when the next one begins.
                        request(observable, callback);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tickCallback);
    }
}
