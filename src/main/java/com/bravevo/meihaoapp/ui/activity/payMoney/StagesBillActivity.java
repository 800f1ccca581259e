/*
 * Shows a staged-bill summary and sends the user on to the repayment screens. Each onResume asks
 * StagesBillPresenter to load the bill. The presenter answers through showBillDetail or
 * showBillPayment; both store the bean in stagesBill and fill the three text views. The single
 * click listener reads that stored bean: the payments row passes it to CurrentBillActivity, the
 * early-payoff row branches on its overdue status, and the plan link opens PayBackPlanActivity.
 * Closing the screen posts a LoginEvent with code 115 on the event bus.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.StagesBillBean;
import com.bravevo.meihaoapp.presenter.bill.StagesBillPresenter;
import com.bravevo.meihaoapp.ui.view.StagesBillView;
import com.bravevo.meihaoapp.utils.SnackbarUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.LoginEvent;

public class StagesBillActivity extends BaseActivity implements StagesBillView {

    @BindView(R.id.tv_currentbill_money)
    TextView mTvStagesbillMoney;
    @BindView(R.id.tv_stagesbill_num)
    TextView mTvStagesbillNum;
    @BindView(R.id.tv_stagesbill_lastday)
    TextView mTvStagesbillLastday;
    @BindView(R.id.tv_stagesbill_inquery_payback_plan)
    TextView mTvStagesbillInqueryPaybackPlan;
    @BindView(R.id.rl_stagesbill_payments)
    RelativeLayout mRlStagesbillPayments;
    @BindView(R.id.rl_stagesbill_early_payoff)
    RelativeLayout mRlStagesbillEarlyPayoff;

    /**
     * Last bill handed back by the presenter. It stays null until the first load answers, so a
     * click made before then sees no bill.
     */
    private StagesBillBean stagesBill;

    /**
     * One listener serves all three clickable views wired in initListener, and the clicked view's
     * id picks the branch.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            super.onSafeClick(view);
            Intent intent;
            switch (view.getId()) {
                case R.id.rl_stagesbill_payments://还款
                    intent = new Intent(StagesBillActivity.this, CurrentBillActivity.class);
                    Bundle bundle = new Bundle();
                    // The bean goes in under the key TRANSMIT_STAGESBILL_BEAN. If no load has
                    // answered yet, stagesBill is null and the extra carries null.
                    bundle.putSerializable("TRANSMIT_STAGESBILL_BEAN", stagesBill);
                    intent.putExtras(bundle);
                    openActivity(intent);
                    break;
                case R.id.rl_stagesbill_early_payoff://提前还款
                    // Early payoff opens only for status 0; status 1 shows the snackbar instead;
                    // any other status, or no bill loaded yet, does nothing.
                    if (stagesBill == null) {
                        break;
                    }
                    if (stagesBill.getOverdueStatus() == 0) {
                        openActivity(new Intent(StagesBillActivity.this, AdvancePaybackActivity.class));
                    } else if (stagesBill.getOverdueStatus() == 1){
                        SnackbarUtils.create(findViewById(android.R.id.content), "当前账单已逾期，请联系客服！！！", getResources().getColor(R.color.white),
                                getResources().getColor(R.color.main_theme_color)).show();
                    }
                    break;
                case R.id.tv_stagesbill_inquery_payback_plan://查询还款计划
                    openActivity(new Intent(StagesBillActivity.this, PayBackPlanActivity.class));
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // The base class keeps this as mPresenter, and onResume casts it back to
        // StagesBillPresenter, so any override of newPresenter must still return that type.
        return newPresenter();
    }

    protected StagesBillPresenter newPresenter() {
        return new StagesBillPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stages_bill;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.stages_bill));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlStagesbillPayments.setOnClickListener(clickListener);
        mRlStagesbillEarlyPayoff.setOnClickListener(clickListener);
        mTvStagesbillInqueryPaybackPlan.setOnClickListener(clickListener);
    }

    /**
     * The bill is fetched again each time this screen resumes, including when the user comes back
     * from a screen opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((StagesBillPresenter) mPresenter).loadStagesBill(this);
    }

    /**
     * Differs from showBillPayment only in the third line, which here shows the overdue day count
     * through the already_overdue_daynum format, with the number turned into a string first. The
     * presenter decides which of the two it calls.
     */
    @Override
    public void showBillDetail(StagesBillBean stagesBill) {

        this.stagesBill = stagesBill;

        mTvStagesbillMoney.setText(stagesBill.getNeedPayMoney());
        mTvStagesbillNum.setText(stagesBill.getNeedPayMonthCount());
        mTvStagesbillLastday.setText(String.format(getResources().getString(R.string.already_overdue_daynum), String.valueOf(stagesBill.getOverdueDays())));

    }

    /**
     * Fills the same views as showBillDetail, but the third line shows the last pay date through
     * the last_pay_day format.
     */
    @Override
    public void showBillPayment(StagesBillBean stagesBill) {
        this.stagesBill = stagesBill;

        mTvStagesbillMoney.setText(stagesBill.getNeedPayMoney());
        mTvStagesbillNum.setText(stagesBill.getNeedPayMonthCount());
        mTvStagesbillLastday.setText(String.format(getResources().getString(R.string.last_pay_day), stagesBill.getLastPayDate()));
    }

    public void showBill(StagesBillBean bill) {
    }

    @Override
    protected void onDestroy() {
        // The event is posted on every destroy, after the base teardown, so subscribers to
        // LoginEvent code 115 hear about each close of this screen.
        super.onDestroy();
        EventBusUtil.postEvent(new LoginEvent(115));
    }
}
