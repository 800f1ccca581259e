/*
 * Callbacks for a home screen that combines articles, a banner with its URL list, beauty secrets
 * and coupons, plus a load-more switch and the loading and error states.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.BeautySecretBean;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;

import java.util.List;

public interface HomeView extends MvpView {

    void showArticles(List<QueryArticleBean.ArticleVOSBean> articleVOSBeans);

    void showBanner(QueryBannerBean data, List<String> urls);

    void setLoadMoreEnabled(boolean enabled);

    void showBeautySecrets(List<BeautySecretBean> listBeans);

    void showCoupons(List<CouponListBean.ListBean> listBeans);

    void hideLoading();

    void showError();
}
