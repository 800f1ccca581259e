package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.OrderDetailInfoBean;

/**
 * Order detail contract for OrderDetailPresenter: the detail, the receipt and cancel results, the
 * payment start (or the bind-card request), the verify-code timer and the payment result.
 */
public interface OrderDetailInfoView extends MvpView {

    void showOrderDetail(OrderDetailInfoBean data);

    void onOrderReceived();

    void onOrderCancelled();

    /**
     * Payment init answered 70001001: the user has no bound card.
     */
    void onBindCardRequired(InitPayBean initialized);

    /**
     * Payment init succeeded for a user with a bound card.
     */
    void onPayInitialized(InitPayBean initialized);

    /**
     * Counts down on the code button; onPayInitFailed stops it again.
     */
    void startVerifyCodeTimer();

    /**
     * Payment init failed: stops the verify-code timer and makes the code button usable again.
     */
    void onPayInitFailed();

    /**
     * Payment confirmed.
     */
    void onPaySuccess();

    /**
     * Payment confirm failed; the screen needs no change.
     */
    void onPayConfirmFailed();
}
