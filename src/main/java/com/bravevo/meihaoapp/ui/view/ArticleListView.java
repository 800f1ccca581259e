/*
 * Callbacks for an article list with a banner: separate methods to show, append and refresh
 * articles, plus the loading, error, empty and retry states.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;

import java.util.List;

public interface ArticleListView extends MvpView {

    void showArticles(List<QueryArticleBean.ArticleVOSBean> listBeans);

    void showBanner(QueryBannerBean data, List<String> urls);

    void appendArticles(List<QueryArticleBean.ArticleVOSBean> listBeans);

    void refreshArticles(List<QueryArticleBean.ArticleVOSBean> listBeans);
    void hideLoading();

    void showError();

    void showEmpty();
    void showRetry();

}
