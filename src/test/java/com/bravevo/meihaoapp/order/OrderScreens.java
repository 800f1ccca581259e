package com.bravevo.meihaoapp.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.BankCardBindApi;
import com.bravevo.meihaoapp.api2.OrderPayApi;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderDetailInfoActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderManagementActivity;
import com.bravevo.meihaoapp.utils.FastClickUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Before;

import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowDialog.getShownDialogs;

/**
 * Shared steps of the order tests, logged in as the seeded user 13800000001: its orders, card and payments made
 * through the app's own api2 calls (goods 1 "30ml" at 199, address 1), and screen helpers.
 */
abstract class OrderScreens extends AppTest {
    static final String CARD = "6222020200112233445";

    @Before
    public void signIn() {
        login("13800000001");
    }

    /** Runs an api2 call of the app and returns its result (fails on an error). */
    @SuppressWarnings("unchecked")
    static <T> T call(Consumer<ResultSubscriber<T>> request) {
        Object[] out = new Object[1];
        request.accept(new ResultSubscriber<T>(null) {
            @Override
            protected void onSuccess(T t) {
                out[0] = t;
            }

            @Override
            protected void onFailure(Throwable e) {
                out[0] = new AssertionError(e);
            }
        });
        waitFor(() -> out[0] != null);
        if (out[0] instanceof AssertionError) throw (AssertionError) out[0];
        return (T) out[0];
    }

    /** A new unpaid order, made as checkout makes it (buy, then pay-init). */
    static String order(int quantity, int voucherId) {
        return call((ResultSubscriber<ApiResult<InitPayBean>> s) -> OrderPayApi.getInstance()
                .createOrderAndPay(1001, 1, quantity, 1, voucherId, s)).getData().getOrderId();
    }

    void bindCard() {
        String requestId = call((ResultSubscriber<String> s) -> BankCardBindApi.getInstance()
                .bindBankCard("13800000001", CARD, "110101199001011234", "张美好", s));
        assertTrue(call((ResultSubscriber<ApiResult<Void>> s) -> BankCardBindApi.getInstance()
                .confirmBankCardBind(requestId, server.lastSmsCode(), s)).isSuccess());
    }

    /** Pays the order with the bound card's SMS code; returns the payment id (pending at the server). */
    String submitPayment(String orderId) {
        String payBizOrderId = call((ResultSubscriber<ApiResult<InitPayBean>> s) -> OrderPayApi.getInstance()
                .initPay(orderId, s)).getData().getPayBizOrderId();
        assertTrue(call((ResultSubscriber<ApiResult<Void>> s) -> OrderPayApi.getInstance()
                .confirmPay(orderId, payBizOrderId, server.lastSmsCode(), s)).isSuccess());
        return payBizOrderId;
    }

    /** A paid and shipped order (needs a bound card). */
    String shippedOrder() {
        String orderId = order(1, 0);
        server.markPaid(submitPayment(orderId));
        server.shipOrder(orderId);
        return orderId;
    }

    static OrderManagementActivity openList(String status) {
        OrderManagementActivity list = start(OrderManagementActivity.class,
                new Intent().putExtra("TRANS_QUERY_WHICH_ORDER_STATUS", status));
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /** Rows in the list (orders, or the one empty placeholder). */
    static int rows(OrderManagementActivity list) {
        return ((LRecyclerViewAdapter) list(list).getAdapter()).getInnerAdapter().getItemCount();
    }

    static RecyclerView list(OrderManagementActivity list) {
        return list.findViewById(R.id.recyclerview_order_management);
    }

    /** The view of list row i (0 = first order; the refresh header comes before it). */
    static View row(OrderManagementActivity list, int i) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor(() -> {
            advance(20);
            return (holder[0] = list(list).findViewHolderForAdapterPosition(i + 1)) != null;
        });
        return holder[0].itemView;
    }

    static OrderDetailInfoActivity openDetail(String orderId) {
        OrderDetailInfoActivity detail = start(OrderDetailInfoActivity.class, new Intent().putExtra("TRANS_ORDER_ID", orderId));
        waitFor(() -> !text(detail, R.id.tv_order_detail_order_id).isEmpty());
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static OrderDetailInfoActivity openedDetail(OrderManagementActivity list, int i) {
        tap(row(list, i));
        OrderDetailInfoActivity detail = next(list, OrderDetailInfoActivity.class);
        waitFor(() -> !text(detail, R.id.tv_order_detail_order_id).isEmpty());
        return detail;
    }

    /** Clicks after the double-tap guard's interval (FastClickUtils, real time) has passed. */
    static void tap(View view) {
        try {
            Thread.sleep(FastClickUtils.MIN_CLICK_INTERVAL + 10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(view.performClick());
        advance(0);
    }

    /** The dialog of this type on screen, once it shows. */
    static <T extends Dialog> T dialog(Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Dialog d : getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
