/*
 * Fetches category article pages and banners. Each part is an ApiService call whose ApiResult is
 * unwrapped by ResponseConverter into its payload bean, then handed with the caller's Observer to
 * request. Each part builds its own fresh map instead of using the inherited params, so the two
 * requests merged in queryAllArticleData never share keys.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类文章列表（吃瓜）及其 Banner
 */
public class ArticleApi extends BaseApi {

    public static ArticleApi getInstance() {
        return obtain(ArticleApi.class);
    }

    /**
     * @param typeId    sent as categoryId
     * @param pageIndex 从0开始
     */
    public void queryGossipArticles(int typeId, int pageIndex, int pageSize, Observer<QueryArticleBean> callback) {
        request(articles(typeId, pageIndex, pageSize), callback);
    }

    /**
     * Banner and first article page at once; each result is its own onNext (a QueryBannerBean, a
     * QueryArticleBean), errors are delayed and arrive together.
     */
    public void queryAllArticleData(int typeId, int bannerPlace, int pageIndex, int pageSize, Observer<Object> callback) {
        // mergeDelayError subscribes to both requests at once, so the banner and the article page
        // can reach onNext in either order, and the callback has to check each item's type. An
        // error from one request is held back until the other finishes.
        request(Observable.<Object>mergeDelayError(banners(bannerPlace), articles(typeId, pageIndex, pageSize)), callback);
    }

    private Observable<QueryBannerBean> banners(int place) {
        Map<String, String> map = new HashMap<>();
        map.put("place", String.valueOf(place));
        return getApiService().articleQueryBanner("app/article/query/banner", map).map(new ResponseConverter<>());
    }

    private Observable<QueryArticleBean> articles(int typeId, int pageIndex, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", String.valueOf(typeId));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        return getApiService().queryArticles("app/article/query/list", map).map(new ResponseConverter<>());
    }
}
