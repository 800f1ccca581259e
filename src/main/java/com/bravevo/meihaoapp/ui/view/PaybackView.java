package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.AdvancePaybackBean;

/**
 * Typed with AdvancePaybackBean; it covers the payback detail, the code timer and its failure, and
 * the JD or Yibao payment done.
 */
public interface PaybackView extends MvpView<AdvancePaybackBean> {
    void showPaybackDetail(AdvancePaybackBean body);

    void startVerifyCodeTimer();

    void onVerifyCodeFailed();

    void onJdPaySuccess();

    void onYibaoPaySuccess();
}
