package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.ChiGuaInfotmationBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 吃瓜资讯列表；the response echoes the new cursor (publishIndex, historyIndex, endIndex,
 * flagTime) to send with the next page.
 */
public class GossipArticleApi extends BaseApi {

    public static GossipArticleApi getInstance() {
        return obtain(GossipArticleApi.class);
    }

    /**
     * @param flagTime null on the first request, then left out
     */
    public void queryGossipArticles(String typeId, int publishIndex, int historyIndex, int endIndex, int pageIndex, int pageSize, String flagTime, Observer<ChiGuaInfotmationBean> callback) {
        // typeId is sent as given. This endpoint takes the type as a String, unlike the int
        // categoryId of app/article/query/list.
        addParam("typeId", typeId);
        addParam("publishIndex", String.valueOf(publishIndex));
        addParam("historyIndex", String.valueOf(historyIndex));
        addParam("endIndex", String.valueOf(endIndex));
        addParam("pageIndex", String.valueOf(pageIndex));
        addParam("pageSize", String.valueOf(pageSize));
        addParam("flagTime", flagTime);
        // ResponseConverter unwraps the envelope, so the ChiGuaInfotmationBean the callback gets
        // carries the cursor values for the next call.
        request(getApiService().queryGossipArticles("app/article/query/gossip", params).map(new ResponseConverter<>()), callback);
    }
}
