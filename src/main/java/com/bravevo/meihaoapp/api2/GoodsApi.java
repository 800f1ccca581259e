/*
 * Backs the goods detail flow. It loads an item's details and resolves a chosen combination of
 * spec options to a SelectedGuigeBean. It also lists the vouchers usable for a given consId. Each
 * call adds its values to the inherited params and converts the response body.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.GoodsDetailInfoBean;
import com.bravevo.meihaoapp.bean.SelectedGuigeBean;
import com.bravevo.meihaoapp.net.ResponseConverter;
import com.bravevo.meihaoapp.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

public class GoodsApi extends BaseApi {
    public static GoodsApi getInstance() {
        return obtain(GoodsApi.class);
    }

    /**
     * 获取商品详情
     */
    public void getGoodsDetail(int itemId, Observer<GoodsDetailInfoBean> callback) {
        addParam("itemId", String.valueOf(itemId));
        request(getApiService().itemGet("wisdom-mall/rest/view/item/get.json", params).map(new ResponseConverter<>()), callback);
    }

    /**
     * 解析参数
     *
     * @param itemId       商品Id
     * @param skuOptionArr 规格选项数组
     */
    public void parseSkuOptions(int itemId, int[] skuOptionArr, Observer<SelectedGuigeBean> callback) {
        addParam("itemId", String.valueOf(itemId));
        // The same string that is logged here is the one sent next.
        LogUtils.log("参数查看 = " + Arrays.toString(skuOptionArr));
        // Arrays.toString produces the JSON-like array text. For example, {12, 34} becomes "[12,
        // 34]", an empty array becomes "[]", and a null array becomes "null".
        addParam("skuOptionJson", Arrays.toString(skuOptionArr));
        request(getApiService().itemParseConfirm("wisdom-mall/rest/view/item/parse/confirm.json", params).map(new ResponseConverter<>()), callback);
    }

    /**
     * 获取可用卡券
     */
    public void getUsableVouchers(String consId, Observer<List<CouponListBean.ListBean>> callback) {
        addParam("consId", consId);
        // This uses the same path as UsableVoucherApi, but through the voucherListUsable service
        // method.
        request(getApiService().voucherListUsable("/wisdom-mall/rest/customer/voucher/list/usable.json", params).map(new ResponseConverter<>()), callback);
    }
}
