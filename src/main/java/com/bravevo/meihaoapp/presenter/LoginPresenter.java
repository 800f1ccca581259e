/*
 * Handles two kinds of sign-in, phone plus verification code and WeChat, through LoginApi.
 * sendVerifyCode checks the number locally, starts the view's countdown, and then requests a code.
 * On a successful login, the stored session is cleared and rewritten from the response, the
 * account id is reported to MobclickAgent, and events are posted through EventBusUtil; an extra
 * FlagEvent goes out when the customer id differs from the stored one. A WeChat login that still
 * needs a phone binding stores nothing and hands the response to the view.
 */
package com.bravevo.meihaoapp.presenter;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.LoginApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.LoginWechatBean;
import com.bravevo.meihaoapp.bean.LoginWithMobileBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.LoginView;
import com.bravevo.meihaoapp.utils.PhoneUtil;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.FlagEvent;
import com.bravevo.meihaoapp.utils.c.LoginEvent;
import com.bravevo.meihaoapp.utils.c.LogoutEvent;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView loginView) {
        attachView(loginView);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(BaseView phoneView, String phoneNum){
        //请求验证码之前，手机号应该通过本地验证
        if (TextUtils.isEmpty(phoneNum)){
            // Both local checks run before any timer or network call, so an empty or malformed
            // number costs only a toast.
            ToastUtils.showToast(R.string.empty_phone_num);
        }else if (!PhoneUtil.isValidPhoneNumber(phoneNum)){
            ToastUtils.showToast(R.string.warning_phonenum_wrong);
        }else {
            // The countdown starts before the request is sent, so it runs even if the request
            // fails. onVerifyCodeFailed is the view's signal for that case.
            getView().startVerifyCodeTimer();
            requestVerifyCode(phoneView,phoneNum);
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode(BaseView phoneView, String phoneNum) {
        LoginApi.getInstance().sendValidateCode(phoneNum, new ResultSubscriber<ApiResult<Void>>(
                phoneView
        ) {
            @Override
            protected void onSuccess(ApiResult<Void> data) {
                // A completed call can still report failure through isSuccess. The server's
                // message is shown when present, otherwise a generic string, and both failure
                // branches notify the view.
                if (data.isSuccess()){//请求验证码成功
                    ToastUtils.showToast(R.string.verify_code_already_sent);
                }else {//请求验证码失败
                    if (!TextUtils.isEmpty(data.getErrorMessage())){
                        ToastUtils.showToast(data.getErrorMessage());
                        getView().onVerifyCodeFailed();
                    }else {
                        ToastUtils.showToast(R.string.verify_code_sent_fail);
                        getView().onVerifyCodeFailed();
                    }
                }
            }

        });
    }

    /**
     * 手机号加验证码登录
     * @param joinBound 是否已经参与过拉新
     */
    public void loginWithMobile(BaseView view,String phoneNum, String code,int joinBound) {
        if (TextUtils.isEmpty(phoneNum)){
            //应该先进行手机号的本地验证
            ToastUtils.showToast(R.string.empty_phone_num);
        }else if (!PhoneUtil.isValidPhoneNumber(phoneNum)){
            ToastUtils.showToast(R.string.warning_phonenum_wrong);
        }else {
            // The verification code is not checked locally; an empty code still reaches the server
            // together with joinBound.
            LoginApi.getInstance().loginWithMobile(phoneNum,
                    code,
                    joinBound,
                    2,
                    new ResultSubscriber<LoginWithMobileBean>(
                            view, MyApp.getContext().getString(R.string.login_ing),false
                    ) {
                        @Override
                        protected void onSuccess(LoginWithMobileBean data) {

                            // The old id must be read before clearLoginInfo, so it can be compared
                            // with the new consId afterwards.
                            int oldUserId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID",0);;

                            //保存登录后返回的信息
                            PreferenceManager.getInstance().clearLoginInfo();

                            // These writes come after the clear, so the stored session holds only
                            // the new response's values.
                            PreferenceManager.getInstance().put("IF_LOGIN", true);
                            PreferenceManager.getInstance().put("TOKEN", data.getToken());
                            PreferenceManager.getInstance().put("CUTSOMER_ID",data.getConsId());
                            PreferenceManager.getInstance().put("NICK_NAME",data.getNickName());
                            PreferenceManager.getInstance().put("MOBILE",data.getMobile());
                            PreferenceManager.getInstance().put("ID_CARD",data.getIdCard());
                            PreferenceManager.getInstance().put("HEAD_IMG",data.getHeadImg());

                            // Records the customer id as the signed-in analytics profile.
                            MobclickAgent.onProfileSignIn(String.valueOf(data.getConsId()));

                            //eventBus 通知登录成功
                            EventBusUtil.postSticky(new LoginEvent(113));
                            // Every successful login posts both the sticky LoginEvent and a
                            // LogoutEvent, in that order.
                            EventBusUtil.postEvent(new LogoutEvent(105));

                            // For example, a stored id of 0 (the fallback) against a new consId of
                            // 57 posts the FlagEvent, while the same user logging in again does
                            // not.
                            if(oldUserId!= data.getConsId()){
                                EventBusUtil.postEvent(new FlagEvent(122));
                            }

                            getView().onLoginSuccess();
                        }
                    });
        }
    }

    /**
     * 微信登录
     */
    public void loginWithWechat(BaseView view,String openId,  String nickName, String headimg) {

        LoginApi.getInstance().loginWithWechat(openId, 2, nickName,headimg, new ResultSubscriber<LoginWechatBean>(
                view, MyApp.getContext().getString(R.string.login_ing),false
        ) {
            @Override
            protected void onSuccess(LoginWechatBean data) {
                // The sign-in is recorded under the "wechat_login" provider before needBindMobile
                // is checked, so it is recorded even when a binding is still required.
                MobclickAgent.onProfileSignIn("wechat_login",String.valueOf(data.getConsId()));

                //登录成功后，根据needBindMobile确定是否需要进行绑定手机号
                if(data.isNeedBindMobile()){
                    // Nothing is stored in this branch; the view receives the whole bean so it can
                    // continue the binding step.
                    getView().showLoginResult(data);
                }else {
                    // From here on, this mirrors the phone login: read the old id, clear, store
                    // the new fields, post the events, and compare the ids.
                    int oldUserId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID",0);
                    //将得到的用户信息保存到本地
                    PreferenceManager.getInstance().clearLoginInfo();
                    PreferenceManager.getInstance().put("IF_LOGIN", true);
                    PreferenceManager.getInstance().put("TOKEN", data.getToken());
                    PreferenceManager.getInstance().put("CUTSOMER_ID",data.getConsId());
                    PreferenceManager.getInstance().put("NICK_NAME",data.getNickName());
                    PreferenceManager.getInstance().put("MOBILE",data.getMobile());
                    PreferenceManager.getInstance().put("ID_CARD",data.getIdCard());
                    PreferenceManager.getInstance().put("HEAD_IMG",data.getHeadImg());

                    //eventBus 通知登录成功
                    EventBusUtil.postSticky(new LoginEvent(113));
                    EventBusUtil.postEvent(new LogoutEvent(105));

                    if(oldUserId!= data.getConsId()){
                        EventBusUtil.postEvent(new FlagEvent(122));
                    }

                    getView().onLoginSuccess();
                }
            }
        });
    }
}
