/*
 * Pages the customer's orders, optionally filtered by status. The response is converted into an
 * OrderListBean.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import android.text.TextUtils;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.OrderListBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 订单列表
 */

public class OrderListApi extends BaseApi {
    public static OrderListApi getInstance() {
        return obtain(OrderListApi.class);
    }

    /**
     * @param status     订单状态，为空或null时查所有
     * @param pageNo     当前页
     * @param pageSize   每页数据量
     */
    public void searchOrders(String status, int pageNo, int pageSize, Observer<OrderListBean> callback) {
        // A null or empty status leaves the cusOrderStatus key out. For example,
        // searchOrders(null, 1, 10) sends only num "1" and size "10".
        if (!TextUtils.isEmpty(status)) addParam("cusOrderStatus", status);
        addParam("num", String.valueOf(pageNo));
        addParam("size", String.valueOf(pageSize));
        request(getApiService().orderSearch("wisdom-mall/rest/order/search.json", params).map(new ResponseConverter<>()), callback);
    }
}
