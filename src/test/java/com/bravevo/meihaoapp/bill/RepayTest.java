/*
 * Robolectric tests that drive the app's bill repayment screens against the test server in the
 * inherited server field, tapping views, waiting for asynchronous loads and reading back texts.
 * The helpers chain together: currentBill opens the bill summary and then the current bill,
 * bindCard fills the card form and returns the payment screen it opens, payInDialog runs the SMS
 * dialog, and result reads the outcome screen. SMS codes are read from the server after each tap,
 * never typed from a fixed value. Server state carries across the steps of a test, and
 * settleRepayments is called before a reopened bill is expected to show paid instalments.
 */
package com.bravevo.meihaoapp.bill;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.ui.activity.payMoney.AdvancePaybackActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.BindBankCardActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.CurrentBillActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.JDPayWebviewActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.PaybackActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.PaybackResultActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.StagesBillActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;

import static com.bravevo.meihaoapp.bill.BillTest.openBill;
import static com.bravevo.meihaoapp.bill.BillTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repaying the instalment bill: Yibao card binding and SMS payment, JD agreement and withholding, early payoff. */
public class RepayTest extends AppTest {

    /**
     * The masked number shown once the card entered in bindCard is bound; only the last four
     * digits, 5678, come from the entered number 6217000010005678.
     */
    private static final String CARD = "**** **** **** 5678";

    /** Taps the view and returns the SMS code the server sent for it. */
    private String sms(View tap) {
        // The previous code is kept so that the wait below ends only when the tap has produced a
        // different code; a repeated identical code would not count as a change.
        String before = server.lastSmsCode();
        tap.performClick();
        waitFor(() -> !server.lastSmsCode().equals(before));
        return server.lastSmsCode();
    }

    /** The current bill of the user, opened from the summary and loaded. */
    private CurrentBillActivity currentBill(String mobile, String nickName) {
        // openBill is shared with BillTest and returns the instalment summary for the given user;
        // its payments row leads to the current bill.
        StagesBillActivity bill = openBill(this, mobile, nickName);
        bill.findViewById(R.id.rl_stagesbill_payments).performClick();
        CurrentBillActivity current = next(bill, CurrentBillActivity.class);
        // The instalment-number text is the sign that the bill data has arrived, so nothing is
        // read from the screen while it is still empty.
        waitFor(() -> !text(current, R.id.tv_currentbill_num_qi).isEmpty());
        return current;
    }

    /** On the bind screen the given one opened: card, phone, SMS code (countdown), confirm; the screen it opens next. */
    private PaybackActivity bindCard(Activity from) {
        // The caller must already have tapped the view that opens the bind screen, so that next
        // can pick up that started activity.
        BindBankCardActivity bind = next(from, BindBankCardActivity.class);
        ((EditText) bind.findViewById(R.id.et_bindcard_card_id)).setText("6217000010005678");
        ((EditText) bind.findViewById(R.id.et_bindcard_phone_num)).setText("13800000001");
        TextView getCode = bind.findViewById(R.id.tv_bindcard_get_verifycode);
        String code = sms(getCode);
        // One simulated second after the code request, the countdown label must read 59s.
        advance(1000);
        assertEquals("59s", getCode.getText().toString());
        ((EditText) bind.findViewById(R.id.et_bindcard_input_verifycode)).setText(code);
        // Confirming binds asynchronously; the wait holds until the bind screen has started a
        // follow-up activity, which this helper expects to be the payment screen.
        bind.findViewById(R.id.bt_bindcard_sure).performClick();
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        return next(bind, PaybackActivity.class);
    }

    /** Yibao dialog on the given screen: get the code (countdown), type it, confirm. */
    private void payInDialog(View payNow) {
        // The tap must open a dialog, and getLatestDialog returns the most recent dialog shown,
        // which is the payment dialog.
        payNow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The hint names the phone number entered in bindCard, so this helper only fits flows
        // where a card was bound with that number.
        assertEquals("验证码已发送至手机13800000001", ((TextView) dialog.findViewById(R.id.tv_query_payment_phone_no)).getText().toString());
        TextView getCode = dialog.findViewById(R.id.bt_query_payment_get_verifycode);
        String code = sms(getCode);
        advance(1000);
        // While the countdown runs the code button takes no clicks, so a second code cannot be
        // requested from it.
        assertFalse(getCode.isClickable());
        ((EditText) dialog.findViewById(R.id.et_query_payment_input_code)).setText(code);
        dialog.findViewById(R.id.bt_query_payment_sure).performClick();
    }

