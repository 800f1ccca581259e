package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.LoginWechatBean;

/**
 * Login contract: the WeChat result that still needs a phone, the code timer and its failure,
 * and login done.
 */
public interface LoginView extends MvpView {
    //展示返回码数据
    void showLoginResult(LoginWechatBean resultBean);
    void startVerifyCodeTimer();
    void onLoginSuccess();

    void onVerifyCodeFailed();
}
