/*
 * Drives the unpaid-order payment flow through Robolectric against the test server. An order is
 * created with OrderScreens.order, and pay is tapped on the list or detail screen. The no-card
 * dialog is answered by binding a card, and the SMS code is entered in ConfirmOrderQueryPayDialog.
 * Each test then checks the extras of the result screen that was started, or how that screen
 * polls. The list and detail tests share bindWhenAsked and payWithSmsCode and differ only in the
 * pay button id and the flag expected in the extras: 1 from the list, 2 from the detail. The
 * polling tests route RxJava's computation scheduler to the shared TestScheduler, so the interval
 * moves only when the test moves the clock, and realClock undoes that after every test.
 */
package com.bravevo.meihaoapp.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderDetailInfoActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderManagementActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.ShoppingBindCardActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.ShoppingPayResultActivity;
import com.bravevo.meihaoapp.utils.dialog.pay.ConfirmOrderQueryPayDialog;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an unpaid order (list, detail), binding a card for it, and watching the payment. */
public class OrderPayTest extends OrderScreens {
    /** Clock of the result screen's 5 s polling (an RxJava interval). */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void realClock() {
        // Passing null restores RxJava's default computation scheduler; without this, the
        // TestScheduler would stay installed for later tests, and their intervals would never fire
        // on their own.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void payFromTheListBindsACardFirstThenPaysWithTheSmsCode() {
        // Quantity 1 and voucher id 0 give a fresh unpaid order at the server.
        String id = order(1, 0);
        OrderManagementActivity list = openList(null);
        // bindWhenAsked makes the first pay tap itself, so the next tap is a second press, now
        // with a card bound, and it opens the SMS dialog instead of the bind prompt.
        bindWhenAsked(list, R.id.tv_order_management_pay, 1);
        tap(row(list, 0).findViewById(R.id.tv_order_management_pay));
        ConfirmOrderQueryPayDialog pay = dialog(ConfirmOrderQueryPayDialog.class);
        // Prefixing "1" makes the code wrong on purpose, so the first submit must fail with the
        // toast and leave the dialog open for payWithSmsCode.
        pay.getCodeInput().setText("1" + server.lastSmsCode());
        tap(pay.getSureButton());
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        payWithSmsCode();
        // The row must switch to the paid-and-waiting-to-ship status without reopening the list.
        waitFor(() -> texts(row(list, 0)).contains("待发货"));
        opensResult(list, id, 1);
    }

    @Test
    public void payFromTheDetailBindsACardFirstThenPaysWithTheSmsCode() {
        String id = order(1, 0);
        OrderDetailInfoActivity detail = openDetail(id);
        bindWhenAsked(detail, R.id.tv_order_detail_pay, 2);
        tap(detail.findViewById(R.id.tv_order_detail_pay));
        payWithSmsCode();
        opensResult(detail, id, 2);
    }

