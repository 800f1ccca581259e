/*
 * Handles three account actions for a PaymentView: logout, nickname change and avatar upload. Each
 * one calls UserInfoApi with the customer id read from "CUTSOMER_ID". On success each posts
 * LoginEvent(109) through EventBusUtil before notifying the view. Logout also signs the Umeng
 * analytics profile off and clears the stored login info.
 */
package com.bravevo.meihaoapp.presenter;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.UserInfoApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.GetUploadImgTokenBean;
import com.bravevo.meihaoapp.bean.ModifyPersonalInfoBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.PaymentView;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.LoginEvent;

import io.reactivex.functions.Consumer;

public class PersonalInfoPresenter2 extends BasePresenter<PaymentView> {

    public PersonalInfoPresenter2(PaymentView view){
        attachView(view);
    }

    public void logout(BaseView baseView){
        UserInfoApi.getInstance().logout((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID",0), new ResultSubscriber<ApiResult<Void>>(baseView, MyApp.getContext().getString(R.string.loading),false) {
            @Override
            protected void onSuccess(ApiResult<Void> result) {
                // Local login state is cleared only when the server reports success. The order is:
                // analytics sign-off, clearing preferences, the event, then the view. On failure
                // the session stays, and the toast shows the server's message or a generic
                // logout-failure text.
                if(result.isSuccess()){
                    MobclickAgent.onProfileSignOff();
                    PreferenceManager.getInstance().clearLoginInfo();
                    EventBusUtil.postEvent(new LoginEvent(109));
                    getView().onLoggedOut();
                }else{
                    if(!TextUtils.isEmpty(result.getErrorMessage())){
                        ToastUtils.show(result.getErrorMessage());
                    }else{
                        ToastUtils.show(R.string.login_out_fail);
                    }
                }
            }
        });
    }

    public void modifyNickName(String name,BaseView view){
        // An empty name stops with a toast; any non-empty name is sent as is, with the fixed
        // argument 3 and null as the fourth argument.
        if(TextUtils.isEmpty(name)){
            ToastUtils.show(R.string.nick_name_empty);
        }else{
            UserInfoApi.getInstance().modifyPersonalInfo((Integer)PreferenceManager.getInstance().get("CUTSOMER_ID",0),3,name,null,new ResultSubscriber<ModifyPersonalInfoBean>(view, MyApp.getContext().getString(R.string.loading),false) {
                @Override
                protected void onSuccess(ModifyPersonalInfoBean modifyPersonalInfoBean) {
                    EventBusUtil.postEvent(new LoginEvent(109));
                    // The view receives getResultData() from the reply, not the name that was
                    // submitted.
                    getView().showNickName(modifyPersonalInfoBean.getResultData());
                }
            });
        }
    }

    public void uploadHeadImage(String image,BaseView view){
        // The image string is sent unchecked, with null as the third argument. Two callbacks are
        // passed: the Consumer casts whatever it receives to GetUploadImgTokenBean, and any other
        // type throws a ClassCastException from accept. The ResultSubscriber handles the final
        // ModifyPersonalInfoBean.
        UserInfoApi.getInstance().uploadAvatar((Integer)PreferenceManager.getInstance().get("CUTSOMER_ID",0), image, null, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleUploadToken((GetUploadImgTokenBean) o);
            }

            public void handleUploadToken(GetUploadImgTokenBean getUploadImgTokenBean)throws Exception {
            }
        }, new ResultSubscriber<ModifyPersonalInfoBean>(view, MyApp.getContext().getString(R.string.loading),false) {
            @Override
            protected void onSuccess(ModifyPersonalInfoBean modifyPersonalInfoBean) {
                EventBusUtil.postEvent(new LoginEvent(109));
                getView().onHeadImageUploaded();
            }
        });
    }

}
