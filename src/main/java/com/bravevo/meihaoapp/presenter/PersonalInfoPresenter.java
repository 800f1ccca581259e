/*
 * Lets a user change the phone number on the profile. checkAndSendCode validates the number
 * locally, starts the view's countdown and then calls sendVerifyCode, which reports to the
 * PersonalInfoView whether the code was sent. modifyPersonalInfo submits the new number and code
 * for the stored customer id and passes the result bean to the view unchanged.
 */
package com.bravevo.meihaoapp.presenter;

import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.LoginApi;
import com.bravevo.meihaoapp.api.UserInfoApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.ModifyPersonalInfoBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.PersonalInfoView;
import com.bravevo.meihaoapp.utils.PhoneUtil;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView> {

    public PersonalInfoPresenter(PersonalInfoView view) {
        attachView(view);
    }

    /**
     * 检查手机号码是否合法,若合法,就发送验证码
     */
    public void checkAndSendCode(BaseView baseView, String phoneNum) {
        // Empty and malformed numbers stop here with a toast, before any timer or request.
        if (TextUtils.isEmpty(phoneNum)) {
            //应该先进行手机号的本地验证
            ToastUtils.showToast(R.string.empty_phone_num);
        } else if (!PhoneUtil.isValidPhoneNumber(phoneNum)) {
            ToastUtils.showToast(R.string.warning_phonenum_wrong);
        } else {
            // The code timer starts before sendVerifyCode starts its own request with a loading
            // message.
            getView().startVerifyCodeTimer();
            sendVerifyCode(baseView, phoneNum);
        }
    }

    /**
     * 发送获取验证码请求
     */
    public void sendVerifyCode(BaseView baseView, String phoneNum) {
        // This method is public, so calling it directly skips both the local checks and the
        // countdown.
        LoginApi.getInstance().sendValidateCode(phoneNum, new ResultSubscriber<ApiResult<Void>>(
                baseView, MyApp.getContext().getString(R.string.loading), false
        ) {
            @Override
            protected void onSuccess(ApiResult<Void> data) {
                // On failure, the server's message is preferred and a generic string is the
                // fallback; both cases call onVerifyCodeFailed.
                if (data.isSuccess()) {//请求验证码成功
                    getView().onVerifyCodeSent();
                } else {//请求验证码失败
                    if (!TextUtils.isEmpty(data.getErrorMessage())) {
                        ToastUtils.showToast(data.getErrorMessage());
                        getView().onVerifyCodeFailed();
                    } else {
                        ToastUtils.showToast(R.string.verify_code_sent_fail);
                        getView().onVerifyCodeFailed();
                    }
                }
            }
        });

    }

    public void modifyPersonalInfo(String newPhoneNum, String verifyCode, BaseView baseView) {
        // The new number and code are not checked locally, and no preference is updated here, so
        // the stored "MOBILE" keeps the old number until something else rewrites it, such as
        // MinePresenter.loadMyself.
        UserInfoApi.getInstance().modifyPersonalInfo(
                (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0),
                1,
                newPhoneNum, verifyCode, new ResultSubscriber<ModifyPersonalInfoBean>(
                        baseView
                ) {

                    @Override
                    protected void onSuccess(ModifyPersonalInfoBean data) {

                        getView().showInfoResult(data);

                    }

                });
    }
}
