package com.bravevo.meihaoapp.api;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.BeautySecretBean;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：Banner、文章列表、美丽秘籍分类、可用卡券
 */
public class HomeApi extends BaseApi {

    public static HomeApi getInstance() {
        return obtain(HomeApi.class);
    }

    public void queryHomeBanners(int place, Observer<QueryBannerBean> callback) {
        request(banners(place), callback);
    }

    /**
     * @param pageIndex 从0开始
     */
    public void queryHomeArticles(int categoryId, int pageIndex, int pageSize, Observer<QueryArticleBean> callback) {
        request(articles(categoryId, pageIndex, pageSize), callback);
    }

    public void queryBeautySecretTypes(Observer<List<BeautySecretBean>> callback) {
        request(beautySecretTypes(), callback);
    }

    /**
     * Banner, first article page and beauty-secret types at once: each result reaches the callback
     * as its own onNext (a QueryBannerBean, a QueryArticleBean, a List of BeautySecretBean); errors
     * are delayed and arrive together (a CompositeException when more than one failed).
     */
    public void queryAllHomePageData(int categoryId, int bannerPlace, int pageIndex, int pageSize, Observer<Object> callback) {
        // The three sources run concurrently and emit in no fixed order. Because of erasure the
        // types list arrives as a plain List, so the callback can only test instanceof List, not
        // its element type.
        request(Observable.<Object>mergeDelayError(banners(bannerPlace), articles(categoryId, pageIndex, pageSize), beautySecretTypes()), callback);
    }

    public void queryVoucherList(int consId, Observer<List<CouponListBean.ListBean>> callback) {
        // Unlike the private builders below, this goes through the shared params.
        addParam("consId", String.valueOf(consId));
        // The leading slash makes Retrofit resolve this against the host root and drop any path
        // part of the base URL, unlike the app/... paths.
        request(getApiService().voucherListUsable("/wisdom-mall/rest/customer/voucher/list/usable.json", params).map(new ResponseConverter<>()), callback);
    }

    // Each part has its own parameter map, so the merged requests do not share keys.

    private Observable<QueryBannerBean> banners(int place) {
        Map<String, String> map = new HashMap<>();
        map.put("place", String.valueOf(place));
        return getApiService().articleQueryBanner("app/article/query/banner", map).map(new ResponseConverter<>());
    }

    private Observable<QueryArticleBean> articles(int categoryId, int pageIndex, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", String.valueOf(categoryId));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        return getApiService().queryArticles("app/article/query/list", map).map(new ResponseConverter<>());
    }

    private Observable<List<BeautySecretBean>> beautySecretTypes() {
        // A fresh empty map: this endpoint takes no keys, so nothing from the shared params is
        // sent with it.
        return getApiService().queryBeautySecretTypes("app/beauty-secret/types", new HashMap<String, String>()).map(new ResponseConverter<>());
    }
}
