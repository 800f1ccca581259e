package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.BaseView;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.OrderListBean;

import java.util.List;

/**
 * View contract for the order payment screen; the presenter drives list, payment-init, paging and
 * loading states through these callbacks.
 */
public interface OrderPayView extends BaseView {

    void showOrderList(List<OrderListBean.ListBean> orderList);

    void showInitPay(InitPayBean bean);

    /**
     * Same payload as showInitPay, plus clickType so the view can tell which control started the
     * request.
     */
    void showInitPayWithCount(InitPayBean bean, int clickType);

    void showErrorCode(int code);

    void showLoadingState(int page);

    void showPageState(int page);

    void setLoadMoreEnabled(boolean enabled);

    void hideLoading();

    void showEmpty();

    void showNetworkError();

    void showRetry();

    void showComplete();
}
