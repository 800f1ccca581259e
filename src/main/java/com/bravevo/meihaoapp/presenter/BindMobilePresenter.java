/*
 * Runs a screen that binds a mobile number. sendVerifyCode checks the number locally, starts the
 * view's countdown and asks the server to text a code. bindMobile sends the number, the code and
 * identity details to the server. The server then either asks for ID card data or returns a
 * session, which is stored in preferences and announced as a login. Both methods report back
 * through the attached RefundView, and each server reply arrives through a ResultSubscriber built
 * around the BaseView the caller passes in.
 */
package com.bravevo.meihaoapp.presenter;

import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.LoginApi;
import com.bravevo.meihaoapp.api.PersonVerifyApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.PersonVerifyBindMobileBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.RefundView;
import com.bravevo.meihaoapp.utils.PhoneUtil;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.LoginEvent;

public class BindMobilePresenter extends BasePresenter<RefundView> {

    public BindMobilePresenter(RefundView view) {
        attachView(view);
    }

    /**
     * An empty or malformed number stops here with a toast and onVerifyCodeFailed(), so no request
     * is sent and the countdown never starts.
     */
    public void sendVerifyCode(BaseView baseView, String mobile) {

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(R.string.empty_phone_num);
            getView().onVerifyCodeFailed();
        } else if (!PhoneUtil.isPhoneNumber(mobile)) {
            getView().onVerifyCodeFailed();
            ToastUtils.show(R.string.warning_phonenum_wrong);
        } else {
            // The countdown starts before the request goes out, so a rejection by the server is
            // what later reports onVerifyCodeFailed() while the timer runs.
            getView().startVerifyCodeTimer();
            // A non-success result shows the server's message when it has one, else a generic
            // failure text; both paths call onVerifyCodeFailed().
            LoginApi.getInstance().sendValidateCode(mobile, new ResultSubscriber<ApiResult<Void>>(baseView) {
                @Override
                protected void onSuccess(ApiResult<Void> result) {
                    if (result.isSuccess()) {
                        ToastUtils.show(R.string.verify_code_already_sent);
                    } else {
                        if (!TextUtils.isEmpty(result.getErrorMessage())) {
                            ToastUtils.show(result.getErrorMessage());
                            getView().onVerifyCodeFailed();
                        } else {
                            ToastUtils.show(R.string.verify_code_sent_fail);
                            getView().onVerifyCodeFailed();
                        }
                    }
                }
            });
        }
    }

    /**
     * Only mobile and verifyCode are checked; realName and idCard are forwarded as given, even
     * when empty, and the literal 2 is always sent with them.
     */
    public void bindMobile(BaseView baseView, String token, String mobile, String verifyCode,
                           String realName, String idCard) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show("手机号或验证码不能为空");
            return;
        }
        // The subscriber shows the verify_ing text while the request runs.
        PersonVerifyApi.getInstance().bindMobile(token, mobile, verifyCode, 2, realName, idCard, new ResultSubscriber<PersonVerifyBindMobileBean>(baseView, MyApp.getContext().getString(R.string.verify_ing), false) {
            @Override
            protected void onSuccess(PersonVerifyBindMobileBean personVerifyBindMobileBean) {
                // When the server asks for ID card details, nothing is stored and onIdCardRequired()
                // tells the view to collect them.
                if (personVerifyBindMobileBean.isNeedVerifyIdCard()) {//需要填写身份证信息
                    getView().onIdCardRequired();
                } else {//登录成功
                    // The key "CUTSOMER_ID" must be spelled exactly like this, because the other
                    // presenters read the customer id for their requests from that key and cast it
                    // to Integer.
                    PreferenceManager.getInstance().put("IF_LOGIN", true);
                    PreferenceManager.getInstance().put("TOKEN", personVerifyBindMobileBean.getToken());
                    PreferenceManager.getInstance().put("CUTSOMER_ID", personVerifyBindMobileBean.getConsId());
                    PreferenceManager.getInstance().put("NICK_NAME", personVerifyBindMobileBean.getNickName());
                    PreferenceManager.getInstance().put("MOBILE", personVerifyBindMobileBean.getMobile());
                    PreferenceManager.getInstance().put("ID_CARD", personVerifyBindMobileBean.getIdCard());
                    PreferenceManager.getInstance().put("HEAD_IMG", personVerifyBindMobileBean.getHeadImg());
                    // The event is posted sticky and carries 113, and only then is the view told
                    // that login succeeded.
                    EventBusUtil.postSticky(new LoginEvent(113));
                    getView().onLoginSuccess();
                }
            }
        });
    }
}
