/*
 * Pages through vouchers of one itemType for a CouponView. loadCoupons fetches page 1 and resets
 * pageIndex. loadMoreCoupons advances pageIndex and rolls it back on failure. Both report the
 * total count and compare the page's size with pageSize to set load-more. Items are tagged with
 * the requested itemType before display, and an empty first page is replaced by a single
 * placeholder item of type 1.
 */
package com.bravevo.meihaoapp.presenter2;

import com.bravevo.meihaoapp.api2.CouponApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.CouponView;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenter extends BasePresenter<CouponView> {

    private int pageIndex = 1;
    private int pageSize = 10;

    public CouponPresenter(CouponView couponView) {
        attachView(couponView);
    }

    /**
     * 加载优惠券列表
     */
    public void loadCoupons(int itemType, BaseView baseView, boolean showLoading) {
        String loadingMsg = showLoading ? "加载中..." : null;
        // The first load always requests page 1; the counter is reset only in the response.
        CouponApi.getInstance().searchVouchers(1, pageSize, itemType, new ResultSubscriber<CouponListBean>(baseView, loadingMsg, false) {
            @Override
            protected void onResult(CouponListBean couponListBean) {
                pageIndex = 1;
                getView().showError();
                getView().showCount(couponListBean.getTotal());
                // An empty first page still gives the view a list holding one placeholder, not an
                // empty list. With pageSize 10, 3 coupons turn load-more off and 10 turn it on.
                if (couponListBean.getList().size() == 0) {
                    getView().showCoupons(createPlaceholderList());
                    getView().setLoadMoreEnabled(false);
                } else if (couponListBean.getList().size() > 0 && couponListBean.getList().size() < pageSize) {
                    getView().showCoupons(tagCouponItems(couponListBean, itemType));
                    getView().setLoadMoreEnabled(false);
                } else if (couponListBean.getList().size() >= pageSize) {
                    getView().showCoupons(tagCouponItems(couponListBean, itemType));
                    getView().setLoadMoreEnabled(true);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                getView().showEmpty();
            }
        });
    }

    public void loadMoreCoupons(int itemType, BaseView baseView) {
        // Incremented before the request so it names the page being fetched; onFailure subtracts
        // it again, so a retry asks for the same page.
        pageIndex += 1;
        CouponApi.getInstance().searchVouchers(pageIndex, pageSize, itemType, new ResultSubscriber<CouponListBean>(baseView) {
            @Override
            protected void onResult(CouponListBean couponListBean) {
                getView().showCount(couponListBean.getTotal());
                if (couponListBean.getList().size() == 0) {
                    // An empty later page calls showEmpty, unlike the first load, which shows a
                    // placeholder list.
                    getView().showEmpty();
                    getView().setLoadMoreEnabled(false);
                } else if (couponListBean.getList().size() > 0 && couponListBean.getList().size() < pageSize) {
                    getView().showCoupons(tagCouponItems(couponListBean, itemType));
                    getView().setLoadMoreEnabled(false);
                } else if (couponListBean.getList().size() >= pageSize) {
                    getView().showCoupons(tagCouponItems(couponListBean, itemType));
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                pageIndex -= 1;
                getView().showEmpty();
            }
        });
    }

    /**
     * 把item标记类型
     */
    public List<CouponListBean.ListBean> tagCouponItems(CouponListBean couponListBean, int itemType) {
        // Sets itemType on each entry of the list that getList returns, then returns that list.
        List<CouponListBean.ListBean> couponListBeanList = couponListBean.getList();
        for (int i = 0; i < couponListBeanList.size(); i++) {
            couponListBeanList.get(i).setItemType(itemType);
        }
        return couponListBeanList;
    }

    /**
     * 空列表时显示的占位item
     */
    public List<CouponListBean.ListBean> createPlaceholderList() {
        // Holds a single default-constructed bean whose itemType is 1, whatever itemType was
        // requested.
        List<CouponListBean.ListBean> couponListBeanList = new ArrayList<>();
        CouponListBean.ListBean listBean = new CouponListBean.ListBean();
        listBean.setItemType(1);
        couponListBeanList.add(listBean);
        return couponListBeanList;
    }
}
