/*
 * Performs the login steps: asking for an SMS code, then logging in with mobile and code, or
 * logging in with a WeChat identity. Each method adds its form fields to the inherited params and
 * hands the endpoint's Observable to request. The two login calls unwrap the ApiResult through
 * ResponseConverter into their bean.
 */
package com.bravevo.meihaoapp.api;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.LoginWechatBean;
import com.bravevo.meihaoapp.bean.LoginWithMobileBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 登录：短信验证码、手机号登录、微信登录
 */
public class LoginApi extends BaseApi {

    public static LoginApi getInstance() {
        return obtain(LoginApi.class);
    }

    /**
     * 发送短信验证码；the raw ApiResult goes to callback, which tests isSuccess().
     */
    public void sendValidateCode(String mobile, Observer<ApiResult<Void>> callback) {
        addParam("mobile", mobile);
        // Every call in this class sends deviceType as 2.
        addParam("deviceType", String.valueOf(2));
        // There is no ResponseConverter here: the envelope itself reaches the callback, and with
        // Void there is no payload to unwrap.
        request(getApiService().sendValidateCode("app/login/send-code", params), callback);
    }

    /**
     * 手机号 + 验证码登录
     */
    public void loginWithMobile(String mobile, String code, int joinBound, int loginType, Observer<LoginWithMobileBean> callback) {
        addParam("mobile", mobile);
        addParam("code", code);
        addParam("joinBound", String.valueOf(joinBound));
        addParam("loginType", String.valueOf(loginType));
        addParam("deviceType", String.valueOf(2));
        request(getApiService().loginWithMobile("app/login/mobile", params).map(new ResponseConverter<>()), callback);
    }

    /**
     * 微信登录；openId is sent as unionId.
     */
    public void loginWithWechat(String openId, int loginType, String nickName, String headImg, Observer<LoginWechatBean> callback) {
        addParam("unionId", openId);
        addParam("loginType", String.valueOf(loginType));
        addParam("nickName", nickName);
        addParam("headImg", headImg);
        addParam("deviceType", String.valueOf(2));
        request(getApiService().loginWithWechat("app/login/wechat", params).map(new ResponseConverter<>()), callback);
    }
}
