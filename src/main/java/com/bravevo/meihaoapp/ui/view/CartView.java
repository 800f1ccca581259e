package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for the cart; it only needs to hide loading.
 */
public interface CartView extends MvpView {
    void hideLoading();
}