    @Test
    public void bindCardChecksCardIdPhoneAndNameBeforeAskingForACode() {
        ShoppingBindCardActivity bind = start(ShoppingBindCardActivity.class);
        // This is the code sent at login; the check after the loop proves that none of the four
        // rejected cases sent a new SMS.
        String loginCode = server.lastSmsCode();
        // Each row holds name, id card, card number, phone and the expected toast, and breaks
        // exactly one field: an 8-digit card, an empty id, a 10-digit phone or a blank name.
        String[][] cases = {
                {"张美好", "110101199001011234", "62220202", "13800000001", "银行卡号长度不正确"},
                {"张美好", "", CARD, "13800000001", "请输入身份证号"},
                {"张美好", "110101199001011234", CARD, "1380000000", "请输入手机号"},
                {" ", "110101199001011234", CARD, "13800000001", "请输入持卡人姓名"}};
        for (String[] c : cases) {
            fill(bind, c[0], c[1], c[2], c[3]);
            tap(bind.findViewById(R.id.tv_shopping_bind_card_get_code));
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // An unchanged label means no countdown started for a rejected case.
            assertEquals("获取验证码", text(bind, R.id.tv_shopping_bind_card_get_code));
        }
        assertEquals(loginCode, server.lastSmsCode());
        // The fields still hold the last case, shown as formatted while typed: the card in groups
        // of four (6222020200112233445 becomes "6222 0202 0011 2233 445"), the id as 6-4-4-4 and
        // the phone as 3-4-4.
        assertEquals("6222 0202 0011 2233 445", text(bind, R.id.et_shopping_bind_card_card_no));
        assertEquals("110101 1990 0101 1234", text(bind, R.id.et_shopping_bind_card_id_card));
        assertEquals("138 0000 0001", text(bind, R.id.et_shopping_bind_card_phone));

        // A 17-digit id gets past the checks above, but the code request still fails, and the
        // toast arrives asynchronously; the button then offers 重新获取, and confirm refuses because
        // no code was ever obtained.
        fill(bind, "张美好", "11010119900101123", CARD, "13800000001");
        tap(bind.findViewById(R.id.tv_shopping_bind_card_get_code));
        waitFor(() -> "请输入正确的身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("重新获取", text(bind, R.id.tv_shopping_bind_card_get_code));
        tap(bind.findViewById(R.id.bt_shopping_bind_card_confirm));
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultPollsEveryFiveSecondsUntilPaidThenOpensTheOrder() {
        // The handler must be set before the screen starts, so that its interval is created on the
        // TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        bindCard();
        String id = order(1, 0), payment = submitPayment(id);
        ShoppingPayResultActivity result = start(ShoppingPayResultActivity.class, resultIntent(id, payment));
        // triggerActions runs only what is due at the current virtual time, so the first query
        // goes out without the clock moving; the loop repeats until its response is logged.
        waitFor(() -> {
            clock.triggerActions();
            return queries() == 1;
        });
        // The payment turns paid before the next tick, so the second query should see it.
        server.markPaid(payment);
        // Four seconds is short of the 5 s period: still one query, and the status stays pending.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        assertEquals(1, queriesAfterAWhile());
        assertEquals("支付处理中", text(result, R.id.tv_shopping_pay_result_status));
        // Reaching 5 s fires the second query, which finds the payment paid.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> "支付成功".equals(text(result, R.id.tv_shopping_pay_result_status)));
        // Twelve more periods leave the count at 2, which shows that polling ended after success.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        assertEquals(2, queriesAfterAWhile());

        tap(result.findViewById(R.id.bt_shopping_pay_result_view_order));
        OrderDetailInfoActivity detail = next(result, OrderDetailInfoActivity.class);
        waitFor(() -> "待发货".equals(text(detail, R.id.tv_order_detail_status)));
        assertTrue(result.isFinishing());
    }

    @Test
    public void payResultStopsPollingWhenTheScreenCloses() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        bindCard();
        String id = order(1, 0), payment = submitPayment(id);
        // The controller is kept so that the test can drive the lifecycle down to destroy.
        ActivityController<ShoppingPayResultActivity> screen =
                Robolectric.buildActivity(ShoppingPayResultActivity.class, resultIntent(id, payment)).setup();
        waitFor(() -> {
            clock.triggerActions();
            return queries() == 1;
        });
        // After destroy, 60 s of virtual time must start no more queries, so closing the screen
        // has ended the interval.
        screen.pause().stop().destroy();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        assertEquals(1, queriesAfterAWhile());
    }

    /** Pay answers 70001001 (no card): its dialog opens the bind screen, which binds and returns. */
    private void bindWhenAsked(Activity screen, int payButton, int flag) {
        // On the list, the pay button sits inside row 0, while the detail screen holds it
        // directly.
        tap(screen instanceof OrderManagementActivity
                ? row((OrderManagementActivity) screen, 0).findViewById(payButton) : screen.findViewById(payButton));
        SureCancelDialog ask = dialog(SureCancelDialog.class);
        assertEquals("您还没有绑定银行卡，是否去绑卡？", ask.getTitleText().getText().toString());
        ask.getSureButton().performClick();
        ShoppingBindCardActivity bind = next(screen, ShoppingBindCardActivity.class);
        // The flag passed to the bind screen tells it who opened it: 1 for the list, 2 for the
        // detail.
        assertEquals(flag, bind.getIntent().getIntExtra("TO_BIND_CARD_FLAG", 0));
        fill(bind, "张美好", "110101199001011234", CARD, "13800000001");
        tap(bind.findViewById(R.id.tv_shopping_bind_card_get_code));
        // The countdown label shows at once on tap, before the send succeeds.
        assertEquals("60s", text(bind, R.id.tv_shopping_bind_card_get_code));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_shopping_bind_card_code)).setText(server.lastSmsCode());
        tap(bind.findViewById(R.id.bt_shopping_bind_card_confirm));
        // The bind screen finishing means control returns to the caller screen with the card
        // bound.
        waitFor(bind::isFinishing);
    }

    private void payWithSmsCode() {
        ConfirmOrderQueryPayDialog pay = dialog(ConfirmOrderQueryPayDialog.class);
        // The masked card ends in 3445, the last four digits of CARD.
        assertEquals("验证码已发送至手机13800000001", pay.getPhoneText().getText().toString());
        assertEquals("银行卡：**** **** **** 3445", pay.getBankText().getText().toString());
        assertEquals("60s", pay.getVerifyCodeButton().getText().toString());
        // One second of looper time steps the dialog's countdown from 60s to 59s.
        advance(1000);
        assertEquals("59s", pay.getVerifyCodeButton().getText().toString());
        pay.getCodeInput().setText(server.lastSmsCode());
        tap(pay.getSureButton());
        // The dialog closes only after the payment is accepted.
        waitFor(() -> !pay.isShowing());
    }

    private static void opensResult(Activity from, String orderId, int flag) {
        Intent result = shadowOf(from).getNextStartedActivity();
        assertEquals(ShoppingPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(orderId, result.getStringExtra("TRANS_ORDER_ID"));
        assertEquals(flag, result.getIntExtra("TO_PAY_RESULT_FLAG", 0));
        // The payment id must begin with "P" followed by the order id.
        assertTrue(result.getStringExtra("TRANS_PAY_BIZ_ORDER_ID").startsWith("P" + orderId));
    }

    private static void fill(ShoppingBindCardActivity bind, String name, String idCard, String cardNo, String phone) {
        int[] ids = {R.id.et_shopping_bind_card_name, R.id.et_shopping_bind_card_id_card,
                R.id.et_shopping_bind_card_card_no, R.id.et_shopping_bind_card_phone};
        String[] values = {name, idCard, cardNo, phone};
        // The ids and values are paired by index in the order name, id card, card number, phone.
        for (int i = 0; i < ids.length; i++) ((EditText) bind.findViewById(ids[i])).setText(values[i]);
    }

    private static Intent resultIntent(String orderId, String payment) {
        // Flag 1 makes the result screen behave as if it had been opened from the list.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShoppingPayResultActivity.class)
                .putExtra("TRANS_ORDER_ID", orderId).putExtra("TO_PAY_RESULT_FLAG", 1)
                .putExtra("TRANS_PAY_BIZ_ORDER_ID", payment);
    }

    /** Pay-result queries the server has answered (the app's OkHttp log). */
    private static long queries() {
        // Only lines starting with "<-- " (OkHttp's response lines) for the query URL are counted,
        // so a request still in flight is not counted yet.
        return ShadowLog.getLogsForTag("HttpLogger").stream()
                .filter(l -> l.msg.startsWith("<-- ") && l.msg.contains("customer/trans/query.json")).count();
    }

    /** The count once a request that a tick may have started had time to go out. */
    private static long queriesAfterAWhile() {
        try {
            // Real time is needed because the HTTP call runs off the looper; 300 ms lets a request
            // that a tick started finish, and advance(0) then runs what it posted before counting.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        advance(0);
        return queries();
    }
}