    /** The result screen the given one opened, and its text. */
    private String result(Activity from) {
        // The outcome screen starts only after the payment request returns, so the
        // started-activity queue is watched before next reads it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return text(next(from, PaybackResultActivity.class), R.id.tv_payback_result_text);
    }

    /** No card → bind form (code, countdown) → the bill shows the card (112) → pay with the new card → result. */
    @Test
    public void bindsAYibaoCardThenPaysTheCurrentBillWithIt() {
        CurrentBillActivity current = currentBill("13800000001", "美好小仙女");
        // With no bound card the account row shows the bind prompt instead of a card number.
        assertEquals(current.getString(R.string.goto_bind_bank_card), text(current, R.id.tv_currentbill_pay_account));
        // Pay now without a card leads to the bind screen instead of a payment.
        current.findViewById(R.id.bt_currentbill_pay_now).performClick();
        PaybackActivity pay = bindCard(current);
        // The bill screen stays open under the payment screen and updates its account text after
        // binding succeeds.
        waitFor(() -> CARD.equals(text(current, R.id.tv_currentbill_pay_account)));
        assertEquals(CARD, text(pay, R.id.tv_payback_bank_card));

        // This payment screen has its own code field and tips text in place of the dialog that
        // payInDialog handles.
        TextView getCode = pay.findViewById(R.id.tv_payback_get_verify_code);
        String code = sms(getCode);
        advance(1000);
        assertEquals("59s", getCode.getText().toString());
        assertEquals("验证码已发送至手机13800000001", text(pay, R.id.tv_payback_code_tips));
        ((EditText) pay.findViewById(R.id.et_payback_verify_code)).setText(code);
        pay.findViewById(R.id.bt_payback_sure).performClick();
        assertEquals(pay.getString(R.string.pay_success_yibao), result(pay));
        // After the result screen is started, the payment screen finishes itself.
        assertTrue(pay.isFinishing());
    }

