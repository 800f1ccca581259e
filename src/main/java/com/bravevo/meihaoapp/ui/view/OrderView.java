package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for repaying by SMS code: the code timer, a failed code request, the payment done.
 */
public interface OrderView extends MvpView {
    void startVerifyCodeTimer();

    void onVerifyCodeFailed();

    void onPaySuccess();
}
