/*
 * Pages the customer's vouchers by status. The page number, page size and status are added to the
 * inherited params and sent to the voucher page endpoint. The response is converted into a
 * CouponListBean.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 卡券Api
 */

public class CouponApi extends BaseApi {
    public static CouponApi getInstance() {
        return obtain(CouponApi.class);
    }


    /**
     * 我的卡券/按状态分页查询卡券
     *
     * @param pageNo     当前页
     * @param pageSize   每页数据量
     * @param status     卡券状态
     */
    public void searchVouchers(int pageNo, int pageSize, int status, Observer<CouponListBean> callback) {
        // Each int is sent as a string; for example, pageNo 2 goes out as "2" under the key "num".
        addParam("num", "" + pageNo);
        addParam("size", "" + pageSize);
        addParam("cusVoucherStatus", "" + status);
        request(getApiService().voucherPage("/wisdom-mall/rest/customer/voucher/page.json", params).map(new ResponseConverter<>()), callback);
    }
}
