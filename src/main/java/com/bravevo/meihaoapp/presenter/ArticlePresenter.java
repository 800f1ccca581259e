/*
 * Loads paged article lists and banner images for a type id and passes them to the attached
 * ArticleListView. refresh and the article branch of loadArticles request page 0 and set pageIndex
 * back to 0 on success. loadMore moves pageIndex forward before its request and back again when
 * the request fails. Each article response is sorted by its size against pageSize into an empty
 * case, a short page and a full page, each with its own view call. loadArticles gets banner and
 * article data through one subscriber and tells them apart by runtime type.
 */
package com.bravevo.meihaoapp.presenter;

import android.text.TextUtils;

import com.bravevo.meihaoapp.api.ArticleApi;
import com.bravevo.meihaoapp.api.HomeApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.ArticleListView;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticlePresenter extends BasePresenter<ArticleListView> {

    /**
     * Both the number of items requested per page and the threshold that separates a short page
     * from a full one in every onSuccess below.
     */
    private int pageSize = 10;
    /**
     * Zero-based index of the page most recently requested by loadMore; 0 after a successful
     * first-page load.
     */
    private int pageIndex = 0;

    public ArticlePresenter(ArticleListView view) {
        attachView(view);
    }

    public void refresh(int typeid, BaseView baseView) {
        LogUtils.log("吃瓜下拉刷新被调用");
        // The request is always for page 0, but pageIndex is reset only on success, so after a
        // failed refresh loadMore carries on from the page it had reached.
        ArticleApi.getInstance().queryGossipArticles(typeid, 0, pageSize, new ResultSubscriber<QueryArticleBean>(baseView) {
            @Override
            protected void onSuccess(QueryArticleBean queryArticleBean) {
                LogUtils.log("下拉刷新成功");
                pageIndex = 0;
                getView().hideLoading();
                // Example with pageSize 10: 0 items calls showEmpty, 7 items calls
                // refreshArticles, 10 or more items call showArticles.
                if (queryArticleBean.getArticleVOS().size() == 0) {
                    getView().showEmpty();

                } else if (queryArticleBean.getArticleVOS().size() > 0 && queryArticleBean.getArticleVOS().size() < pageSize) {
                    LogUtils.log("加载item数量小于10");
                    LogUtils.log("queryArticleBean" + queryArticleBean);
                    getView().refreshArticles(queryArticleBean.getArticleVOS());
                } else if (queryArticleBean.getArticleVOS().size() > 0 && queryArticleBean.getArticleVOS().size() >= pageSize) {
                    getView().showArticles(queryArticleBean.getArticleVOS());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showEmpty();
            }
        });

    }

    public void loadMore(int typeid, BaseView baseView) {
        // Advanced before the request so it asks for the next page: right after a refresh
        // pageIndex is 0, and the first loadMore requests page 1.
        pageIndex += 1;
        LogUtils.log("加载第几页 = " + pageIndex);
        ArticleApi.getInstance().queryGossipArticles(typeid, pageIndex, pageSize, new ResultSubscriber<QueryArticleBean>(baseView) {
            @Override
            protected void onSuccess(QueryArticleBean queryArticleBean) {
                LogUtils.log("加载成功");
                // Unlike refresh, an empty result here calls showRetry and a full page calls
                // appendArticles; a short page still goes to refreshArticles.
                if (queryArticleBean.getArticleVOS().size() == 0) {
                    LogUtils.log("加载成功无数据");
                    getView().showRetry();
                } else if (queryArticleBean.getArticleVOS().size() > 0 && queryArticleBean.getArticleVOS().size() < pageSize) {
                    LogUtils.log("加载成功数量小于请求数");
                    getView().refreshArticles(queryArticleBean.getArticleVOS());
                } else if (queryArticleBean.getArticleVOS().size() > 0 && queryArticleBean.getArticleVOS().size() >= pageSize) {
                    LogUtils.log("加载成功正常10条数据");
                    getView().appendArticles(queryArticleBean.getArticleVOS());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Steps back so the next loadMore asks for the same page again: if page 2 fails,
                // pageIndex returns to 1 and the retry requests 2. A successful empty page is not
                // stepped back.
                pageIndex--;
                getView().showError();
            }
        });
    }

    public void loadBanner(int typeId, BaseView baseView) {
        HomeApi.getInstance().queryHomeBanners(typeId, new ResultSubscriber<QueryBannerBean>(baseView) {
            @Override
            protected void onSuccess(QueryBannerBean queryBannerBean) {
                // One URL per banner, in the same order, so images.get(i) belongs to
                // getBannerVOS().get(i).
                List<String> images = new ArrayList<>();
                for (int i = 0; i < queryBannerBean.getBannerVOS().size(); i++) {
                    images.add(queryBannerBean.getBannerVOS().get(i).getImageUrl());
                }
                getView().showBanner(queryBannerBean, images);
            }
        });
    }

    public void loadArticles(int typeId, int bannerId, boolean hasLoading, BaseView baseView) {
        String message = hasLoading ? "加载中..." : null;
        // queryAllArticleData delivers plain Objects. Each value is handled by its runtime type,
        // and values that are neither QueryBannerBean nor QueryArticleBean are ignored.
        ArticleApi.getInstance().queryAllArticleData(typeId, bannerId, 0, pageSize, new ResultSubscriber<Object>(baseView, message, false) {
            @Override
            protected void onSuccess(Object object) {
                LogUtils.log("吃瓜返回的数据 -- " + object);
                if (object instanceof QueryBannerBean) {
                    final QueryBannerBean queryBannerBean = (QueryBannerBean) object;
                    if (queryBannerBean != null) {
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < queryBannerBean.getBannerVOS().size(); i++) {
                            images.add(queryBannerBean.getBannerVOS().get(i).getImageUrl());
                        }
                        getView().showBanner(queryBannerBean, images);
                    }

                } else if (object instanceof QueryArticleBean) {
                    QueryArticleBean queryArticleBean = (QueryArticleBean) object;
                    if (queryArticleBean != null) {
                        // Same reset and size rules as refresh, so a later loadMore starts again
                        // at page 1.
                        pageIndex = 0;
                        getView().hideLoading();
                        if (queryArticleBean.getArticleVOS().size() == 0) {
                            getView().showEmpty();

                        } else if (queryArticleBean.getArticleVOS().size() > 0 && queryArticleBean.getArticleVOS().size() < pageSize) {
                            getView().refreshArticles(queryArticleBean.getArticleVOS());
                        } else if (queryArticleBean.getArticleVOS().size() > 0 && queryArticleBean.getArticleVOS().size() >= pageSize) {
                            getView().showArticles(queryArticleBean.getArticleVOS());
                        }
                    } else {
                        getView().showEmpty();
                    }


                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // When the error is of type CompositeException, each of its inner errors with a non-empty
                // message is toasted before the empty state is shown.
                if (e instanceof io.reactivex.exceptions.CompositeException) {
                    List<Throwable> exceptions = ((io.reactivex.exceptions.CompositeException) e).getExceptions();
                    for (int i = 0; i < exceptions.size(); i++) {
                        String message = exceptions.get(i).getMessage();
                        LogUtils.log("exceptions = " + exceptions.toString() + "  --- errorMsg = " + message);
                        if (!TextUtils.isEmpty(message))
                            ToastUtils.show(message);
                    }
                }

                // Reached for every error, composite or not, after the base subscriber's own
                // handling.
                getView().showEmpty();

            }
        });
    }
}
