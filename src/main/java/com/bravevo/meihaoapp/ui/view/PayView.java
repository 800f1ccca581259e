package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;

/**
 * Checkout contract: the address, the pre-order result or its retry, and error, success, empty,
 * retry and cancelled states.
 */
public interface PayView extends MvpView {

    //    展示收货地址
    void showAddress(SelectedAddressListBean addressListBean);

    //    展示预下单结果
    void showPayInitRetry(InitPayBean httpData);

    void showError();

    void showSuccess();

    void showEmpty();

    void showRetry();

    void showCancelled();

    void showPayInit(InitPayBean httpData);
}
