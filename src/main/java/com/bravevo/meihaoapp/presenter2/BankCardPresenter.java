/*
 * Binds a bank card in two steps: bindBankCard checks the inputs and submits the card, then
 * verifyCode confirms the bind with a record and the SMS code. Bad input is toasted and stops the
 * call before any request is made; results go to the attached BankCardView.
 */
package com.bravevo.meihaoapp.presenter2;

import android.text.TextUtils;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.BankCardBindApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.net.ApiException;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.BankCardView;
import com.bravevo.meihaoapp.utils.CardValidator;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.PhoneUtil;
import com.bravevo.meihaoapp.utils.ToastUtils;

public class BankCardPresenter extends BasePresenter<BankCardView> {

    public BankCardPresenter(BankCardView bankCardView) {
        attachView(bankCardView);
    }

    /**
     * Checks run in a fixed order (card number, ID card, phone, owner name), and only the first
     * failure is toasted.
     */
    public void bindBankCard(String phonenum, String cardNum, String idcard, String ownerName, BaseView baseView) {
        // validate returns the string "true" on success and an error text otherwise, which is
        // toasted as-is.
        String validateMessage = CardValidator.validate(cardNum);
        if (!validateMessage.equals("true")) {
            ToastUtils.showToast(validateMessage);
            return;
        }

        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.showToast(R.string.pls_input_id_card);
            return;
        }
        if (!PhoneUtil.isValidPhone(phonenum)) {
            ToastUtils.showToast(R.string.empty_phone_num);
            return;
        }
        if (TextUtils.isEmpty(ownerName)) {
            ToastUtils.showToast(R.string.pls_input_card_owner_name);
            return;
        }
        // The timer starts before the response arrives, so onError reports a failed request to the
        // view through onVerifyCodeFailed after the default handling.
        getView().startVerifyCodeTimer();
        BankCardBindApi.getInstance().bindBankCard(phonenum, cardNum, idcard, ownerName, new ResultSubscriber<String>(baseView, DeviceUtils.getString(R.string.loading), false) {

            @Override
            protected void onSuccess(String s) {
                getView().showCardSubmitted(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onVerifyCodeFailed();
            }
        });
    }

    public void verifyCode(String record, String code, BaseView baseView) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.pls_input_verify_code);
            return;
        }

        BankCardBindApi.getInstance().confirmBankCardBind(
                record,
                code,
                new ResultSubscriber<ApiResult<Void>>(baseView, DeviceUtils.getString(R.string.loading), false) {

                    @Override
                    protected void onSuccess(ApiResult<Void> data) {
                        if (data.isSuccess()) {
                            getView().showVerifySuccess();
                        } else {
                            // A response that arrives but reports failure is sent into onError as
                            // an ApiException with code 0, so it gets the same handling as a
                            // failed request.
                            onError(new ApiException(0, data.getErrorMessage()));
                        }
                    }
                }
        );
    }
}
