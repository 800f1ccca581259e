package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for orders, with loading, error and success callbacks.
 */
public interface OrderView extends MvpView {
    void hideLoading();

    void showError();

    void showSuccess();
}
