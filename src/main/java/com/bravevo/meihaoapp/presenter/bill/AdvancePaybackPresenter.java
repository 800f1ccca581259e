/*
 * Drives an early repayment. loadAdvancePayback fetches the details; a verification code is then
 * requested through Yibao or JD; the payment is then confirmed with that code, or paid by JD
 * withholding with no code at all. The fields payType, detailId and bizOrderId are filled by
 * earlier success callbacks and read by later calls, so the load and a successful verify request
 * must come before any confirmation. Every request also sends the customer and debit ids stored in
 * preferences.
 */
package com.bravevo.meihaoapp.presenter.bill;

import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.payment.AdvancePaybackApi;
import com.bravevo.meihaoapp.api.payment.JdPayApi;
import com.bravevo.meihaoapp.api.payment.YibaoPayApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.AdvancePaybackBean;
import com.bravevo.meihaoapp.bean.JDDaiKouPayBean;
import com.bravevo.meihaoapp.bean.JDPayConfirmBean;
import com.bravevo.meihaoapp.bean.JDPayGetVerifyBean;
import com.bravevo.meihaoapp.bean.YIBAOPayGetVerifyBean;
import com.bravevo.meihaoapp.bean.YIBAOPayResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.PaybackView;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;

public class AdvancePaybackPresenter extends BasePresenter<PaybackView> {

    /**
     * 支付类型
     */
    private int payType;
    /**
     * 支付方式
     */
    private int payWay;
    /**
     * 银行卡号
     */
    private String bankAccount;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 支付交易订单号
     */
    private String bizOrderId;
    /**
     * 代付的订单id
     */
    private int detailId;


    public AdvancePaybackPresenter(PaybackView view) {
        attachView(view);
    }

    public void loadAdvancePayback(BaseView baseView) {
        // The success callback copies the payment settings into fields before showing the details.
        // Until this succeeds, payType stays 0, which matches neither branch in submitPayment or
        // submitVerifyCode.
        AdvancePaybackApi.getInstance().payOffAdvance((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), new ResultSubscriber<AdvancePaybackBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onSuccess(AdvancePaybackBean advancePaybackBean) {
                payType = advancePaybackBean.getPayType();
                payWay = advancePaybackBean.getPayWay();
                bankAccount = advancePaybackBean.getBankAccount();
                mobile = advancePaybackBean.getMobile();
                detailId = advancePaybackBean.getDetailId();
                getView().showPaybackDetail(advancePaybackBean);
            }
        });
    }

    /**
     * 提交支付信息,易宝请求获取验证码
     */
    public void submitPayment(int channel, BaseView baseView) {
        // The timer starts before payType is checked. The detailId from loadAdvancePayback is
        // passed on as requestYibaoVerify's card id argument.
        getView().startVerifyCodeTimer();
        // Only payType 1 sends a request; other values do nothing after startVerifyCodeTimer().
        if (payType == 1) {//易宝
            requestYibaoVerify(detailId, channel, baseView);
        } else if (payType == 7) {
        }
    }

    /**
     * 京东金融提交支付信息,请求获取京东支付验证码
     */
    public void requestJdVerifyCode(String name, String idCard, int payType, int channel, String bankCardNo, BaseView baseView) {
        // This uses its own payType parameter, not the field. On success it stores bizOrderId for
        // confirmJdPay; on error it runs the default handling and then onVerifyCodeFailed().
        JdPayApi.getInstance().requestJdSign((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), payType, name, idCard, bankCardNo, channel, new ResultSubscriber<JDPayGetVerifyBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onSuccess(JDPayGetVerifyBean jdPayGetVerifyBean) {
                ToastUtils.show(R.string.verify_code_already_sent);
                // bizOrderId is shared with the Yibao path, so whichever verify request succeeds
                // last decides the order id that gets confirmed.
                bizOrderId = jdPayGetVerifyBean.getResultData();

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().onVerifyCodeFailed();
            }
        });
    }

    /**
     * 提交验证码信息
     */
    public void submitVerifyCode(String verifyCode, int channel, BaseView baseView) {
        // An empty code stops here. Only payType 1 reaches confirmYibaoPay, which checks the code
        // again.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.pls_input_verify_code);
        } else {
            if (payType == 1) {//易宝主动扣款
                confirmYibaoPay(verifyCode, channel, baseView);
            } else if (payType == 7) {
            }
        }
    }

    /**
     * 京东确认支付结果
     */
    public void confirmJdPay(String verifyCode, BaseView baseView) {
        // This sends the payType field from loadAdvancePayback and the bizOrderId from the last
        // successful verify request; if none has succeeded, bizOrderId is still null.
        JdPayApi.getInstance().confirmJdPay((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), payType, bizOrderId, verifyCode, new ResultSubscriber<JDPayConfirmBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onSuccess(JDPayConfirmBean jdPayConfirmBean) {
                getView().onJdPaySuccess();
            }

        });
    }

    /**
     * 请求获取易宝支付验证码
     */
    public void requestYibaoVerify(int bankCardId, int channel, BaseView baseView) {
        // detailId is set from the argument before the request, then replaced by the server's
        // detailId on success. For example, submitPayment passes in the loaded detailId, and
        // confirmYibaoPay later sends whatever value this left behind.
        this.detailId = bankCardId;
        YibaoPayApi.getInstance().getYibaoPayVerify((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), bankCardId, channel, new ResultSubscriber<YIBAOPayGetVerifyBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onSuccess(YIBAOPayGetVerifyBean yibaopayGetVerifyBean) {
                bizOrderId = yibaopayGetVerifyBean.getBizOrderId();
                detailId = yibaopayGetVerifyBean.getDetailId();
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
     * 确认易宝支付结果
     */
    public void confirmYibaoPay(String verifyCode, int channel, BaseView baseView) {
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.pls_input_verify_code);
        } else {
            // This depends on the bizOrderId and detailId that requestYibaoVerify's success
            // stored; the channel is passed in fresh by the caller.
            YibaoPayApi.getInstance().confirmYibaoPay((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), detailId, channel, bizOrderId, verifyCode, new ResultSubscriber<YIBAOPayResult>(baseView, MyApp.getContext().getString(R.string.loading), false) {
                @Override
                protected void onSuccess(YIBAOPayResult yibaoPayResult) {
                    getView().onYibaoPaySuccess();
                }

            });
        }
    }

    /**
     * 京东代扣，不需要验证码验证
     */
    public void confirmJdDaikouPay(int channel, BaseView baseView) {
        // No verification code or order id is involved; only the channel and the stored ids are
        // sent. Success reports through the same onJdPaySuccess() as confirmJdPay.
        JdPayApi.getInstance().jdWithholdPay((Integer) PreferenceManager.getInstance().get("CUTSOMER_ID", 0), (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0), channel, new ResultSubscriber<JDDaiKouPayBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onSuccess(JDDaiKouPayBean jdDaiKouPayBean) {
                getView().onJdPaySuccess();
            }

        });
    }
}
