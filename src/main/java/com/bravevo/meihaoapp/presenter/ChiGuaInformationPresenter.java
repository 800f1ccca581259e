/*
 * Loads a gossip article feed for a type id and pushes each page to the attached InformationView,
 * replacing the list with the first page or appending a later one. loadNextPage sends back the
 * cursor stored by the previous success. Both loads answer an empty page with showError and a
 * toast. Before the view sees a page, markItemTypes tags every article with a list item type.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.api.GossipArticleApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.ChiGuaInfotmationBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.InformationView;
import com.bravevo.meihaoapp.utils.ToastUtils;

import java.util.List;

/**
 * Paged feed whose cursor is the publish, history and end indexes plus flagTime, all replaced from
 * every successful response and sent back with the next page's request.
 */
public class ChiGuaInformationPresenter extends BasePresenter<InformationView> {

    //发布
    private int publishIndex = 0;
    //历史
    private int historyIndex = 0;
    //截止
    private int endIndex = 0;
    /**
     * Null until the first successful response, and sent as null with the first-page request.
     */
    private String flagTime = null;
    //每页数量
    private int pageSize = 10;
    //标识第几页
    private int pageIndex = 0;


    public ChiGuaInformationPresenter(InformationView view) {
        attachView(view);
    }

    /**
     * Always asks for the start of the feed (cursor all zero and null, page 0) and resets the
     * cursor and pageIndex only on success, so a failed refresh keeps the paging of the list shown.
     */
    public void loadFirstPage(String typeId, BaseView baseView, boolean hasLoading) {
        String message = hasLoading ? "加载中..." : null;
        GossipArticleApi.getInstance().queryGossipArticles(typeId, 0, 0, 0, 0, pageSize, null, new ResultSubscriber<ChiGuaInfotmationBean>(baseView, message, false) {
            @Override
            protected void onSuccess(ChiGuaInfotmationBean chiGuaInfotmationBean) {
                pageIndex = 0;
                publishIndex = chiGuaInfotmationBean.getPublishIndex();
                historyIndex = chiGuaInfotmationBean.getHistoryIndex();
                endIndex = chiGuaInfotmationBean.getEndIndex();
                flagTime = chiGuaInfotmationBean.getFlagTime();


                if (chiGuaInfotmationBean.getArticleVOS().size() == 0) {
                    getView().showError();
                    ToastUtils.show("没有更多数据!");
                } else {
                    getView().showArticles(markItemTypes(chiGuaInfotmationBean));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showError();
            }
        });
    }

    public void loadNextPage(String typeId, BaseView baseView) {

        // Advanced before the request and stepped back in the error handler. After the first page
        // pageIndex is 0, so the next call requests 1; if that fails, it returns to 0 and a retry
        // asks for 1 again.
        pageIndex += 1;

        GossipArticleApi.getInstance().queryGossipArticles(typeId, publishIndex, historyIndex, endIndex, pageIndex, pageSize, flagTime, new ResultSubscriber<ChiGuaInfotmationBean>(baseView) {
            @Override
            protected void onSuccess(ChiGuaInfotmationBean chiGuaInfotmationBean) {

                publishIndex = chiGuaInfotmationBean.getPublishIndex();
                historyIndex = chiGuaInfotmationBean.getHistoryIndex();
                endIndex = chiGuaInfotmationBean.getEndIndex();
                flagTime = chiGuaInfotmationBean.getFlagTime();

                // An empty page keeps the advanced pageIndex and the cursor just received, while
                // the view shows its error state.
                if (chiGuaInfotmationBean.getArticleVOS().size() == 0) {
                    getView().showError();
                    ToastUtils.show("没有更多数据!");
                } else {
                    getView().appendArticles(markItemTypes(chiGuaInfotmationBean));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pageIndex -= 1;
                getView().showError();
            }
        });
    }


    /**
     * Sets itemType in place on each article of the response and returns the list read at the
     * start. isImage 0 gives type 1 and any other value gives type 2, so isImage values 0, 1, 0
     * become types 1, 2, 1.
     */
    private List<ChiGuaInfotmationBean.ArticleVOSBean> markItemTypes(ChiGuaInfotmationBean chiGuaInfotmationBean) {
        List<ChiGuaInfotmationBean.ArticleVOSBean> articleVOSBeanList = chiGuaInfotmationBean.getArticleVOS();
        for (int i = 0; i < articleVOSBeanList.size(); i++) {
            if (articleVOSBeanList.get(i).getIsImage() == 0) {
                chiGuaInfotmationBean.getArticleVOS().get(i).setItemType(1);
            } else {
                chiGuaInfotmationBean.getArticleVOS().get(i).setItemType(2);
            }
        }

        return articleVOSBeanList;
    }
}
