/*
 * Fetches the vouchers usable for a given consId and converts them into a List of
 * CouponListBean.ListBean.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.List;

/**
 * 查询卡券
 */

public class UsableVoucherApi extends BaseApi {
    public static UsableVoucherApi getInstance() {
        return obtain(UsableVoucherApi.class);
    }

    /**
     * 获取可用卡券
     */
    public void getUsableVouchers(String consId, Observer<List<CouponListBean.ListBean>> callback) {
        addParam("consId", consId);
        // This uses the same path as GoodsApi.getUsableVouchers, but through the voucherUsableList
        // service method.
        request(getApiService().voucherUsableList("/wisdom-mall/rest/customer/voucher/list/usable.json", params).map(new ResponseConverter<>()), callback);
    }
}
