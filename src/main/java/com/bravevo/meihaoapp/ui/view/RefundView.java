package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for the phone binding: code timer and failure, then login done or ID card needed.
 */
public interface RefundView extends MvpView {
    void startVerifyCodeTimer();

    void onVerifyCodeFailed();

    void onLoginSuccess();

    void onIdCardRequired();
}
