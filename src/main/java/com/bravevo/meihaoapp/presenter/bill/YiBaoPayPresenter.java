/*
 * Runs a two-step SMS payment for the OrderView. sendVerifyCode starts the view's countdown,
 * requests a code, and keeps the returned bizOrderId and detailId. submitYiBaoPay later confirms
 * the payment with those values and the user's code. The two calls share that state, so the code
 * request must succeed before a submit carries a non-null order id.
 */
package com.bravevo.meihaoapp.presenter.bill;

import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.payment.YibaoPayApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.YIBAOPayGetVerifyBean;
import com.bravevo.meihaoapp.bean.YIBAOPayResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.OrderView;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;

public class YiBaoPayPresenter extends BasePresenter<OrderView> {

    /**
     * Order id from the code response; it is null until sendVerifyCode succeeds.
     */
    private String bizOrderId;
    /**
     * Set from the caller straight away, then replaced by the id in the code response.
     */
    private int detailId;
    private int pendingCount;

    public YiBaoPayPresenter(OrderView orderView) {
        attachView(orderView);
    }

    public void sendVerifyCode(int detailId, int payWay, BaseView baseView) {
        getView().startVerifyCodeTimer();
        // Stored before the request, so a submit made before the response arrives still carries
        // the caller's detail id.
        this.detailId = detailId;
        int cutsomerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        int debitId = (int) PreferenceManager.getInstance().get("DEBIT_ID", 0);
        YibaoPayApi.getInstance().getYibaoPayVerify(cutsomerId, debitId, detailId, payWay, new ResultSubscriber<YIBAOPayGetVerifyBean>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onResult(YIBAOPayGetVerifyBean yibaoPayGetVerifyBean) {
                bizOrderId = yibaoPayGetVerifyBean.getBizOrderId();
                // The parameter detailId shadows the field, so the outer-class qualifier is needed
                // to write the field.
                YiBaoPayPresenter.this.detailId = yibaoPayGetVerifyBean.getDetailId();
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
        // An empty code is rejected with a prompt before any request is made.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.pls_input_verify_code);
        } else {
            // bizOrderId 来自请求验证码的返回数据
            int cutsomerId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
            int debitId = (int) PreferenceManager.getInstance().get("DEBIT_ID", 0);
            // Sends the detailId and bizOrderId kept by sendVerifyCode; on success the view gets
            // onPaySuccess.
            YibaoPayApi.getInstance().confirmYibaoPay(cutsomerId, debitId, detailId, payWay, bizOrderId, verifyCode, new ResultSubscriber<YIBAOPayResult>(baseView, MyApp.getContext().getString(R.string.loading), false) {
                @Override
                protected void onResult(YIBAOPayResult yibaoPayResult) {
                    getView().onPaySuccess();
                }
            });
        }
    }
}
