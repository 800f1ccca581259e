package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;

/**
 * Checkout contract: the address or its failed load, the pre-order result or the bank card it asks
 * for, the code timer, and the payment init, confirm or their failure.
 */
public interface PayView extends MvpView {

    //    展示收货地址
    void showAddress(SelectedAddressListBean addressListBean);

    //    展示预下单结果
    void onBindCardRequired(InitPayBean httpData);

    void onAddressLoadFailed();

    void stopVerifyCodeTimer();

    void onPayInitFailed();

    void onPaySuccess();

    void onPayConfirmFailed();

    void onPayInitialized(InitPayBean httpData);
}
