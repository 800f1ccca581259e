/*
 * Queries the personal page data and one page of vouchers for a user. Each is a form POST built
 * from the inherited params and unwrapped by ResponseConverter into its bean.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.MyselfBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 我的页面：个人信息、卡券数量
 */
public class PersonalApi extends BaseApi {

    public static PersonalApi getInstance() {
        return obtain(PersonalApi.class);
    }

    public void queryMyPage(int consId, Observer<MyselfBean> callback) {
        addParam("consId", String.valueOf(consId));
        request(getApiService().queryMyPage("app/personal/my-page", params).map(new ResponseConverter<>()), callback);
    }

    /**
     * 按状态分页查询卡券
     */
    public void queryCouponPage(int consId, int num, int size, int cusVoucherStatus, Observer<CouponListBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("num", String.valueOf(num));
        addParam("size", String.valueOf(size));
        addParam("cusVoucherStatus", String.valueOf(cusVoucherStatus));
        // The leading slash makes this path resolve against the host root rather than under
        // ApiUrls.baseUrl, so any path prefix in the base URL does not apply to it.
        request(getApiService().voucherPage("/wisdom-mall/rest/customer/voucher/page.json", params).map(new ResponseConverter<>()), callback);
    }
}
