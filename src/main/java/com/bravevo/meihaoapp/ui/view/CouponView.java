/*
 * Callbacks for a coupon list: the coupons, a count, whether loading more is allowed, and the
 * error and empty states.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.CouponListBean;

import java.util.List;

public interface CouponView extends MvpView {
    void showCoupons(List<CouponListBean.ListBean> list);

    void showCount(int size);

    void setLoadMoreEnabled(boolean enabled);

    void showError();
    void showEmpty();
}
