/*
 * Drives the home screen by asking HomeApi for banners, article pages, beauty-secret entries and
 * coupons, then handing each result to the attached HomeView. loadHomeList sends one combined
 * query, and its subscriber picks a branch from the runtime class of each item it receives.
 * loadMoreArticles then walks further pages through the shared pageIndex counter, which
 * loadHomeList and refreshArticles set back to 0 when a first page arrives. applyItemTypes tags
 * articles so the first article of a first page differs from the rest, and getBannerImageUrls
 * flattens banner data into URL strings.
 */
package com.bravevo.meihaoapp.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bravevo.meihaoapp.api.HomeApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.BeautySecretBean;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.HomeView;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.exceptions.CompositeException;

/**
 * 主页的Presenter
 */

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Page length sent with every article query here, and the bound each returned count is
     * compared against.
     */
    private int pageSize = 10;

    /**
     * The callbacks below reach the view only through getView(), so the view has to be attached
     * before any load method runs.
     */
    public HomePresenter(HomeView view) {
        attachView(view);
    }

    /**
     * Zero-based index of the last article page requested. For example, after a first page (0),
     * loadMoreArticles asks for 1; if that request fails the counter drops back to 0, so the next
     * call asks for 1 again.
     */
    private int pageIndex = 0;



    /**
     * 加载首页的列表权
     * 所有与首页有关的数据
     */
    public void loadHomeList(int categoryId, int bannerCategoryId, boolean showLoading, BaseView view) {
        // The subscriber gets a loading text only when showLoading is true, and null otherwise.
        String msg = showLoading ? "加载中..." : null;
        // The combined query always asks for page 0 with pageSize items, so this call restarts
        // paging. The same subscriber can receive results of different types.
        HomeApi.getInstance().queryAllHomePageData(categoryId, bannerCategoryId, 0,pageSize,
                new ResultSubscriber<Object>(view, msg, false){
                    @Override
                    protected void onSuccess(Object data) {
                        // onSuccess is typed Object, so instanceof picks the branch: banner beans
                        // go to showBanner and article beans to the article list. Anything else is
                        // taken as the beauty-secret list.
                        if (data instanceof QueryBannerBean) {
                            QueryBannerBean banner = (QueryBannerBean) data;
                            if (banner != null) {
                                List<String> bannerImageUrls = getBannerImageUrls(banner);

                                getView().showBanner(banner, bannerImageUrls);
                            }
                        } else if (data instanceof QueryArticleBean) {
                            QueryArticleBean queryArticleBean = (QueryArticleBean) data;
                            if (queryArticleBean != null) {
                                // Reset so that the next loadMoreArticles call requests page 1.
                                pageIndex = 0;

                                getView().hideLoading();

                                // With no articles the error state is shown. With any other count,
                                // for example 3 or 10 when pageSize is 10, one of the two branches
                                // below runs; both tag the list as a first load, so the first
                                // article gets type 1, and then show it.
                                if (queryArticleBean.getArticleVOS().size() == 0) {
                                    //没有加载到数据

                                    getView().showError();
                                } else if (queryArticleBean.getArticleVOS().size() > 0 && queryArticleBean.getArticleVOS().size() < pageSize) {
                                    //加载的数据没有填满页面
                                    List<QueryArticleBean.ArticleVOSBean> queryArticleBeans = applyItemTypes(queryArticleBean, true);

                                    getView().showArticles(queryArticleBeans);

                                } else if (queryArticleBean.getArticleVOS().size() >= pageSize) {
                                    //既有Header,也有item
                                    List<QueryArticleBean.ArticleVOSBean> queryArticleBeans = applyItemTypes(queryArticleBean, true);

                                    getView().showArticles(queryArticleBeans);
                                }
                            } else {

                                getView().showError();
                            }
                        } else {
                            // A null or empty list leaves the view untouched, so whatever
                            // beauty-secret entries were already shown stay on screen.
                            List<BeautySecretBean> messageBeautySecrets = (List<BeautySecretBean>) data;
                            if (messageBeautySecrets != null && messageBeautySecrets.size() != 0) {
                                getView().showBeautySecrets(messageBeautySecrets);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An RxJava CompositeException bundles several failures. Each inner
                        // message is logged, and each non-empty one is also toasted, so a combined
                        // failure can raise several toasts.
                        if (e instanceof CompositeException) {
                            List<Throwable> exceptions = ((CompositeException) e).getExceptions();
                            for (int i = 0; i < exceptions.size(); i++) {
                                Throwable throwable = exceptions.get(i);
                                String errorMsg = throwable.getMessage();
                                LogUtils.log("主页报错的详细信息是: exceptions = " +exceptions.toString() + "  --- errorMsg = " + errorMsg);

                                if (!TextUtils.isEmpty(errorMsg)){
                                    ToastUtils.showToast(errorMsg);
                                }
                            }
                        }

                        // Runs once for every failure, whether composite or not, after the base
                        // class has handled it.
                        getView().showError();
                    }

                });
    }

    /**
     * 加载首页优惠券
     */
    public void loadCoupons(BaseView view) {

        // The customer id comes from preferences, with 0 as the fallback passed to get.
        int userId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);

        HomeApi.getInstance().queryVoucherList(userId, new ResultSubscriber<List<CouponListBean.ListBean>>(
                view
        ) {
            @Override
            protected void onSuccess(List<CouponListBean.ListBean> data) {
                // An empty list skips showCoupons, so the view keeps the coupons it showed before.
                if (data.size() > 0) {

                    getView().showCoupons(data);
                }
            }
        });
    }


    /**
     * 加载更多物品
     */
    public void loadMoreArticles(int categoryId, BaseView view) {
        // Incremented before the request, so the query asks for the next page; onError undoes
        // this.
        pageIndex++;

        HomeApi.getInstance().queryHomeArticles(categoryId, pageIndex, pageSize, new ResultSubscriber<QueryArticleBean>(
               view
        ) {
            @Override
            protected void onSuccess(QueryArticleBean data) {
                // For later pages every article is tagged with isFirstLoad false, so none gets the
                // first-item type 1. An empty page shows the error state.
                if (data.getArticleVOS().size() == 0) {
                    //没有加载到数据

                    getView().showError();
                } else if (data.getArticleVOS().size() > 0 && data.getArticleVOS().size() < pageSize) {
                    //应用item type
                    List<QueryArticleBean.ArticleVOSBean> articleVOSBeans = applyItemTypes(data, false);

                    getView().showArticles(articleVOSBeans);

                } else if (data.getArticleVOS().size() >= pageSize) {
                    //应用item type
                    List<QueryArticleBean.ArticleVOSBean> articleVOSBeans = applyItemTypes(data, false);

                    getView().showArticles(articleVOSBeans);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolls back the increment so that a retry asks for the same page instead of
                // skipping it.
                pageIndex--;
                getView().showError();
            }

        });
    }

    /**
     * 应用item 类型
     */
    private List<QueryArticleBean.ArticleVOSBean> applyItemTypes(QueryArticleBean data, boolean isFirstLoad) {
        // Sets types on the beans inside the bean's own list and returns that same list. For
        // example, a first load of 3 articles gives types 1, 2, 2, and a later page of 3 gives 2,
        // 2, 2.
        List<QueryArticleBean.ArticleVOSBean> articles = data.getArticleVOS();
        if(isFirstLoad){
            for (int i = 0;i < articles.size();i++){
                if(i == 0){
                    articles.get(i).setItemType(1);
                }else {
                    articles.get(i).setItemType(2);
                }
            }
        }else {
            for (int i = 0;i < articles.size();i++){
                articles.get(i).setItemType(2);
            }
        }
        return articles;
    }

    /**
     * Tags every article with type 2, the same result as the two-argument form with isFirstLoad
     * false.
     */
    private List<QueryArticleBean.ArticleVOSBean> applyItemTypes(QueryArticleBean data) {
        List<QueryArticleBean.ArticleVOSBean> articles = data.getArticleVOS();
        for (int i = 0;i < articles.size();i++){
            articles.get(i).setItemType(2);
        }
        return articles;
    }

    @NonNull
    private List<String> getBannerImageUrls(QueryBannerBean data) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < data.getBannerVOS().size(); i++) {
            stringList.add(data.getBannerVOS().get(i).getImageUrl());
        }
        return stringList;
    }

    /**
     * 刷新网络加载的物品
     */
    @Deprecated
    public void refreshArticles(int categoryId, BaseView view) {
        LogUtils.log("下拉刷新被调用");
        // Requests page 0 on its own and resets pageIndex only on success. A failure leaves the
        // paging position unchanged.
        HomeApi.getInstance().queryHomeArticles(categoryId, 0, pageSize, new ResultSubscriber<QueryArticleBean>(
                view
        ) {
            @Override
            protected void onSuccess(QueryArticleBean data) {
                LogUtils.log("下拉刷新成功" + data.toString());
                pageIndex = 0;

                getView().hideLoading();

                if (data.getArticleVOS().size() == 0) {
                    //没有加载到数据

                    getView().showError();
                } else if (data.getArticleVOS().size() > 0 && data.getArticleVOS().size() < pageSize) {
                    //应用item type
                    List<QueryArticleBean.ArticleVOSBean> articleVOSBeans = applyItemTypes(data,true);

                    getView().showArticles(articleVOSBeans);

                } else if (data.getArticleVOS().size() >= pageSize) {
                    //应用item type
                    List<QueryArticleBean.ArticleVOSBean> articleVOSBeans = applyItemTypes(data,true);

                    getView().showArticles(articleVOSBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showError();
            }

        });
    }

    /**
     * 加载轮转图
     */
    @Deprecated
    public void loadBanners(int categoryId, BaseView view) {
        // Fetches banners alone and passes the bean and its URL list straight to showBanner.
        HomeApi.getInstance().queryHomeBanners(categoryId, new ResultSubscriber<QueryBannerBean>(
                view
        ) {
            @Override
            protected void onSuccess(QueryBannerBean data) {

                List<String> bannerImageUrls = getBannerImageUrls(data);
                getView().showBanner(data, bannerImageUrls);

            }
        });
    }

    /**
     * 展示热门美容
     *
     * @param view 进行界面交互的view
     */
    @Deprecated
    public void loadBeautySecrets(BaseView view) {
        // Unlike the combined home query, this path hands even an empty list to showBeautySecrets.
        HomeApi.getInstance().queryBeautySecretTypes(new ResultSubscriber<List<BeautySecretBean>>(
                view, "加载中...", false
        ) {
            @Override
            protected void onSuccess(List<BeautySecretBean> data) {
                getView().showBeautySecrets(data);
            }
        });
    }

}
