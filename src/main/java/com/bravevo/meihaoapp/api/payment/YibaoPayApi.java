/*
 * Two-step payment of one bill detail through the Yibao channel. getYibaoPayVerify sends consId,
 * debitId, detailId and bizType to app/pay/yb/pay and returns a YIBAOPayGetVerifyBean.
 * confirmYibaoPay sends the same four values plus bizOrderId and validateCode to
 * app/pay/yb/pay-confirm for a YIBAOPayResult. Both go through addParam and request.
 */
package com.bravevo.meihaoapp.api.payment;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.YIBAOPayGetVerifyBean;
import com.bravevo.meihaoapp.bean.YIBAOPayResult;
import com.bravevo.meihaoapp.net.ResponseConverter;

public class YibaoPayApi extends BaseApi {

    public static YibaoPayApi getInstance() {
        return obtain(YibaoPayApi.class);
    }

    public void getYibaoPayVerify(int consId, int debitId, int detailId, int bizType, Observer<YIBAOPayGetVerifyBean> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));
        addParam("detailId", String.valueOf(detailId));
        addParam("bizType", String.valueOf(bizType));

        request(getApiService().getYibaoPayVerify("app/pay/yb/pay", params).map(new ResponseConverter<>()), callback);

    }

    public void confirmYibaoPay(int consId, int debitId, int detailId, int bizType, String bizOrderId, String validateCode, Observer<YIBAOPayResult> callback) {
        addParam("consId", String.valueOf(consId));
        addParam("debitId", String.valueOf(debitId));
        addParam("detailId", String.valueOf(detailId));
        addParam("bizType", String.valueOf(bizType));
        // The two String values go in unchanged, while the four ids are converted with
        // String.valueOf, so detailId 7 becomes "7".
        addParam("bizOrderId", bizOrderId);
        addParam("validateCode", validateCode);

        request(getApiService().confirmYibaoPay("app/pay/yb/pay-confirm", params).map(new ResponseConverter<>()), callback);

    }

}