    /** Yibao with the bound card in the SMS dialog → result; a second repayment while pending is refused. */
    @Test
    public void repaysTheCurrentBillByYibaoInTheSmsDialog() {
        CurrentBillActivity current = currentBill("13800000001", "美好小仙女");
        // Here the bind screen is reached from the account row; the payment screen that bindCard
        // returns is left alone and the bill pays through the dialog instead.
        current.findViewById(R.id.tv_currentbill_pay_account).performClick();
        bindCard(current);
        waitFor(() -> CARD.equals(text(current, R.id.tv_currentbill_pay_account)));
        View payNow = current.findViewById(R.id.bt_currentbill_pay_now);
        payInDialog(payNow);
        assertEquals(current.getString(R.string.pay_success_yibao), result(current));

        payNow.performClick(); // accepted but not settled: the server refuses a second one, the code button resets
        // The dialog opened by the second tap is fetched again rather than reusing the one from
        // payInDialog.
        TextView getCode = ShadowDialog.getLatestDialog().findViewById(R.id.bt_query_payment_get_verifycode);
        getCode.performClick();
        waitFor(() -> "您有一笔还款正在处理中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the countdown does not continue: the button shows its default text and
        // takes clicks again.
        assertEquals(current.getString(R.string.get_verify_code), getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    /** Overdue JD bill → sign the agreement (111, binding, reload) → withholding → result; once settled, JD early payoff. */
    @Test
    public void signsTheJdAgreementThenRepaysByWithholdingAndPaysOffEarly() throws Exception {
        StagesBillActivity bill = openBill(this, "13800000002", "美好二号");
        assertEquals("已逾期5天", text(bill, R.id.tv_stagesbill_lastday));
        bill.findViewById(R.id.rl_stagesbill_early_payoff).performClick();
        assertNull(shadowOf(bill).getNextStartedActivity()); // overdue: a snackbar instead
        // The snackbar message is neither a dialog nor a toast, so it is looked for among all
        // texts under the window's decor view.
        waitFor(() -> texts(bill.getWindow().getDecorView()).contains("当前账单已逾期，请联系客服！！！"));
        bill.findViewById(R.id.rl_stagesbill_payments).performClick();
        CurrentBillActivity current = next(bill, CurrentBillActivity.class);
        // The overdue charge is the value waited for; the title and the amount due are read only
        // after it has arrived.
        waitFor(() -> "15.00".equals(text(current, R.id.tv_currentbill_overdue_service_charge)));
        assertEquals(current.getString(R.string.overdue_bill), text(current, R.id.tv_titlebar_title));
        assertEquals("1040.00", text(current, R.id.tv_currentbill_should_money));

        // For this user pay now opens the agreement web page rather than a card form.
        current.findViewById(R.id.bt_currentbill_pay_now).performClick();
        JDPayWebviewActivity sign = next(current, JDPayWebviewActivity.class);
        WebView web = sign.findViewById(R.id.webview_jdpay);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "pages/jd-sign.html?consId=2", page);
        // The shadow web view only records the URLs it is asked to load, so the agreement step is
        // done by requesting the agree page from the test server directly; one byte is read after
        // the stream opens.
        try (InputStream agreed = new URL(page.replace("jd-sign.html", "jd-sign-agree.html")).openStream()) {
            agreed.read();
        }
        // Handing the done URL to the web view client simulates the page navigating there, and the
        // client reacts by finishing the signing screen.
        web.getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "pages/jd-sign-done.html?consId=2");
        assertTrue(sign.isFinishing());
        // Right after signing, the account row shows the binding-in-progress text, and it shows
        // the card number once the server reports the binding.
        assertEquals(current.getString(R.string.on_binding_process), text(current, R.id.tv_currentbill_pay_account));
        waitFor(() -> "**** **** **** 1234".equals(text(current, R.id.tv_currentbill_pay_account)));

        current.findViewById(R.id.bt_currentbill_pay_now).performClick();
        // Withholding asks only for a confirm tap, with no SMS code.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure_cancel_dialog_sure).performClick();
        assertEquals(current.getString(R.string.pay_success_JD), result(current));

        // Settles pending repayments on the server so that a freshly started bill reflects the
        // paid instalment.
        server.settleRepayments();
        StagesBillActivity settled = start(StagesBillActivity.class);
        waitFor(() -> "3/3".equals(text(settled, R.id.tv_stagesbill_num)));
        // The due date is computed from LocalDate.now(), so the check holds whatever day the test
        // runs.
        assertEquals("最后还款日：" + LocalDate.now().plusDays(25), text(settled, R.id.tv_stagesbill_lastday));
        // With the bill no longer overdue, early payoff opens its own screen, which picks up the
        // same bound card.
        settled.findViewById(R.id.rl_stagesbill_early_payoff).performClick();
        AdvancePaybackActivity early = next(settled, AdvancePaybackActivity.class);
        waitFor(() -> "**** **** **** 1234".equals(text(early, R.id.tv_advance_payback_pay_account)));
        early.findViewById(R.id.bt_advance_payback_pay_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure_cancel_dialog_sure).performClick();
        assertEquals(early.getString(R.string.pay_success_JD), result(early));
    }

    /** The payoff figures; no card → bind (bizType 102) → Yibao in the dialog → result; settled, nothing is left. */
    @Test
    public void paysOffTheWholeLoanEarlyByYibao() {
        StagesBillActivity bill = openBill(this, "13800000001", "美好小仙女");
        bill.findViewById(R.id.rl_stagesbill_early_payoff).performClick();
        AdvancePaybackActivity early = next(bill, AdvancePaybackActivity.class);
        // The total is waited on; the remaining-term and remaining-amount figures are read after
        // it.
        waitFor(() -> "4030.00".equals(text(early, R.id.tv_advance_payback_should_money)));
        assertEquals("剩余4期", text(early, R.id.tv_advance_payback_left_month));
        assertEquals("4000.00", text(early, R.id.tv_advance_payback_left_money));
        early.findViewById(R.id.bt_advance_payback_pay_now).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so bindCard can still take it;
        // early payoff passes 102 as the business type.
        assertEquals(102, shadowOf(early).peekNextStartedActivity().getIntExtra("TRANSMIT_BIZ_TYPE", 0));
        bindCard(early);
        waitFor(() -> CARD.equals(text(early, R.id.tv_advance_payback_pay_account)));
        // The payoff screen pays through the same SMS dialog as the current bill.
        payInDialog(early.findViewById(R.id.bt_advance_payback_pay_now));
        assertEquals(early.getString(R.string.pay_success_yibao), result(early));

        server.settleRepayments();
        StagesBillActivity settled = start(StagesBillActivity.class);
        // After settlement, the summary's current amount reads 0.00.
        waitFor(() -> "0.00".equals(text(settled, R.id.tv_currentbill_money)));
    }
}
