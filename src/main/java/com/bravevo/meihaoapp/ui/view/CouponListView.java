package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.CouponListBean;

import java.util.List;

/**
 * Implemented for SelectCouponPresenter, which calls all three of these methods.
 */
public interface CouponListView extends MvpView {

    void showCoupons(List<CouponListBean.ListBean> listBeans);
    void hideLoading();
    void showError();
}
