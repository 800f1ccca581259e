/*
 * Lists, sets the default for, and deletes the customer's delivery addresses. The list call
 * converts its response into a List of SelectedAddressListBean. The two address changes pass the
 * raw ApiResult<Void> to the observer. The changes put the address id straight into the inherited
 * params map.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.List;

/**
 * 收货地址列表、设置默认、删除
 */

public class DeliveryAddressApi extends BaseApi {
    public static DeliveryAddressApi getInstance() {
        return obtain(DeliveryAddressApi.class);
    }

    /**
     * 获取收货地址列表
     */
    public void getAddressList(Observer<List<SelectedAddressListBean>> callback) {
        // Nothing is added to params before it is sent, so the request carries whatever the map
        // already holds.
        request(getApiService().deliveryAddressList("wisdom-mall/rest/customer/delivery-address/list.json", params).map(new ResponseConverter()), callback);
    }

    /**
     * 设置默认地址
     *
     * @param addId 地址Id
     */
    public void setDefaultAddress(int addId, Observer<ApiResult<Void>> callback) {
        // This writes with params.put directly rather than addParam, under the key "addressId";
        // for example, 15 becomes "15".
        params.put("addressId", String.valueOf(addId));
        request(getApiService().deliveryAddressSetDefault("wisdom-mall/rest/customer/delivery-address/set-default.json", params), callback);
    }

    /**
     * 删除收货地址
     *
     * @param addId 地址Id
     */
    public void deleteAddress(int addId, Observer<ApiResult<Void>> callback) {
        params.put("addressId", String.valueOf(addId));
        // As with set-default, the unconverted ApiResult reaches the observer, so success is
        // decided by the caller.
        request(getApiService().deliveryAddressDelete("wisdom-mall/rest/customer/delivery-address/delete.json", params), callback);
    }
}
