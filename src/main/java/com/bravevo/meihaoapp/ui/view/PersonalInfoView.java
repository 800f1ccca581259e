package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.ModifyPersonalInfoBean;

/**
 * Phone change contract: the edit result, the code timer, and the code sent or failed.
 */
public interface PersonalInfoView extends MvpView {
    void showInfoResult(ModifyPersonalInfoBean data);

    void startVerifyCodeTimer();

    void onVerifyCodeSent();

    void onVerifyCodeFailed();

    void showRetry();
}
