/*
 * Callbacks a payment presenter uses to drive the order list screen: loading and paging orders,
 * starting and confirming payment, asking for a bank card when one is needed, and reporting
 * receipt, cancellation and failures. Methods that take a position refer to the order row they
 * concern.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.BaseView;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.OrderListBean;

import java.util.List;

public interface OrderPayView extends BaseView {

    void showOrderList(List<OrderListBean.ListBean> orderList);

    void onBindCardRequired(InitPayBean bean);

    /**
     * Same payload as onBindCardRequired, plus the position of the order row that started the
     * request.
     */
    void onPayInitialized(InitPayBean bean, int position);

    void onOrderReceived(int position);

    void onOrderCancelled(int position);

    void onPaySuccess(int position);

    void setLoadMoreEnabled(boolean enabled);

    void hideLoading();

    void showEmpty();

    void startVerifyCodeTimer();

    void onPayInitFailed();

    void onPayConfirmFailed();
}
