package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for binding a bank card: the code timer, a failed code request, the card bound.
 */
public interface ArticleDetailView extends MvpView {
    void startVerifyCodeTimer();

    void onVerifyCodeFailed();

    void onCardBound();
}
