package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for the ID card verification; it only needs to know when login is done.
 */
public interface CartView extends MvpView {
    void onLoginSuccess();
}
