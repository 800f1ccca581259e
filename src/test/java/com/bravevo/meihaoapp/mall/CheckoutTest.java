/*
 * Robolectric tests for the order confirmation screen reached by buying goods 1 from its detail
 * page: address choice, quantity, coupon selection, order creation and payment by SMS code.
 * checkout logs in, buys and stores the screen and its list in fields that text, coupon, plusOne,
 * pickCoupon and addAddress read, so each test runs checkout or sets those fields itself first.
 * Screens opened for a result are completed by hand: the helpers read the child screen's result
 * and pass it to the confirm screen with receiveResult. Goods and address steps reuse helpers from
 * GoodsTest and AddressTest.
 */
package com.bravevo.meihaoapp.mall;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.presenter2.OrderConfirmPresenter;
import com.bravevo.meihaoapp.ui.activity.shopMall.EditAddressActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.GoodsDetailsActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderConfirmActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.SelectCouponActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.ShoppingBindCardActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.ShoppingPayResultActivity;
import com.bravevo.meihaoapp.utils.dialog.pay.ConfirmOrderQueryPayDialog;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.bravevo.meihaoapp.mall.GoodsTest.count;
import static com.bravevo.meihaoapp.mall.GoodsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: address, quantity, coupon, order and SMS payment. */
public class CheckoutTest extends AppTest {
    /**
     * Set by checkout, or directly by a test, before any helper reads it.
     */
    private OrderConfirmActivity confirm;
    private LRecyclerView rows;

    /** The user buys goods 1 "30ml" (199) from its detail page. */
    private void checkout(String mobile) {
        login(mobile);
        GoodsDetailsActivity detail = GoodsTest.detail(1);
        // Choosing spec 0 sets the 199.00 price that the wait below checks.
        GoodsTest.choose(detail, 0);
        TextView price = detail.findViewById(R.id.tv_shopmall_detail_goods_price);
        waitFor(() -> price.getText().toString().equals("¥199.00"));
        detail.findViewById(R.id.tv_shopmall_detail_buy_now).performClick();
        confirm = next(detail, OrderConfirmActivity.class);
        rows = confirm.findViewById(R.id.recyclerview_order_confirm);
        // The load counts as finished when either the receiver name or the no-address notice
        // appears, so the helper serves users with and without an address.
        waitFor(() -> text(R.id.tv_order_confirm_receive_name).length() > 0 || confirm.findViewById(R.id.tv_order_confirm_no_address).isShown());
    }

    /** Waits for a shown dialog holding the given view. */
    private static Dialog dialogWith(int id) {
        // Requiring a showing dialog that holds the given id keeps an earlier or different dialog
        // from being returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) confirm.findViewById(id)).getText().toString();
    }

    /** The coupon row's text and the total to pay. */
    private List<String> coupon() {
        // Row 1 of the order list is the coupon row; the total comes from the bottom bar.
        return Arrays.asList(((TextView) row(rows, 1).findViewById(R.id.tv_confirm_order_coupon_type)).getText().toString(), text(R.id.tv_order_confirm_total_price));
    }

    /**
     * The third child of the quantity widget is the plus button.
     */
    private void plusOne() {
        ((ViewGroup) row(rows, 0).findViewById(R.id.choose_quantity_order_confirm)).getChildAt(2).performClick();
    }

