/*
 * Searches goods in pages. The page number and size are always sent, and a category filter is sent
 * only when one is given. The response is converted into an ApplyGoodsBean.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import android.text.TextUtils;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.ApplyGoodsBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 分页搜索商品
 */

public class GoodsSpuSearchApi extends BaseApi {
    public static GoodsSpuSearchApi getInstance() {
        return obtain(GoodsSpuSearchApi.class);
    }

    public void searchGoodsSpu(int num, int size, String title, Observer<ApplyGoodsBean> callback) {
        addParam("num", String.valueOf(num));
        addParam("size", String.valueOf(size));
        // The title argument is sent under the key "categoryIds". A null or empty title leaves the
        // key out, so the search is not filtered by category.
        if (!TextUtils.isEmpty(title)) {
            addParam("categoryIds", title);
        }
        request(getApiService().itemSpuPageSearch("/wisdom-mall/rest/view/item/spu/page-search.json", params).map(new ResponseConverter()), callback);
    }
}
