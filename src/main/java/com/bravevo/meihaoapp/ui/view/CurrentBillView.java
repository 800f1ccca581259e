package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.CurrentBillDetailBean;

/**
 * Typed with CurrentBillDetailBean; it shows bill detail or refund, the code timer and its failure,
 * and the JD or Yibao payment done.
 */
public interface CurrentBillView extends MvpView<CurrentBillDetailBean> {

    void showBillDetail(CurrentBillDetailBean billBean);

    void showBillRefund(CurrentBillDetailBean billBean);

    void startVerifyCodeTimer();

    void onVerifyCodeFailed();

    void onJdPaySuccess();

    void onYibaoPaySuccess();
}
