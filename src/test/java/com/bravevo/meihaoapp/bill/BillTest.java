/*
 * Checks the instalment bill summary reached from the Mine tab and the repayment plan behind it.
 * openBill logs in a seeded user, opens the stages entry and waits until the due date is filled
 * in, so callers get a loaded summary. Expected dates are computed from today, so the checks hold
 * on whatever day the tests run.
 */
package com.bravevo.meihaoapp.bill;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.AdvancePaybackActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.CurrentBillActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.PayBackPlanActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.StagesBillActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Instalment bill summary and repayment plan. */
public class BillTest extends AppTest {

    /**
     * Reads a TextView's text by id on any screen.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Mine tab, log in, wait for the profile (it carries the bill id), tap the stages entry: the loaded summary. */
    static StagesBillActivity openBill(AppTest test, String mobile, String nickName) {
        MainActivity main = start(MainActivity.class);
        ((CommonTabLayout) main.findViewById(R.id.tablayout_main)).getTitleView(3).performClick();
        // Lets the switch to the Mine tab run before logging in.
        advance(100);
        test.login(mobile);
        // Waits for the given nickname to appear on the main screen.
        waitFor(() -> nickName.equals(text(main, R.id.tv_username_myself)));
        main.findViewById(R.id.rl_myself_my_stages).performClick();
        StagesBillActivity bill = next(main, StagesBillActivity.class);
        // The due-date label stays empty until the summary has loaded, so the bill is returned
        // only once it is filled.
        waitFor(() -> !text(bill, R.id.tv_stagesbill_lastday).isEmpty());
        return bill;
    }

    /** Amount, period, due date of the current period; the three entries open their screens. */
    @Test
    public void summaryShowsTheCurrentPeriodAndOpensRepayEarlyPayoffAndPlan() {
        StagesBillActivity bill = openBill(this, "13800000001", "美好小仙女");
        // The current period's amount is 1030.00, and 3/6 means period 3 of 6.
        assertEquals("1030.00", text(bill, R.id.tv_currentbill_money));
        assertEquals("3/6", text(bill, R.id.tv_stagesbill_num));
        // The due date is 15 days from today, in LocalDate's yyyy-MM-dd form.
        assertEquals("最后还款日：" + LocalDate.now().plusDays(15), text(bill, R.id.tv_stagesbill_lastday));
        int[] entries = {R.id.rl_stagesbill_payments, R.id.rl_stagesbill_early_payoff, R.id.tv_stagesbill_inquery_payback_plan};
        Class<?>[] screens = {CurrentBillActivity.class, AdvancePaybackActivity.class, PayBackPlanActivity.class};
        // Each tap has to open the screen at the same index in screens.
        for (int i = 0; i < entries.length; i++) {
            bill.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Early payoff tapped before the bill has arrived opens nothing (and does not fail). */
    @Test
    public void earlyPayoffBeforeTheBillArrivesOpensNothing() {
        // Started on its own, with no bill loaded.
        StagesBillActivity bill = start(StagesBillActivity.class);
        bill.findViewById(R.id.rl_stagesbill_early_payoff).performClick();
        // No screen was started.
        assertNull(shadowOf(bill).getNextStartedActivity());
    }

    /** The plan lists every period with its total, breakdown and status (paid, overdue, due). */
    @Test
    @Config(qualifiers = "h800dp") // all three rows on screen
    public void planListsEveryPeriodWithItsAmountsAndStatus() {
        // The second seeded user has a three-period plan.
        StagesBillActivity bill = openBill(this, "13800000002", "美好二号");
        bill.findViewById(R.id.tv_stagesbill_inquery_payback_plan).performClick();
        PayBackPlanActivity plan = next(bill, PayBackPlanActivity.class);
        RecyclerView list = plan.findViewById(R.id.recyclerview_pay_plan);
        // The 800dp-tall screen lets the RecyclerView lay out all three rows, so its child count
        // can reach 3.
        waitFor(() -> list.getChildCount() == 3);
        // The total capital is 3 × 1000.00 of principal.
        assertEquals("¥3000.00", text(plan, R.id.tv_pay_plan_total_capital));
        assertEquals("共3期", text(plan, R.id.tv_pay_plan_all_month_count));
        LocalDate today = LocalDate.now();
        // Each row gives five texts in order: date, period, amount, breakdown and status. The
        // dates fall 35 days back, 5 days back and 25 days ahead, and only the middle row is
        // overdue and carries an overdue fee.
        assertEquals(Arrays.asList(
                today.minusDays(35).toString(), "1/3", "1025.00", "含本金1000.00，分期服务费20.00", "已还款",
                today.minusDays(5).toString(), "2/3", "1040.00", "含本金1000.00，分期服务费20.00，逾期费15.00", "已逾期",
                today.plusDays(25).toString(), "3/3", "1025.00", "含本金1000.00，分期服务费20.00", "待还款"), texts(list));
    }
}
