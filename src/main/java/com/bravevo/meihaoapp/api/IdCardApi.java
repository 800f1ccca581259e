/*
 * Verifies an ID card number for a user in one GET request. The fields travel as a query string
 * through the QueryMap of verifyIdCard, not as a form.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.personVerifyIdCardVerifyBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 身份证验证（GET）
 */
public class IdCardApi extends BaseApi {

    public static IdCardApi getInstance() {
        return obtain(IdCardApi.class);
    }

    public void verifyIdCard(String unionId, String idCard, String mobile, int loginType, String nickName, String headImg, Observer<personVerifyIdCardVerifyBean> callback) {
        addParam("unionId", unionId);
        addParam("idCard", idCard);
        addParam("mobile", mobile);
        // deviceType is a fixed 2 here, the same value the login calls send.
        addParam("deviceType", String.valueOf(2));
        addParam("loginType", String.valueOf(loginType));
        addParam("nickName", nickName);
        addParam("headImg", headImg);
        request(getApiService().verifyIdCard("app/login/verify-idcard", params).map(new ResponseConverter<>()), callback);
    }
}
