/*
 * Drives the repayment screen. loadCurrentBill fetches the current bill detail, caches its payment
 * fields and detailId, and picks a page by overdue status. confirmPayment and submitPayment branch
 * on the cached payType, so loadCurrentBill must finish before either is used. The verify-code
 * requests store the returned order id in orderId, which the submit calls send with the user's
 * code, so a code request must succeed before submitting. Every request re-reads the customer and
 * debit ids from PreferenceManager.
 */
package com.bravevo.meihaoapp.presenter.bill;

import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.payment.JdPayApi;
import com.bravevo.meihaoapp.api.payment.YibaoPayApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CurrentBillDetailBean;
import com.bravevo.meihaoapp.bean.JDDaiKouPayBean;
import com.bravevo.meihaoapp.bean.JDPayConfirmBean;
import com.bravevo.meihaoapp.bean.JDPayGetVerifyBean;
import com.bravevo.meihaoapp.bean.YIBAOPayGetVerifyBean;
import com.bravevo.meihaoapp.bean.YIBAOPayResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.CurrentBillView;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;

public class RepayPresenter extends BasePresenter<CurrentBillView> {
    // 支付类型
    private int payType;
    private int payWay;
    // 银行卡号
    private String bankAccount;
    private String mobile;

    /**
     * Set from the bill detail, then overwritten by the id in the YiBao verify-code response; it
     * is sent as the refund id when requesting and confirming.
     */
    private int detailId;
    // 验证码请求返回的订单号
    private String orderId;

    public RepayPresenter(CurrentBillView currentBillView) {
        attachView(currentBillView);
    }

