package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.CurrentBillDetailBean;

/**
 * Typed with CurrentBillDetailBean; it shows bill detail or refund, plus error, success, retry and
 * empty states.
 */
public interface CurrentBillView extends MvpView<CurrentBillDetailBean> {

    void showBillDetail(CurrentBillDetailBean billBean);

    void showBillRefund(CurrentBillDetailBean billBean);

    void showError();

    void showSuccess();

    void showRetry();

    void showEmptyState();
}
