/*
 * Bank card binding for a debt. bindBankCard sends the card number, mobile, pay type and pay way,
 * and its result is a YIBAOGetVerifyCodeBean. verifyBankCard sends a requestId together with a
 * validateCode. Both fill the inherited params through addParam before calling request.
 */
package com.bravevo.meihaoapp.api.payment;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.YIBAOGetVerifyCodeBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.ResponseConverter;

public class BankCardApi extends BaseApi{

    public static BankCardApi getInstance() {
        return obtain(BankCardApi.class);
    }

    /**
     * @param consId 用户Id
     * @param debitId 债务Id
     * @param payType 支付类型
     * @param mobile 手机号码
     * @param cardNo 银行卡号
     * @param payWay 支付方式
     * @param callback 回调
     */
    public void bindBankCard(int consId, int debitId, int payType, String mobile, String cardNo, int payWay, Observer<YIBAOGetVerifyCodeBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));
        addParam("payType", String.valueOf(payType));
        addParam("mobile", mobile);
        addParam("cardNo", cardNo);
        addParam("payWay", String.valueOf(payWay));

        request(getApiService().bindBankCard("app/bankcard/bind", params).map(new ResponseConverter<>()), callback);

    }

    /**
     * The int ids are sent as decimal strings through String.valueOf, so debitId 15 becomes "15";
     * the two String arguments are sent as given.
     */
    public void verifyBankCard(int consId, int debitId, String requestId, String validateCode, Observer<ApiResult<Void>> callback){
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));
        addParam("requestId", requestId);
        addParam("validateCode", validateCode);

        // The result is not unwrapped by ResponseConverter, so callback gets the raw ApiResult
        // with a Void payload.
        request(getApiService().verifyBankCard("app/bankcard/verify", params), callback);
    }

}
