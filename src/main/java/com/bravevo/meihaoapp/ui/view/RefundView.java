package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for refunds, with loading, error, success and empty states.
 */
public interface RefundView extends MvpView {
    void hideLoading();

    void showError();

    void showSuccess();

    void showEmpty();
}
