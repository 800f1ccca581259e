/*
 * Payment calls for the JD channel on one debt. getBillDetail reads the bill, and requestJdSign
 * sends card and mobile details and returns a JDPayGetVerifyBean. confirmJdPay submits a sign
 * order id with a validation code, and jdWithholdPay requests a withholding payment by bizType.
 * Each fills the inherited params through addParam and passes the ResponseConverter-mapped request
 * and the caller's Observer to request.
 */
package com.bravevo.meihaoapp.api.payment;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.CurrentBillDetailBean;
import com.bravevo.meihaoapp.bean.JDDaiKouPayBean;
import com.bravevo.meihaoapp.bean.JDPayConfirmBean;
import com.bravevo.meihaoapp.bean.JDPayGetVerifyBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

public class JdPayApi extends BaseApi {

    public static JdPayApi getInstance() {
        return obtain(JdPayApi.class);
    }

    public void getBillDetail(int consId, int debitId, Observer<CurrentBillDetailBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));

        request(getApiService().getBillDetail("app/bill/detail", params).map(new ResponseConverter<>()), callback);
    }

    public void requestJdSign(int consId, int debitId, int payType, String mobile, String cardNo, String isAgreeProtocol, int payWay, Observer<JDPayGetVerifyBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));
        addParam("payType", String.valueOf(payType));
        addParam("mobile", mobile);
        addParam("cardNo", cardNo);
        // The isAgreeProtocol argument is sent under the key jdMotopaySignType, as a string
        // exactly as given.
        addParam("jdMotopaySignType", isAgreeProtocol);
        addParam("payWay", String.valueOf(payWay));

        request(getApiService().requestJdSign("app/pay/jd/sign", params).map(new ResponseConverter<>()), callback);
    }

    public void confirmJdPay(int consId, int debitId, int payType, String signOrderId, String validCode, Observer<JDPayConfirmBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));
        addParam("payType", String.valueOf(payType));
        // The parameter names differ from the keys sent: signOrderId goes out as bizOrderId, and
        // validCode as tradeCode.
        addParam("bizOrderId", signOrderId);
        addParam("tradeCode", validCode);

        request(getApiService().confirmJdPay("app/pay/jd/confirm", params).map(new ResponseConverter<>()), callback);
    }

    public void jdWithholdPay(int consId, int debitId, int bizType, Observer<JDDaiKouPayBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));
        // Only consId, debitId and bizType are sent; this call takes no card, mobile or code
        // fields.
        addParam("bizType", String.valueOf(bizType));

        request(getApiService().jdWithholdPay("app/pay/with-hold/jd/pay", params).map(new ResponseConverter<>()), callback);

    }

}
