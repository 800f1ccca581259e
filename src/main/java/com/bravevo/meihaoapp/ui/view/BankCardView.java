/*
 * Callbacks BankCardPresenter drives while submitting a card and confirming it with an SMS code.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

public interface BankCardView extends MvpView {
    void showCardSubmitted(String requestId);
    void startVerifyCodeTimer();

    void onVerifyCodeFailed();

    void showVerifySuccess();
}
