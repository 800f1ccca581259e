/*
 * Fetches the customer's usable vouchers and marks each one usable or unusable for the current
 * price and item categories, flagging as selected the usable coupons that match the preselected
 * voucher. The fetch goes through UsableVoucherApi. Its result is then filtered by filterCoupons
 * on an io thread inside a second Observable and delivered on the main thread to the attached
 * CouponListView. A failure in either stage calls showError after ResultSubscriber's own error
 * handling.
 */
package com.bravevo.meihaoapp.presenter2;

import android.support.annotation.NonNull;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.UsableVoucherApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.CouponListView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponPresenter extends BasePresenter<CouponListView> {

    public SelectCouponPresenter(CouponListView couponListView) {
        attachView(couponListView);
    }

    public void loadCoupons(BaseView baseView, List<Integer> categoryList, double price, int voucherId, boolean isDefault) {
        // The customer id is read from preferences with a default of 0, and 0 becomes an empty
        // consId string rather than "0".
        int customerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        String consId = customerId == 0 ? "" : customerId + "";
        UsableVoucherApi.getInstance().getUsableVouchers(consId, new ResultSubscriber<List<CouponListBean.ListBean>>(baseView, DeviceUtils.getString(R.string.loading), false) {

            @Override
            protected void onSuccess(List<CouponListBean.ListBean> listBeans) {
                // Wrapping the list in Observable.just lets filterCoupons run on the io scheduler
                // instead of the main thread; the filtered list is emitted once and then
                // completed.
                Observable.just(listBeans)
                        .flatMap(new Function<List<CouponListBean.ListBean>, ObservableSource<List<CouponListBean.ListBean>>>() {
                            @Override
                            public ObservableSource<List<CouponListBean.ListBean>> apply(final List<CouponListBean.ListBean> couponListBean) throws Exception {
                                final ArrayList<CouponListBean.ListBean> filterCouponList = filterCoupons(couponListBean, price, voucherId, isDefault, categoryList);

                                return Observable.create(new ObservableOnSubscribe<List<CouponListBean.ListBean>>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<List<CouponListBean.ListBean>> e) throws Exception {
                                        e.onNext(filterCouponList);
                                        e.onComplete();
                                    }
                                });
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<List<CouponListBean.ListBean>>(baseView) {

                            @Override
                            protected void onSuccess(List<CouponListBean.ListBean> listBeans) {
                                getView().hideLoading();
                                getView().showCoupons(listBeans);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                getView().showError();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showError();
            }
        });
    }

    @NonNull
    private ArrayList<CouponListBean.ListBean> filterCoupons(List<CouponListBean.ListBean> listBeans, double price, int voucherId, boolean isDefault, List<Integer> categoryList) {
        ArrayList<CouponListBean.ListBean> canUseCoupons = new ArrayList<>();
        ArrayList<CouponListBean.ListBean> cannotUseCoupons = new ArrayList<>();

        for (int i = 0; i < listBeans.size(); i++) {
            CouponListBean.ListBean listBean = listBeans.get(i);
            // 1、满减适用范围 1：全品 2：类别
            if (listBean.getUseRange() == 1) {
                // 选中逻辑
                // 2、不等于0，等于优惠券id，默认选中
                if (price >= listBean.getLimitFloor()) {
                    // 3、优惠券可用
                    listBean.setItemType(0);
                    // Selection needs all three conditions, so with voucherId 0 or isDefault false
                    // every usable coupon ends up unselected.
                    if (voucherId != 0 && listBean.getVoucherId() == voucherId && isDefault) {
                        listBean.setSelected(true);
                    } else {
                        listBean.setSelected(false);
                    }
                    canUseCoupons.add(listBean);
                } else {
                    // 不可用
                    listBean.setItemType(1);
                    cannotUseCoupons.add(listBean);
                }
            }
            else if (listBean.getUseRange() == 2){
                // A use range 2 coupon needs both the price floor and a category overlap; a null
                // categoryList, or a coupon with no category info, leaves it unusable.
                if (price >= listBean.getLimitFloor() && categoryList != null){
                    if (listBean.getItemCategoryInfo() != null && listBean.getItemCategoryInfo().size() > 0){
                        for (CouponListBean.ListBean.ItemCategoryInfoBean info : listBean.getItemCategoryInfo()){
                            // Example: a coupon with categories [5, 7] and a categoryList of [7]
                            // match on 7. The break keeps the coupon from being added once per
                            // matching category.
                            if (categoryList.contains(info.getId())){
                                listBean.setItemType(0);
                                if (voucherId != 0 && listBean.getVoucherId() == voucherId && isDefault) {
                                    listBean.setSelected(true);
                                } else {
                                    listBean.setSelected(false);
                                }
                                canUseCoupons.add(listBean);
                                break;
                            }
                        }
                    }
                }
                // Floor not met, or none of its categories is the item's: listed as unusable.
                if (!canUseCoupons.contains(listBean)) {
                    listBean.setItemType(1);
                    cannotUseCoupons.add(listBean);
                }
            }
            else {
                // Any use range other than 1 or 2 is always listed as unusable.
                listBean.setItemType(1);
                cannotUseCoupons.add(listBean);
            }
        }
        canUseCoupons.addAll(cannotUseCoupons);
        return canUseCoupons;
    }
}
