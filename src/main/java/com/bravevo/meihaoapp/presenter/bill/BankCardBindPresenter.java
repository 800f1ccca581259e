/*
 * Binds a bank card in two steps: request a pre-bind verification code, then confirm it with the
 * code the user received. The Yibao path goes through BankCardApi and keeps its order id in
 * yibaoOrderId. The JD path goes through JdPayApi and keeps its order id in jdOrderId. Each id is
 * set only in a success callback, so a confirm call works only after its matching request has
 * succeeded. Every request also sends the stored customer and debit ids.
 */
package com.bravevo.meihaoapp.presenter.bill;

import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.payment.BankCardApi;
import com.bravevo.meihaoapp.api.payment.JdPayApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.JDPayConfirmBean;
import com.bravevo.meihaoapp.bean.JDPayGetVerifyBean;
import com.bravevo.meihaoapp.bean.YIBAOGetVerifyCodeBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.ArticleDetailView;
import com.bravevo.meihaoapp.utils.CardValidator;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PhoneUtil;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;

public class BankCardBindPresenter extends BasePresenter<ArticleDetailView> {

    /**
     * Set only by requestYibaoVerifyCode's success and read by confirmYibaoBind; it stays null
     * until that request succeeds.
     */
    private String yibaoOrderId;

    /**
     * Set only by requestJdVerifyCodeForBind's success and read by confirmJdBind.
     */
    private String jdOrderId;

    public BankCardBindPresenter(ArticleDetailView view) {
        attachView(view);
    }

    /**
     * The checks run in order: card number present, CardValidator, phone present, phone format.
     * The first failure shows its toast and stops.
     */
    public void bindBankCard(String phoneNum, String cardId, int payType, int payWay, BaseView baseView) {
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils.show(R.string.pls_input_bank_card_id);
        } else {
            // CardValidator returns the string "true" for a valid number and otherwise a message,
            // which is shown directly as the toast.
            String checkCardIdReuslt = CardValidator.validate(cardId);
            if (!checkCardIdReuslt.equals("true")) {//银行卡号不合法
                ToastUtils.show(checkCardIdReuslt);
            } else if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.show(R.string.empty_phone_num);
            } else if (!PhoneUtil.isPhoneNumber(phoneNum)) {
                ToastUtils.show(R.string.warning_phonenum_wrong);
            } else {
                // The countdown starts only after every check has passed.
                getView().startVerifyCodeTimer();
                // Only payType 1 starts a pre-bind; other values pass validation and send
                // nothing.
                if (payType == 1) {//请求易宝预绑定
                    requestYibaoVerifyCode(phoneNum, cardId, payType, payWay, baseView);
                }
            }
        }
    }

    /**
     * 发起预绑定请求成功以后，
     * 填写完验证码，确认绑定
     */
    public void confirmBindCode(int payType, String verifyCode, BaseView baseView) {
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.pls_input_verify_code);
        } else {
            // Only payType 1 confirms; any other value does nothing.
            if (payType == 1) { //易宝绑定返回确认
                confirmYibaoBind(verifyCode,baseView);
            }
        }
    }

    /**
     * 请求易宝获取验证码
     */
    public void requestYibaoVerifyCode(String mobile, String cardNo, int payType, int payWay, BaseView baseView) {
        // payType and payWay are forwarded unchanged. The order id arrives in getResultData(), and
        // on failure onError adds onVerifyCodeFailed() after the default handling.
        BankCardApi.getInstance().bindBankCard((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), payType, mobile, cardNo, payWay, new ResultSubscriber<YIBAOGetVerifyCodeBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onSuccess(YIBAOGetVerifyCodeBean yibaoGetVerifyCodeBean) {
                yibaoOrderId = yibaoGetVerifyCodeBean.getResultData();
                ToastUtils.show(R.string.verify_code_already_sent);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().onVerifyCodeFailed();
            }
        });
    }

    /**
     * 请求确认绑定结果
     */
    public void confirmYibaoBind(String verifyCode, BaseView baseView) {
        // A delivered reply can still fail: only isSuccess() leads to onCardBound(), and otherwise
        // the server's error message is shown as returned. The reply is logged before the check
        // and again on success.
        BankCardApi.getInstance().verifyBankCard((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), yibaoOrderId, verifyCode, new ResultSubscriber<ApiResult<Void>>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onSuccess(ApiResult<Void> apiResult) {
                LogUtils.log("易宝账户绑定成功 -- " + apiResult.toString());
                if (apiResult.isSuccess()) {
                    LogUtils.log("易宝账户绑定成功 -- 回调" + " -- " + apiResult.toString());
                    getView().onCardBound();
                } else {
                    ToastUtils.show(apiResult.getErrorMessage());
                }
            }

        });
    }

    /**
     * 请求获取京东绑定验证码
     */
    public void requestJdVerifyCodeForBind(String name, String idCard, int channel, int payType, String bankCardNo, BaseView baseView) {
        // Unlike the Yibao request, this subscriber does not override onError, so a failure here
        // never calls the view's onVerifyCodeFailed().
        JdPayApi.getInstance().requestJdSign((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), payType, name, idCard, bankCardNo, channel, new ResultSubscriber<JDPayGetVerifyBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onSuccess(JDPayGetVerifyBean jdPayGetVerifyBean) {
                ToastUtils.show(R.string.verify_code_already_sent);
                jdOrderId = jdPayGetVerifyBean.getResultData();
            }
        });
    }

    /**
     * 京东信息正确，获取验证码成功以后，填写验证码进行二次确认
     */
    public void confirmJdBind(int payType, String verifyCode, BaseView baseView) {
        // This uses the ResultSubscriber constructor that takes only baseView, and it sends the
        // jdOrderId stored by requestJdVerifyCodeForBind.
        JdPayApi.getInstance().confirmJdPay((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), payType, jdOrderId, verifyCode, new ResultSubscriber<JDPayConfirmBean>(baseView) {
            @Override
            protected void onSuccess(JDPayConfirmBean jdPayConfirmBean) {
            }

        });
    }
}
