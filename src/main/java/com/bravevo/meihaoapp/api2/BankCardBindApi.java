/*
 * Starts a bank card binding and then confirms it with a code. bindBankCard sends the card and
 * identity details and hands the converted response body to its observer as a String.
 * confirmBankCardBind then sends a requestId together with the validation code. Both methods add
 * their values to the inherited params map before calling request.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 银行卡绑定
 */

public class BankCardBindApi extends BaseApi {
    public static BankCardBindApi getInstance() {
        return obtain(BankCardBindApi.class);
    }

    /**
     * 根据手机号、银行卡号、身份证号、姓名，发起绑卡
     */
    public void bindBankCard(String mobile, String cardNo, String identityCode, String name, Observer<String> callback) {
        addParam("mobile", mobile);
        addParam("cardNo", cardNo);
        // The identity number goes out under the key "idCard", not "identityCode".
        addParam("idCard", identityCode);
        addParam("name", name);
        request(getApiService().yeepayBindInit("cloud-pay/bank/yeepay/bind-init", params).map(new ResponseConverter<>()), callback);
    }

    /**
     * 确认绑卡验证码
     */
    public void confirmBankCardBind(String requestId, String validateCode, Observer<ApiResult<Void>> callback) {
        addParam("requestId", requestId);
        addParam("validateCode", validateCode);
        // ResponseConverter is not applied here, so the observer gets the whole ApiResult and has
        // to check its outcome itself.
        request(getApiService().yeepayBindConfirm("cloud-pay/bank/yeepay/bind-confirm", params), callback);
    }
}