    /** Opens the coupon picker, ticks the given row (-1: "not use") and returns the picker's rows. */
    private List<List<String>> pickCoupon(int pick) {
        row(rows, 1).performClick();
        SelectCouponActivity select = next(confirm, SelectCouponActivity.class);
        LRecyclerView list = select.findViewById(R.id.recyclerView_select_coupon_list);
        waitFor(() -> count(list) > 0);
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < count(list); i++) shown.add(texts(row(list, i)));
        (pick < 0 ? select.findViewById(R.id.rl_select_coupon_list_not_use) : row(list, pick).findViewById(R.id.iv_select_coupon_item_choose_img)).performClick();
        // The picker finishes after the tap, and Robolectric does not deliver its result on its
        // own, so the result is passed to the confirm screen with receiveResult.
        waitFor(select::isFinishing);
        shadowOf(confirm).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The rows were captured before the tap, so they show the list as it was offered.
        return shown;
    }

    private void addAddress(String name, String phone, boolean first) {
        EditAddressActivity edit = next(confirm, EditAddressActivity.class);
        // The lookup default is the opposite of first, so a missing extra fails the assertion
        // either way.
        assertEquals(first, edit.getIntent().getBooleanExtra("ADD_FIRST_RECEIVE_ADDRESS", !first));
        // The address uses row 0 at each region level.
        AddressTest.save(edit, name, phone, "人民路1号", 0);
        assertEquals(120, shadowOf(edit).getResultCode());
        // Passes result 120 and the saved address to the confirm screen.
        shadowOf(confirm).receiveResult(edit.getIntent(), 120, shadowOf(edit).getResultIntent());
    }

    /** The best usable coupon for the total is chosen, follows the quantity; another or none can be picked. */
    @Test
    public void bestCouponFollowsTheQuantityAndAnotherOrNoneCanBePicked() {
        checkout("13800000001");
        assertEquals("收货人：张美好", text(R.id.tv_order_confirm_receive_name));
        // One item at 199 takes the 100-minus-10 coupon: 199 - 10 = 189.
        assertEquals(Arrays.asList("满100减10", "¥189.00"), coupon());
        plusOne();
        // Two items make 398, which reaches the 200 tier: 398 - 30 = 368.
        assertEquals(Arrays.asList("满200减30", "¥368.00"), coupon());

        List<List<String>> shown = pickCoupon(-1);
        // Column 1 of each coupon row is its name; the fourth coupon is marked unavailable and the
        // third is not.
        assertEquals(Arrays.asList("全场通用券", "护肤专享券", "无门槛立减券", "彩妆个护券"), shown.stream().map(row -> row.get(1)).collect(Collectors.toList()));
        assertTrue("a coupon for other categories is listed as unusable", shown.get(3).contains(confirm.getString(R.string.coupon_not_available)));
        assertFalse(shown.get(2).contains(confirm.getString(R.string.coupon_not_available)));
        // With no coupon the total is 2 × 199 = 398, and adding a third item gives 597 with still
        // no coupon chosen.
        assertEquals(Arrays.asList("不使用", "¥398.00"), coupon());
        plusOne();
        assertEquals(Arrays.asList("不使用", "¥597.00"), coupon());

        // Row 2 takes 5 off with no threshold: 597 - 5 = 592.
        pickCoupon(2);
        assertEquals(Arrays.asList("满0减5", "¥592.00"), coupon());
    }

    /** Submit creates the order; without a card 70001001 leads to binding one; then the SMS code pays it. */
    @Test
    public void submitBindsACardThenPaysTheOrderBySms() {
        checkout("13800000001");
        // The first user has no shopping card, so submitting asks whether to bind one.
        confirm.findViewById(R.id.tv_order_confirm_submit).performClick();
        Dialog bind = dialogWith(R.id.bt_sure_cancel_dialog_sure);
        assertEquals(confirm.getString(R.string.if_you_want_to_bind_card), texts(bind.getWindow().getDecorView()).get(0));
        bind.findViewById(R.id.bt_sure_cancel_dialog_sure).performClick();
        ShoppingBindCardActivity card = next(confirm, ShoppingBindCardActivity.class);
        // The order id comes from the bean passed to the bind screen and is matched against the
        // result screen later.
        String orderId = ((InitPayBean) card.getIntent().getSerializableExtra("TRANS_INIT_PAY_BEAN")).getOrderId();
        ((EditText) card.findViewById(R.id.et_shopping_bind_card_name)).setText("张美好");
        ((EditText) card.findViewById(R.id.et_shopping_bind_card_id_card)).setText("110101199001011234");
        ((EditText) card.findViewById(R.id.et_shopping_bind_card_card_no)).setText("6222020000000000001");
        ((EditText) card.findViewById(R.id.et_shopping_bind_card_phone)).setText("13800000001");
        // Counting toasts detects a new toast even if an earlier one had the same text.
        int toasts = ShadowToast.shownToastCount();
        card.findViewById(R.id.tv_shopping_bind_card_get_code).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(card.getString(R.string.verify_code_already_sent), ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.et_shopping_bind_card_code)).setText(server.lastSmsCode());
        card.findViewById(R.id.bt_shopping_bind_card_confirm).performClick();
        waitFor(card::isFinishing);

        // The bind code is kept to show that submitting again sends a fresh code for the payment.
        String bindCode = server.lastSmsCode();
        confirm.findViewById(R.id.tv_order_confirm_submit).performClick();
        ConfirmOrderQueryPayDialog pay = (ConfirmOrderQueryPayDialog) dialogWith(R.id.bt_confirm_order_query_pay_sure);
        assertFalse(server.lastSmsCode().equals(bindCode));
        assertEquals("验证码已发送至手机13800000001", ((TextView) pay.findViewById(R.id.tv_confirm_order_query_pay_phone)).getText().toString());
        pay.getCodeInput().setText(server.lastSmsCode());
        pay.getSureButton().performClick();
        // A successful payment finishes the confirm screen and starts the result screen, which
        // carries the order id.
        waitFor(confirm::isFinishing);
        Intent result = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ShoppingPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(orderId, result.getStringExtra("TRANS_ORDER_ID"));
        // The pay order id from the result intent is reported to the server as paid.
        server.markPaid(result.getStringExtra("TRANS_PAY_BIZ_ORDER_ID"));
    }

    /** Goods without specs: the goods row shows an empty spec line. */
    @Test
    public void goodsWithoutSpecsShowAnEmptySpecLine() {
        // Started directly with an empty spec list, without going through login or the detail
        // page.
        confirm = start(OrderConfirmActivity.class, new Intent().putExtra("TRANS_ITEM_CONFIRM_ID", 1001).putExtra("TRANS_GOODS_ITEM_ID", 1)
                .putExtra("TRANS_GOODS_PRICE", 199.0).putStringArrayListExtra("TRANS_GOODS_GUIGE", new ArrayList<>()));
        rows = confirm.findViewById(R.id.recyclerview_order_confirm);
        assertEquals("", ((TextView) row(rows, 0).findViewById(R.id.tv_confirm_order_guige)).getText().toString());
    }

    /** Without an address the order is refused; the first one is added (result 120), another picked from the list. */
    @Test
    public void addressIsAddedFirstThenPickedFromTheList() {
        checkout("13800000002");
        // The second user has no usable coupon, so the total is the full 199.
        assertEquals(Arrays.asList("无可用优惠券", "¥199.00"), coupon());
        confirm.findViewById(R.id.tv_order_confirm_submit).performClick();
        // Submitting without an address is refused with a toast.
        assertEquals(confirm.getString(R.string.pls_select_delivery_address), ShadowToast.getTextOfLatestToast());
        // createOrder is called directly to reach the quantity checks: "0" and "" are refused with
        // different messages.
        new OrderConfirmPresenter(confirm).createOrder(1001, 1, "0", 1, 0, confirm);
        assertEquals(confirm.getString(R.string.can_not_zero_goods_quantity), ShadowToast.getTextOfLatestToast());
        new OrderConfirmPresenter(confirm).createOrder(1001, 1, "", 1, 0, confirm);
        assertEquals(confirm.getString(R.string.can_not_empty_goods_quantity), ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.rl_order_confirm_address).performClick();
        // A user with no address goes straight to the form instead of the chooser.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The first address is marked as first through the intent extra.
        addAddress("李四", "13900000002", true);
        assertEquals("收货人：李四", text(R.id.tv_order_confirm_receive_name));

        confirm.findViewById(R.id.rl_order_confirm_address).performClick();
        // Once an address exists, the chooser dialog appears, and adding from it opens the form
        // without the first-address flag.
        Dialog chooser = dialogWith(R.id.tv_select_receive_address_add);
        chooser.findViewById(R.id.tv_select_receive_address_add).performClick();
        addAddress("王五", "13900000003", false);
        assertEquals("收货人：王五", text(R.id.tv_order_confirm_receive_name));

        confirm.findViewById(R.id.rl_order_confirm_address).performClick();
        LRecyclerView addresses = chooser.findViewById(R.id.recyclerview_select_receive_address);
        // Reopening reuses the chooser, which now lists both addresses.
        waitFor(() -> chooser.isShowing() && count(addresses) == 2);
        row(addresses, 0).performClick();
        // Picking row 0 closes the chooser and switches the receiver back to the first address.
        assertFalse(chooser.isShowing());
        assertEquals("收货人：李四", text(R.id.tv_order_confirm_receive_name));
    }
}
