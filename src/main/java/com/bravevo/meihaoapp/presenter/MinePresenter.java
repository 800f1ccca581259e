/*
 * Loads the "mine" page profile and the coupon total for the customer id kept in
 * PreferenceManager, and passes them to the attached MyselfView. A successful profile load also
 * writes the returned identity fields back into preferences, so later requests and screens read
 * the refreshed values.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.PersonalApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.MyselfBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.MyselfView;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;

public class MinePresenter extends BasePresenter<MyselfView> {

    public MinePresenter(MyselfView view) {
        attachView(view);
    }

    /**
     * 加载个人信息
     */

    public void loadMyself(BaseView baseView, boolean isLoading) {

        // The customer id comes from preferences, with 0 as the fallback.
        int customerID = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        String msg = null;
        // The loading text is set only when isLoading is true; otherwise the subscriber gets null.
        if (isLoading) {
            msg = MyApp.getContext().getString(R.string.loading);
        }
        PersonalApi.getInstance().queryMyPage(customerID,
                new ResultSubscriber<MyselfBean>(
                        baseView, msg, false
                ) {
                    @Override
                    protected void onSuccess(MyselfBean data) {
                        //保存一些个人信息
                        PreferenceManager.getInstance().put("DEBIT_ID", data.getDebitId());
                        // Among the presenters shown, DEBIT_ID is saved only here. consId is
                        // written back as well, replacing whatever id was stored before.
                        PreferenceManager.getInstance().put("CUTSOMER_ID", data.getConsId());
                        PreferenceManager.getInstance().put("NICK_NAME", data.getNickName());
                        PreferenceManager.getInstance().put("MOBILE", data.getMobile());
                        PreferenceManager.getInstance().put("ID_CARD", data.getIdCard());
                        PreferenceManager.getInstance().put("HEAD_IMG", data.getHeadImg());

                        getView().showProfile(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, the cached phone number is logged and
                        // hideLoading is called, so the view's loading state is cleared on
                        // failure.
                        super.onError(e);
                        LogUtils.log("sp中保存的电话 = " + (String) PreferenceManager.getInstance().get("MOBILE", ""));
                        getView().hideLoading();
                    }

                });
    }

    public void loadCouponTotal(BaseView baseView) {
        int customerID = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        // Only the total from the response is used, so the remaining query arguments affect only
        // what the server returns.
        PersonalApi.getInstance().queryCouponPage(customerID, 1, 10, 10, new ResultSubscriber<CouponListBean>(
                baseView
        ) {
            @Override
            protected void onSuccess(CouponListBean data) {
                // A zero total is shown too, so a count from before the last coupon was used goes.
                getView().showCount(data.getTotal());
            }
        });
    }
}
