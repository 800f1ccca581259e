/*
 * Handles checkout. It loads the default address, places an order, starts payment and confirms
 * payment with an SMS code. createOrderAndPay chains the buy request into pay-init, feeding the
 * orderId from the first into the second and subscribing the observer itself. initPay runs
 * pay-init alone for an orderId the caller already has. confirmPay must follow a pay-init, since
 * it sends the payBizOrderId obtained there together with the code.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.HashMap;

/**
 * 下单支付、查询默认地址
 */

public class OrderPayApi extends BaseApi {
    public static OrderPayApi getInstance() {
        return obtain(OrderPayApi.class);
    }

    /**
     * 查询默认地址
     */
    public void getDefaultAddress(Observer<SelectedAddressListBean> callback) {
        // The response is converted into the default address bean; no parameters are added first.
        request(getApiService().deliveryAddressGetDefault("wisdom-mall/rest/customer/delivery-address/get-default.json", params).map(new ResponseConverter<>()), callback);
    }

    /**
     * 创建订单并支付
     *
     * @param itemConfirmId 商品确认ID
     * @param itemId        商品ID
     * @param buyNumber     购买数量
     * @param deliveryId    收货地址 Id
     * @param voucherId     卡券Id，为0时不使用卡券
     */
    public void createOrderAndPay(int itemConfirmId, int itemId, int buyNumber, int deliveryId, int voucherId, Observer<ApiResult<InitPayBean>> callback) {
        addParam("itemConfirmId", String.valueOf(itemConfirmId));
        addParam("itemId", String.valueOf(itemId));
        addParam("buyNumber", String.valueOf(buyNumber));
        addParam("deliveryAddressId", String.valueOf(deliveryId));
        // A voucherId of 0 leaves the key out, so the order is placed without a voucher.
        if (voucherId != 0) addParam("voucherId", String.valueOf(voucherId));
        // ResponseConverter turns the buy response into the String orderId. If the buy step fails,
        // the error goes to the observer and pay-init is never sent. This chain does not use
        // request; it sets its own schedulers and subscribes the observer directly.
        getApiService().orderBuy("wisdom-mall/rest/order/buy.json", params).map(new ResponseConverter<>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<ApiResult<InitPayBean>>>() {
                    @Override
                    public ObservableSource<ApiResult<InitPayBean>> apply(String orderId) throws Exception {
                        // A new map is used instead of params, so pay-init carries only the
                        // orderId and not the buy fields added above.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderId", orderId);
                        return getApiService().orderPayInit("wisdom-mall/rest/order/pay-init.json", map);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

    }

    /**
     * 初始化支付
     *
     * @param orderId 由下单的接口返回
     */
    public void initPay(String orderId, Observer<ApiResult<InitPayBean>> callback) {
        addParam("orderId", orderId);
        // This is the same pay-init call as the second step of createOrderAndPay, but it goes
        // through params and request.
        request(getApiService().orderPayInit("wisdom-mall/rest/order/pay-init.json", params), callback);
    }

    /**
     * 确认支付
     *
     * @param orderId           由下单的接口返回
     * @param payBizOrderId     支付业务订单号
     * @param payBizOrderSmsCod 验证码
     */
    public void confirmPay(String orderId, String payBizOrderId, String payBizOrderSmsCod, Observer<ApiResult<Void>> callback) {
        addParam("orderId", orderId);
        addParam("payBizOrderId", payBizOrderId);
        // The SMS code is sent under the key "validateCode".
        addParam("validateCode", payBizOrderSmsCod);
        request(getApiService().orderPayConfirm("wisdom-mall/rest/order/pay-confirm.json", params), callback);
    }
}
