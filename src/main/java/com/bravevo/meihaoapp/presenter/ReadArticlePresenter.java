/*
 * Serves the article detail screen. It loads the reading state of one article for the stored
 * customer id and sends like or dislike votes through ArticleInteractionApi. Each result goes to
 * its own ZanCaiView method, and a failed read is only logged.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.api.ArticleInteractionApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.QueryReadArticlebean;
import com.bravevo.meihaoapp.bean.ZanCaiBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.ZanCaiView;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;

public class ReadArticlePresenter extends BasePresenter<ZanCaiView>{
    public ReadArticlePresenter(ZanCaiView view) {
        attachView(view);
    }


    public void loadReadArticles(int articleId, BaseView view) {
        // The customer id comes from preferences, with 0 as the fallback, and the same lookup
        // repeats in each method.
        int userId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID",0);
        ArticleInteractionApi.getInstance().queryReadArticle(userId, articleId, new ResultSubscriber<QueryReadArticlebean>(
                view
        ) {
            @Override
            protected void onSuccess(QueryReadArticlebean data) {
                LogUtils.log("queryReadArticle获取到阅读文章的情况");
                getView().showArticle(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed read is only logged after the base handling; the view gets no separate
                // callback from this presenter.
                LogUtils.log("queryReadArticle -- " + e.getMessage());
            }
        });
    }

    public void likeArticle(int articleId,BaseView view) {
        //articleId 文章id
        //status 点赞或踩的状态 1：点赞 2：踩
        int userId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID",0);
        // Sends status 1, the like value, and shows the result through showZanCai.
        ArticleInteractionApi.getInstance().likeArticle(userId,articleId, 1, new ResultSubscriber<ZanCaiBean>(
                view
        ) {
            @Override
            protected void onSuccess(ZanCaiBean data) {
                getView().showZanCai(data);
            }
        });
    }

    public void dislikeArticle(int articleId, BaseView view) {
        int userId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID",0);
        // Sends status 2, the dislike value, and routes the result to showCaiResult rather than
        // showZanCai.
        ArticleInteractionApi.getInstance().unlikeArticle(userId,articleId,2, new ResultSubscriber<ZanCaiBean>(
                view
        ) {
            @Override
            protected void onSuccess(ZanCaiBean data) {
                getView().showCaiResult(data);
            }
        });
    }
}
