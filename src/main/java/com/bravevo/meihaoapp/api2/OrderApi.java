/*
 * Views, cancels and confirms delivery of a single order, each identified by an orderId in the
 * inherited params. Only the detail call converts its response into a bean. Cancel and
 * confirm-delivery pass the raw ApiResult<Void> to the observer.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.OrderDetailInfoBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 订单查询、取消
 */

public class OrderApi extends BaseApi {
    public static OrderApi getInstance() {
        return obtain(OrderApi.class);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(String orderId, Observer<OrderDetailInfoBean> callback) {
        addParam("orderId", orderId);
        // The response body is converted into an OrderDetailInfoBean for the observer.
        request(getApiService().orderView("wisdom-mall/rest/order/view.json", params).map(new ResponseConverter<>()), callback);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId, Observer<ApiResult<Void>> callback) {
        addParam("orderId", orderId);
        // Without ResponseConverter, the caller reads the outcome from the ApiResult.
        request(getApiService().orderCancel("wisdom-mall/rest/order/cancel.json", params), callback);
    }

    /**
     * 确认收货
     */
    public void confirmDelivery(String orderId, Observer<ApiResult<Void>> callback) {
        addParam("orderId", orderId);
        request(getApiService().orderConfirmDelivery("wisdom-mall/rest/order/confirm-delivery.json", params), callback);
    }
}
