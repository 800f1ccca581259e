/*
 * Two login-time calls tie an account, identified by unionId, to a phone. bindMobile sends the
 * mobile, SMS code and profile fields. verifyIdCard sends an ID card number with the mobile. Both
 * fill the inherited params through addParam and pass the ResponseConverter-mapped request and the
 * caller's Observer to request.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.PersonVerifyBindMobileBean;
import com.bravevo.meihaoapp.bean.personVerifyIdCardVerifyBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

public class PersonVerifyApi extends BaseApi {

    public static PersonVerifyApi getInstance() {
        return obtain(PersonVerifyApi.class);
    }

    public void bindMobile(String unionId, String mobile, String code, int loginType, String nickname
            , String headImgUrl, Observer<PersonVerifyBindMobileBean> callback) {
        addParam("unionId", unionId);
        addParam("mobile", mobile);
        addParam("code", code);
        // deviceType is always the fixed value 2, here and in verifyIdCard, while loginType is
        // passed through as given.
        addParam("deviceType", String.valueOf(2));
        addParam("loginType", String.valueOf(loginType));
        // The nickname and head image URL go out under the keys nickName and headImg.
        addParam("nickName", nickname);
        addParam("headImg", headImgUrl);

        request(getApiService().bindMobile("app/login/bind-mobile", params).map(new ResponseConverter<>()), callback);

    }

    /**
     * Unlike bindMobile this is sent as a GET, so every parameter, including the ID card number,
     * goes into the URL query.
     */
    public void verifyIdCard(String unionId, String idCard, String mobile, int loginType, Observer<personVerifyIdCardVerifyBean> callback) {
        addParam("unionId", unionId);
        addParam("idCard", idCard);
        addParam("mobile", mobile);
        addParam("deviceType", String.valueOf(2));
        addParam("loginType", String.valueOf(loginType));

        request(getApiService().verifyIdCard("app/login/verify-idcard", params).map(new ResponseConverter<>()), callback);

    }

}
