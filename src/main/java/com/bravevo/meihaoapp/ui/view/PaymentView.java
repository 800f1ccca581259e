package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for payments, covering messages, loading, error and success states.
 */
public interface PaymentView extends MvpView {
    /**
     * 显示提示信息
     *
     * @param message 消息内容
     */
    void showMessage(String message);

    void hideLoading();

    void showError();

    void showSuccess();
}
