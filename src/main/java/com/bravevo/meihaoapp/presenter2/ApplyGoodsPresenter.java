/*
 * Pages through goods search results for a GoodsListView, passing a list of spu ids joined into
 * one comma-separated string. loadApplyGoods always fetches page 1 and resets pageIndex.
 * loadMoreApplyGoods advances pageIndex first and steps it back if the request fails. After each
 * page, the result size is compared with pageSize to decide whether load-more stays enabled.
 */
package com.bravevo.meihaoapp.presenter2;

import com.bravevo.meihaoapp.api2.GoodsSpuSearchApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.ApplyGoodsBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.GoodsListView;

import java.util.List;

public class ApplyGoodsPresenter extends BasePresenter<GoodsListView> {

    /**
     * Last page requested: 1 after a first load, and raised before each load-more request.
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this is treated as the last one.
     */
    private int pageSize = 10;

    public ApplyGoodsPresenter(GoodsListView goodsListView) {
        attachView(goodsListView);
    }

    /**
     * 加载商品
     */
    public void loadApplyGoods(BaseView baseView, List<Integer> endSpuIds, boolean showLoading) {
        String loadingMsg = showLoading ? "加载中..." : null;
        String spuIds = joinIds(endSpuIds);
        // Always requests page 1; pageIndex is reset only when the response arrives.
        GoodsSpuSearchApi.getInstance().searchGoodsSpu(1, pageSize, spuIds, new ResultSubscriber<ApplyGoodsBean>(baseView, loadingMsg, false) {
            @Override
            protected void onResult(ApplyGoodsBean applyGoodsBeans) {
                pageIndex = 1;
                getView().hideLoading();
                List<ApplyGoodsBean.ListBean> applyGoodsBeanList = applyGoodsBeans.getList();
                // An empty result shows the error state and disables load-more. With pageSize 10,
                // a page of 4 items is shown with load-more off, and a page of 10 with it on.
                if (applyGoodsBeanList.size() == 0) {
                    getView().showError();
                    getView().setLoadMoreEnabled(false);
                } else if (applyGoodsBeanList.size() > 0 && applyGoodsBeanList.size() < pageSize) {
                    getView().showGoods(applyGoodsBeanList);
                    getView().setLoadMoreEnabled(false);
                } else if (applyGoodsBeanList.size() >= pageSize) {
                    getView().showGoods(applyGoodsBeanList);
                    getView().setLoadMoreEnabled(true);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                getView().showError();
            }
        });
    }

    /**
     * 加载更多商品
     */
    public void loadMoreApplyGoods(BaseView baseView, List<Integer> endSpuIds) {
        // Raised before the call so the request asks for the next page; onFailure undoes it, so a
        // retry asks for the same page.
        pageIndex += 1;
        String spuIds = joinIds(endSpuIds);
        GoodsSpuSearchApi.getInstance().searchGoodsSpu(pageIndex, pageSize, spuIds, new ResultSubscriber<ApplyGoodsBean>(baseView) {
            @Override
            protected void onResult(ApplyGoodsBean applyGoodsBeans) {
                List<ApplyGoodsBean.ListBean> applyGoodsBeanList = applyGoodsBeans.getList();
                if (applyGoodsBeanList.size() == 0) {
                    getView().showError();
                    getView().setLoadMoreEnabled(false);
                } else if (applyGoodsBeanList.size() > 0 && applyGoodsBeanList.size() < pageSize) {
                    getView().showGoods(applyGoodsBeanList);
                    getView().setLoadMoreEnabled(false);
                } else if (applyGoodsBeanList.size() >= pageSize) {
                    getView().showGoods(applyGoodsBeanList);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                pageIndex -= 1;
                getView().showError();
            }
        });
    }

    public String joinIds(List<Integer> endSpuIds) {
        // Null or empty input gives null, not an empty string. The list [3, 7, 12] gives "3,7,12"
        // with no trailing comma.
        if (endSpuIds == null || endSpuIds.size() == 0) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < endSpuIds.size(); i++) {
            sb.append(String.valueOf(endSpuIds.get(i)));
            if (i < endSpuIds.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
