/*
 * Loads home screen data: the goods list, and the banners for a given placement. Each response is
 * converted into its bean type.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.GoodsOuterListBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.List;

/**
 * 商品列表、Banner查询
 */

public class HomeApi extends BaseApi {
    public static HomeApi getInstance() {
        return obtain(HomeApi.class);
    }

    /**
     * 商品-商品列表查询
     */
    public void getGoodsSpuList(Observer<List<GoodsOuterListBean>> callback) {
        // No parameters are added before sending params.
        request(getApiService().itemSpuSearch("wisdom-mall/rest/view/item/spu/search.json", params).map(new ResponseConverter<>()), callback);

    }

    public void getBanners(int place, Observer<QueryBannerBean> callback) {
        // The place value is sent as a string, for example "1", to choose which banner placement
        // is returned.
        addParam("place", String.valueOf(place));
        request(getApiService().articleQueryBanner("app/article/query/banner", params).map(new ResponseConverter<>()), callback);

    }
}
