/*
 * Sends article interaction calls for a user: reading the interaction state of an article, and
 * recording a like or a dislike. Each method adds its form fields to the inherited params. It then
 * hands the endpoint's Observable, mapped by ResponseConverter from ApiResult to its payload, to
 * request.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.QueryReadArticlebean;
import com.bravevo.meihaoapp.bean.ZanCaiBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 文章阅读数、点赞、踩
 */
public class ArticleInteractionApi extends BaseApi {

    public static ArticleInteractionApi getInstance() {
        return obtain(ArticleInteractionApi.class);
    }

    public void queryReadArticle(int consId, int articleId, Observer<QueryReadArticlebean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("articleId", String.valueOf(articleId));
        request(getApiService().queryReadArticle("app/article/interaction/query", params).map(new ResponseConverter<>()), callback);
    }

    /**
     * @param status 1 赞
     */
    public void likeArticle(int consId, int articleId, int status, Observer<ZanCaiBean> callback) {
        // likeArticle and unlikeArticle both go through interact to the same endpoint. The status
        // argument is sent as given, so that value alone decides which action the server records.
        interact(consId, articleId, status, callback);
    }

    /**
     * @param status 2 踩
     */
    public void unlikeArticle(int consId, int articleId, int status, Observer<ZanCaiBean> callback) {
        interact(consId, articleId, status, callback);
    }

    private void interact(int consId, int articleId, int status, Observer<ZanCaiBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("articleId", String.valueOf(articleId));
        addParam("status", String.valueOf(status));
        request(getApiService().likeArticle("app/article/interaction/like", params).map(new ResponseConverter<>()), callback);
    }
}
