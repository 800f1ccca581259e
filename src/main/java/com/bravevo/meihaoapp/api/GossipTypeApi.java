/*
 * Loads the list of gossip categories. No fields are added here, so whatever the inherited params
 * hold is what gets sent, and ResponseConverter unwraps the ApiResult into the list.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.ChiGuaInfoTypeBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.List;

/**
 * 吃瓜资讯分类
 */
public class GossipTypeApi extends BaseApi {

    public static GossipTypeApi getInstance() {
        return obtain(GossipTypeApi.class);
    }

    public void queryGossipTypes(Observer<List<ChiGuaInfoTypeBean>> callback) {
        request(getApiService().queryGossipTypes("app/article/query/gossip-types", params).map(new ResponseConverter<>()), callback);
    }
}