    /**
     * 获取账单详情，按逾期状态展示不同页面
     */
    public void loadCurrentBill(BaseView baseView) {
        // Ids come from PreferenceManager with 0 as the fallback.
        int cutsomerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        int debitId = (int) PreferenceManager.getInstance().get("DEBIT_ID", 0);
        JdPayApi.getInstance().getBillDetail(cutsomerId, debitId, new ResultSubscriber<CurrentBillDetailBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onResult(CurrentBillDetailBean currentBillDetailBean) {
                // These are cached so confirmPayment and submitYiBaoPay can run later without
                // another bill request.
                payType = currentBillDetailBean.getPayType();
                payWay = currentBillDetailBean.getPayWay();
                bankAccount = currentBillDetailBean.getBankAccount();
                mobile = currentBillDetailBean.getMobile();
                detailId = currentBillDetailBean.getDetailId();
                // Status 0 shows the refund page and status 1 the detail page. Any other status
                // leaves the view unchanged, although the fields above are still updated.
                if (currentBillDetailBean.getOverdueStatus() == 0) {
                    getView().showBillRefund(currentBillDetailBean);
                } else if (currentBillDetailBean.getOverdueStatus() == 1){
                    getView().showBillDetail(currentBillDetailBean);
                }
            }
        });
    }

    /**
     * 根据支付类型发起支付，类型1请求易宝验证码
     */
    public void confirmPayment(int payWay, BaseView baseView) {
        // The countdown starts before the type check, so it starts for every payType, including
        // types that send no request.
        getView().startVerifyCodeTimer();
        // Type 1 asks for a code for the cached detailId, using the caller's payWay.
        if (payType == 1) {
            requestYiBaoVerifyCode(detailId, payWay, baseView);
        } else if (payType == 7) {
        }
    }

    /**
     * 京东支付请求验证码
     * @param accountNo 银行卡号
     * @param phoneNo 手机号
     * @param refundId 还款记录ID
     * @param payWay 支付方式
     * @param idCard 身份证
     */
    @Deprecated
    public void requestJdVerifyCode(String accountNo, String phoneNo, int refundId, int payWay, String idCard, BaseView baseView) {
        int cutsomerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        int debitId = (int) PreferenceManager.getInstance().get("DEBIT_ID", 0);
        JdPayApi.getInstance().requestJdSign(cutsomerId, debitId, refundId, accountNo, phoneNo, idCard, payWay, new ResultSubscriber<JDPayGetVerifyBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onResult(JDPayGetVerifyBean jdPayGetVerifyBean) {
                ToastUtils.show(R.string.verify_code_already_sent);
                // confirmJdPay later sends this value as the order id, so it must arrive before
                // the user submits.
                orderId = jdPayGetVerifyBean.getResultData();
            }

            @Override
            protected void onFailure(Throwable e) {
                // super.onFailure runs first, keeping whatever ResultSubscriber does on failure;
                // then the view gets onVerifyCodeFailed.
                super.onFailure(e);
                getView().onVerifyCodeFailed();
            }
        });
    }

    /**
     * 提交支付流程
     */
    public void submitPayment(String verifyCode, int payWay, BaseView baseView) {
        // An empty code stops here with a prompt. Otherwise the payType cached from the bill
        // detail picks the channel, and only type 1 submits.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.pls_input_verify_code);
        } else if (payType == 1) {
            // 易宝支付
            submitYiBaoPay(verifyCode, payWay, baseView);
        } else if (payType == 7) {
        }
    }

    /**
     * 京东支付提交短信支付
     */
    public void confirmJdPay(String verifyCode, BaseView baseView) {
        int cutsomerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        int debitId = (int) PreferenceManager.getInstance().get("DEBIT_ID", 0);
        // Sends the cached payType and the orderId set by requestJdVerifyCode; until such a
        // request succeeds, orderId is still its default null.
        JdPayApi.getInstance().confirmJdPay(cutsomerId, debitId, payType, orderId, verifyCode, new ResultSubscriber<JDPayConfirmBean>(baseView) {
            @Override
            protected void onResult(JDPayConfirmBean jdPayConfirmBean) {
                getView().onJdPaySuccess();
            }
        });
    }

    /**
     * 易宝支付请求验证码
     *
     * @param refundId 还款记录ID
     * @param payWay   支付方式
     */
    public void requestYiBaoVerifyCode(int refundId, int payWay, BaseView baseView) {
        // The caller's refundId is sent as the detail id. The response then replaces orderId and
        // detailId, which submitYiBaoPay reads.
        int cutsomerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        int debitId = (int) PreferenceManager.getInstance().get("DEBIT_ID", 0);
        YibaoPayApi.getInstance().getYibaoPayVerify(cutsomerId, debitId, refundId, payWay, new ResultSubscriber<YIBAOPayGetVerifyBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onResult(YIBAOPayGetVerifyBean yibaoPayGetVerifyBean) {
                orderId = yibaoPayGetVerifyBean.getBizOrderId();
                detailId = yibaoPayGetVerifyBean.getDetailId();
                ToastUtils.show(R.string.verify_code_already_sent);
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                getView().onVerifyCodeFailed();
            }
        });
    }

    /**
     * 易宝支付提交短信支付
     */
    public void submitYiBaoPay(String verifyCode, int payWay, BaseView baseView) {
        // The empty-code check is repeated because this public method can also be called without
        // going through submitPayment.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.pls_input_verify_code);
        } else {
            // orderId 来自请求验证码的返回数据
            int cutsomerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
            int debitId = (int) PreferenceManager.getInstance().get("DEBIT_ID", 0);
            // Sends the detailId and orderId stored by requestYiBaoVerifyCode; on success the view
            // gets onYibaoPaySuccess.
            YibaoPayApi.getInstance().confirmYibaoPay(cutsomerId, debitId, detailId, payWay, orderId, verifyCode, new ResultSubscriber<YIBAOPayResult>(baseView, MyApp.getContext().getString(R.string.loading), false) {
                @Override
                protected void onResult(YIBAOPayResult yibaoPayResult) {
                    getView().onYibaoPaySuccess();
                }
            });
        }
    }

    /**
     * 京东代扣支付
     */
    public void confirmJdDaiKouPay(int refundId, BaseView baseView) {
        int cutsomerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        int debitId = (int) PreferenceManager.getInstance().get("DEBIT_ID", 0);
        // Withholding sends only the ids and the given refund id, with no verify code or order id;
        // success reuses onJdPaySuccess.
        JdPayApi.getInstance().jdWithholdPay(cutsomerId, debitId, refundId, new ResultSubscriber<JDDaiKouPayBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onResult(JDDaiKouPayBean jdDaiKouPayBean) {
                getView().onJdPaySuccess();
            }
        });
    }

}
