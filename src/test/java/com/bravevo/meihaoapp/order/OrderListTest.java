/*
 * Tests the order list screen and the order detail screen on top of OrderScreens helpers, which
 * create orders on the stub server and open and read these screens. Tests create orders, open a
 * screen, press a button, accept the confirm dialog via sure, then wait until the status text
 * changes. onRow checks this on the list; onDetail checks it on the detail page and then on the
 * list still open below it, which must reload as well.
 */
package com.bravevo.meihaoapp.order;

import android.view.View;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderDetailInfoActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderManagementActivity;
import com.bravevo.meihaoapp.ui.adapter.OrderManagementAdapter;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders by status, the order detail, and cancel / confirm receipt from both screens. */
public class OrderListTest extends OrderScreens {

    @Test
    public void myOrdersOpenOnTheTabMyselfAsksForThenPageRefreshAndOpenAnOrder() {
        // Eleven orders are one more than the first page of 10, so paging can be checked.
        for (int i = 0; i < 11; i++) order(1, 0);
        MainActivity main = start(MainActivity.class);
        ((CommonTabLayout) main.findViewById(R.id.tablayout_main)).getTitleView(3).performClick();
        advance(0);
        // The wait-send entry on the 我的 tab opens the order list preselected on tab 2.
        tap(main.findViewById(R.id.ll_myself_wait_send));
        OrderManagementActivity list = next(main, OrderManagementActivity.class);
        CommonTabLayout tabs = list.findViewById(R.id.tablayout_order_management);
        assertEquals(2, tabs.getCurrentTab());
        waitFor(() -> rows(list) == 1);
        // With no order in that status, the list shows one placeholder row.
        assertTrue(texts(row(list, 0)).contains("暂无订单"));

        tabs.getTitleView(1).performClick();
        waitFor(() -> rows(list) == 10);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("待付款", "玻尿酸补水精华液", "¥199.00", "x1", "立即支付")));
        list(list).scrollBy(0, 100000);
        // Scrolling to the end loads the eleventh order.
        waitFor(() -> rows(list) == 11);
        // An order created after the list loaded shows only after refresh, which reloads the first
        // page of 10.
        String newest = order(1, 0);
        ((LRecyclerView) list(list)).refresh();
        waitFor(() -> rows(list) == 10);
        // The newest order is first, and opening that row passes its order id to the detail.
        assertEquals(newest, openedDetail(list, 0).getIntent().getStringExtra("TRANS_ORDER_ID"));
    }

    @Test
    public void cancelAndConfirmReceiptFromTheListEachSendTheirOwnRequest() {
        bindCard();
        shippedOrder();
        order(1, 0);
        OrderManagementActivity list = openList(null);
        // Row 0 is the newest, unpaid order and row 1 the shipped one; each button asks its own
        // question and leads to its own status.
        onRow(list, 0, R.id.tv_order_management_cancel, "确定要取消该订单吗？", "已取消");
        onRow(list, 1, R.id.tv_order_management_confirm_received, "确认已收到商品吗？", "已完成");
        // After the change, the unpaid row loses its pay button and the shipped row its
        // confirm-receipt button.
        assertFalse(texts(row(list, 0)).contains("立即支付"));
        assertFalse(texts(row(list, 1)).contains("确认收货"));
    }

    /** A row rebound to an order without spec, then without goods, shows none of the former order's. */
    @Test
    public void aReboundRowKeepsNoSpecOrGoodsOfTheFormerOrder() {
        order(1, 0);
        OrderManagementActivity list = openList(null);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("玻尿酸补水精华液", "已选规格：30ml")));
        OrderManagementAdapter orders = (OrderManagementAdapter) ((LRecyclerViewAdapter) list(list).getAdapter()).getInnerAdapter();
        // An empty spec must clear the spec line when the row is rebound by notifyDataSetChanged.
        orders.getDataList().get(0).getItemInfo().setSpecification("");
        list(list).getAdapter().notifyDataSetChanged();
        assertFalse(texts(row(list, 0)).contains("已选规格：30ml"));
        // A null goods info must clear the goods name as well.
        orders.getDataList().get(0).setItemInfo(null);
        list(list).getAdapter().notifyDataSetChanged();
        assertFalse(texts(row(list, 0)).contains("玻尿酸补水精华液"));
    }

    @Test
    public void detailShowsStatusCountdownReceiverGoodsAmountsAndIds() {
        String id = order(2, 1);
        OrderDetailInfoActivity detail = openDetail(id);
        assertTrue(texts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList("待付款", "张美好", "13800000001",
                "北京市-北京市-朝阳区 建国路88号美好大厦1201", "玻尿酸补水精华液", "已选规格：30ml", "数量：2", "¥0.00", "－ ¥10.00",
                "¥388.00", "订单编号：" + id, "立即支付", "取消订单")));
        // The goods price is the unit price, while the second price field shows the line total, 2
        // × 199.00 = 398.00.
        assertEquals("¥199.00", text(detail, R.id.tv_order_detail_goods_price));
        assertEquals("¥398.00", text(detail, R.id.tv_order_detail_goods_price_single));
        assertTrue(text(detail, R.id.tv_order_detail_order_time).matches("下单时间：20\\d\\d-.*"));
        // An unpaid order has no express block.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_order_detail_express_layout).getVisibility());
        String left = text(detail, R.id.tv_order_detail_countdowntime);
        // The countdown starts at 30:00 or a little below it if the screen took time to open.
        assertTrue(left, left.matches("剩余支付时间 (30:00|2\\d:\\d\\d)"));
        advance(60500);
        // The minutes start at index 7, after the six title characters and a space; for example
        // 剩余支付时间 29:45 becomes 剩余支付时间 28:45 after one minute, seconds unchanged.
        assertEquals(String.format("剩余支付时间 %02d%s", Integer.parseInt(left.substring(7, 9)) - 1, left.substring(9)),
                text(detail, R.id.tv_order_detail_countdowntime));
    }

    @Test
    public void cancelAndConfirmReceiptFromTheDetailRefreshTheList() {
        bindCard();
        String shipped = shippedOrder();
        order(1, 0);
        OrderManagementActivity list = openList(null);
        OrderDetailInfoActivity detail = openedDetail(list, 1);
        // The shipped order's detail shows the carrier name joined to its tracking number.
        assertEquals("顺丰速运SF" + shipped, text(detail, R.id.tv_order_detail_express_id));
        onDetail(detail, list, 1, R.id.tv_order_detail_confirm_receive, "确认已收到商品吗？", "已完成");
        // Row 0, the unpaid order, is opened afresh for cancelling after the first detail has
        // finished.
        onDetail(openedDetail(list, 0), list, 0, R.id.tv_order_detail_cancel, "确定要取消该订单吗？", "已取消");
    }

    private static void onRow(OrderManagementActivity list, int i, int button, String question, String status) {
        tap(row(list, i).findViewById(button));
        sure(question);
        // Waits for the row's status text, since the request returns asynchronously.
        waitFor(() -> texts(row(list, i)).contains(status));
    }

    /** The detail's button and its dialog update the page, and RefreshEvent 121 reloads the list below. */
    private static void onDetail(OrderDetailInfoActivity detail, OrderManagementActivity list, int i, int button,
                                 String question, String status) {
        tap(detail.findViewById(button));
        sure(question);
        waitFor(() -> status.equals(text(detail, R.id.tv_order_detail_status)));
        // After the change, the whole button bar holding the pressed button is hidden, not only
        // the button.
        assertEquals(View.GONE, ((View) detail.findViewById(button).getParent()).getVisibility());
        // The list below is checked last, so it must have reloaded on its own after the detail
        // changed the order.
        waitFor(() -> texts(row(list, i)).contains(status));
    }

    private static void sure(String question) {
        // Takes the shown SureCancelDialog, checks its question and presses sure; cancelling would
        // leave the order unchanged.
        SureCancelDialog dialog = dialog(SureCancelDialog.class);
        assertEquals(question, dialog.getTitleText().getText().toString());
        dialog.getSureButton().performClick();
    }
}
