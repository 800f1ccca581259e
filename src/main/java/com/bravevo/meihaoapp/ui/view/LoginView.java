package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.LoginWechatBean;

/**
 * Login contract that shows the login result plus loading, error and empty states.
 */
public interface LoginView extends MvpView {
    //展示返回码数据
    void showLoginResult(LoginWechatBean resultBean);
    void startVerifyCodeTimer();
    void onLoginSuccess();

    void onVerifyCodeFailed();
}
