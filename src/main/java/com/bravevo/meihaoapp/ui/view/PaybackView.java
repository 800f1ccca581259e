package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.AdvancePaybackBean;

/**
 * Typed with AdvancePaybackBean; it covers the payback detail plus error, success, retry and empty
 * states.
 */
public interface PaybackView extends MvpView<AdvancePaybackBean> {
    void showPaybackDetail(AdvancePaybackBean body);

    void showError();

    void showSuccess();

    void showRetry();

    void showEmptyState();
}
