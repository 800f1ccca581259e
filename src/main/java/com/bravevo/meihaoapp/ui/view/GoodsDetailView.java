/*
 * Callbacks for a goods detail screen: the GoodsDetailInfoBean, a coupon list, a SelectedGuigeBean
 * spec, and an error state.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.GoodsDetailInfoBean;
import com.bravevo.meihaoapp.bean.SelectedGuigeBean;

import java.util.List;

public interface GoodsDetailView extends MvpView {
    void showGoodsDetail(GoodsDetailInfoBean data);

    void showCoupons(List<CouponListBean.ListBean> listBeans);

    void showSpec(SelectedGuigeBean selectedGuigeBean);

    void showError();
}
