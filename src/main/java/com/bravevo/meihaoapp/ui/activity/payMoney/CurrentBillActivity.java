/*
 * Shows the current instalment bill and lets the user repay it, or bind a card first. initData
 * sets the title from the passed bill's overdue status and asks RepayPresenter to load the bill.
 * showBillDetail and showBillRefund both go to bindBillDetail, which fills the views and stores
 * payType, signUrl, payWay, detailId, mobile and hasBankCard. The click handlers depend on those
 * stored values: with a bound card, payType 1 opens a verification-code dialog and payType 3 a
 * confirm dialog; without one, goToBindOrPay opens BindBankCardActivity or JDPayWebviewActivity.
 * Event subscribers for TextEvent 111 and ErrorEvent 112 reload the bill so the screen reflects a
 * binding made elsewhere.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CurrentBillDetailBean;
import com.bravevo.meihaoapp.bean.StagesBillBean;
import com.bravevo.meihaoapp.presenter.bill.RepayPresenter;
import com.bravevo.meihaoapp.ui.view.CurrentBillView;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.VerifyCodeTimer;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.ErrorEvent;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.LoginEvent;
import com.bravevo.meihaoapp.utils.c.BindEventBus;
import com.bravevo.meihaoapp.utils.c.TextEvent;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelDialog;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelSureListener;
import com.bravevo.meihaoapp.utils.dialog.pay.PayQueryListener;
import com.bravevo.meihaoapp.utils.dialog.pay.QueryPaymentDialog;
import com.bravevo.meihaoapp.utils.dialog.pay.VerifyCodeInputListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * 当期账单界面
 */
@BindEventBus
public class CurrentBillActivity extends BaseActivity implements CurrentBillView {

    /**
     * bizType starts at 101 and nothing here changes it; the others stay 0 until bindBillDetail
     * runs. Example: before the bill loads, hasBankCard is false and payType is 0, so pay-now
     * reaches goToBindOrPay, matches neither 1 nor 3, and does nothing.
     */
    private int payType, payWay, detailId, bizType = 101;
    /**
     * signUrl is used only in the payType 3 bind path, mobile only in the dialog text, and
     * verifyCode is written by the dialog's input listener.
     */
    private String signUrl, verifyCode, mobile;
    /**
     * Set only in bindBillDetail, from whether the bill carries a non-empty bank account.
     */
    private boolean hasBankCard;
    private VerifyCodeTimer countDownTimer;//倒计时
    /**
     * Taken from the verification dialog while it is open; both startVerifyCodeTimer and
     * resetVerifyCodeButton use it, so a countdown needs the dialog to have been shown first.
     */
    private TextView verifyCodeButton;

    /**
     * Text views whose contents come from bindBillDetail.
     */
    @BindView(R.id.tv_currentbill_num_qi)
    TextView mTvCurrentbillNumQi;
    @BindView(R.id.tv_currentbill_month_count)
    TextView mTvCurrentbillMonthCount;
    @BindView(R.id.tv_currentbill_apply_time)
    TextView mTvCurrentbillApplyTime;
    @BindView(R.id.tv_currentbill_deadline)
    TextView mTvCurrentbillDeadline;
    @BindView(R.id.tv_currentbill_should_money)
    TextView mTvCurrentbillShouldMoney;
    @BindView(R.id.tv_currentbill_notbind_card)
    TextView mTvCurrentbillNotbindCard;
    @BindView(R.id.tv_currentbill_pay_account)
    TextView mTvCurrentbillPayAccount;
    @BindView(R.id.bt_currentbill_pay_now)
    Button mBtCurrentbillPayNow;
    @BindView(R.id.tv_currentbill_pay_type)
    TextView mTvCurrentbillPayType;
    @BindView(R.id.rl_currentbill_pay_type)
    RelativeLayout mRlCurrentbillPayType;
    @BindView(R.id.rl_currentbill_pay_account)
    RelativeLayout mRlCurrentbillPayAccount;
    @BindView(R.id.rl_currentbill_detail)
    RelativeLayout mRlCurrentbillDetail;

    @BindView(R.id.tv_currentbill_applymoney)
    TextView mTvCurrentbillApplymoney;
    @BindView(R.id.tv_currentbill_fenqi_service_money)
    TextView mTvCurrentbillFenqiServiceMoney;
    @BindView(R.id.tv_currentbill_manager_charge)
    TextView mTvCurrentbillManagerCharge;
    @BindView(R.id.tv_currentbill_overdue_service_charge)
    TextView mTvCurrentbillOverdueServiceCharge;
    @BindView(R.id.tv_currentbill_already_paid)
    TextView mTvCurrentbillAlreadyPaid;

    /**
     * Of these rows, only the manager charge, overdue charge and already-paid rows are shown or
     * hidden by bindBillDetail; the others always keep their layout visibility.
     */
    @BindView(R.id.rl_currentbill_applymoney)
    RelativeLayout mRlCurrentbillApplymoney;
    @BindView(R.id.rl_currentbill_fenqi_service_money)
    RelativeLayout mRlCurrentbillFenqiServiceMoney;
    @BindView(R.id.rl_currentbill_manager_charge)
    RelativeLayout mRlCurrentbillManagerCharge;
    @BindView(R.id.rl_currentbill_overdue_service_charge)
    RelativeLayout mRlCurrentbillOverdueServiceCharge;
    @BindView(R.id.rl_currentbill_already_paid)
    RelativeLayout mRlCurrentbillAlreadyPaid;
    @BindView(R.id.tv_currentbill_pay_tips)
    TextView mTvCurrentbillPayTips;

    @Override
    protected BasePresenter createPresenter() {
        return createBillPresenter();
    }

    @Override
    public void showData(Object result) {
        // The result is cast to CurrentBillDetailBean and passed to onBillDetailLoaded, whose body
        // is empty, so views are only filled through showBillDetail and showBillRefund.
        onBillDetailLoaded((CurrentBillDetailBean) result);
    }

    protected RepayPresenter createBillPresenter() {
        return new RepayPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_current_bill;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields null and leaves the title unset; an overdueStatus other than 0
            // or 1 also sets no title.
            StagesBillBean stagesBill = (StagesBillBean) bundle.get("TRANSMIT_STAGESBILL_BEAN");
            if (stagesBill != null) {
                if (stagesBill.getOverdueStatus() == 0) {
                    setTitleText(getResources().getString(R.string.current_bill));
                } else if (stagesBill.getOverdueStatus() == 1) {
                    setTitleText(getResources().getString(R.string.overdue_bill));
                }
            }
        }
        ((RepayPresenter) mPresenter).loadCurrentBill(this);
    }

    /**
     * 设置点击事件
     */
    @Override
    protected void initListener() {
        // super.initListener runs first, then the two clickable views get the shared listener.
        super.initListener();
        mBtCurrentbillPayNow.setOnClickListener(clickListener);
        mTvCurrentbillPayAccount.setOnClickListener(clickListener);
    }

    /**
     * 点击事件
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            super.onSafeClick(view);
            switch (view.getId()) {
                case R.id.bt_currentbill_pay_now:
                    LogUtils.log("立即还款点击");
                    // Both branches rely on the values copied by the most recent bindBillDetail;
                    // with a bound card and a payType other than 1 or 3, the tap does nothing.
                    if (hasBankCard) {//已绑定卡
                        if (payType == 1) {//易宝支付
                            showVerifyCodeDialog();
                        } else if (payType == 3) {//京东快捷支付
                            showPayConfirmDialog();
                        }
                    } else {//未绑定卡
                        goToBindOrPay();//去绑定或者支付
                    }
                    break;
                // bindBillDetail disables this view when a card is bound, so this path is taken
                // when no card is bound.
                case R.id.tv_currentbill_pay_account:
                    LogUtils.log("绑定银行卡点击");
                    goToBindOrPay();//去绑定或者支付
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 账单
     */
    @Override
    public void showBillDetail(CurrentBillDetailBean bill) {
        // A normal bill and a refund bill are rendered by the same method.
        bindBillDetail(bill);
    }

    @Override
    public void showBillRefund(CurrentBillDetailBean bill) {
        bindBillDetail(bill);
    }

    /**
     * Public hook reached from showData; its body is empty.
     */
    public void onBillDetailLoaded(CurrentBillDetailBean bill) {
    }

    /**
     * 去绑定，支付
     */
    private void goToBindOrPay() {
        // payType 1 passes the four values that BindBankCardActivity.initData reads back under the
        // same keys.
        if (payType == 1) {//易宝支付
            Intent intent = new Intent(this, BindBankCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("TRANSMIT_PAY_TYPE", payType);
            bundle.putInt("TRANSMIT_PAY_WAY", payWay);
            bundle.putInt("TRANSMIT_DETAIL_ID", detailId);
            bundle.putInt("TRANSMIT_BIZ_TYPE", bizType);
            intent.putExtras(bundle);
            openActivity(intent);
        } else if (payType == 3) {//京东快捷支付
            // payType 3 passes only the sign URL taken from the last loaded bill.
            Intent intent = new Intent(CurrentBillActivity.this, JDPayWebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TRANSMIT_JD_SIGN_URL", signUrl);
            intent.putExtras(bundle);
            openActivity(intent);
        }
    }

    /**
     * 确认支付弹窗
     */
    private void showPayConfirmDialog() {
        // Only the sure button is given a listener; it calls confirmJdDaiKouPay with bizType.
        SureCancelDialog dialog = new SureCancelDialog(this, R.style.dialog);
        dialog.setOnSureListener(new SureCancelSureListener() {
            @Override
            public void onSure() {
                ((RepayPresenter) mPresenter).confirmJdDaiKouPay(bizType, CurrentBillActivity.this);
            }
        });
        dialog.getTitleText().setText("确认支付吗？");
        dialog.show();
    }

    /**
     * 输入验证码弹窗
     */
    public void showVerifyCodeDialog() {
        // A new dialog is built for each tap. onGetVerifyCode asks the presenter for a code via
        // confirmPayment, and onConfirm submits whatever verifyCode currently holds.
        QueryPaymentDialog queryDialog = new QueryPaymentDialog(this, R.style.dialog);
        queryDialog.setListener(new PayQueryListener() {
            @Override
            public void onConfirm() {
                ((RepayPresenter) mPresenter).submitYiBaoPay(verifyCode, bizType, CurrentBillActivity.this);

            }

            @Override
            public void onGetVerifyCode() {
                ((RepayPresenter) mPresenter).confirmPayment(bizType, CurrentBillActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });

        // verifyCode is a field, so a freshly opened dialog submits the code typed in an earlier
        // dialog until the user edits the input again.
        queryDialog.setOnPayQueryVerifyCodeInputListener(new VerifyCodeInputListener() {
            @Override
            public void onInputChanged(Editable s) {
                verifyCode = s.toString();
            }
        });

        // The dialog's button is stored before showing so the countdown and the reset can reach
        // it; each new dialog replaces this reference.
        verifyCodeButton = queryDialog.getVerifyCodeButton();
        // The bound phone number from the last loaded bill is inserted into the "code sent"
        // message.
        queryDialog.getPhoneText().setText(String.format(getResources().getString(R.string.verify_code_already_sent_you_phone), mobile));
        queryDialog.show();
    }

    @Override
    public void startVerifyCodeTimer() {
        // A 60-step, 60000 ms countdown on the dialog's button; it writes to the button stored by
        // showVerifyCodeDialog, so that dialog must have been opened first.
        countDownTimer = new VerifyCodeTimer(verifyCodeButton, 60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onVerifyCodeFailed() {
        countDownTimer.cancel();
        // After cancelling the countdown, the dialog's button gets its label and clickability
        // back.
        resetVerifyCodeButton();
    }

    /**
     * 京东快捷支付成功结果
     */
    @Override
    public void onJdPaySuccess() {
        ToastUtils.show(getString(R.string.pay_success_JD));
        // Posts an event with code 114 before opening the result screen, which receives only
        // payType; onYibaoPaySuccess does the same apart from its toast text.
        EventBusUtil.postEvent(new LoginEvent(114));
        Intent intent = new Intent(this, PaybackResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TRANSMIT_PAY_TYPE", payType);
        intent.putExtras(bundle);
        openActivity(intent);
    }

    /**
     * 易宝支付成功结果
     */
    @Override
    public void onYibaoPaySuccess() {
        ToastUtils.show(getString(R.string.pay_success_yibao));
        EventBusUtil.postEvent(new LoginEvent(114));
        Intent intent = new Intent(this, PaybackResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TRANSMIT_PAY_TYPE", payType);
        intent.putExtras(bundle);
        openActivity(intent);
    }

    /**
     * 重置获取验证码按钮状态
     */
    private void resetVerifyCodeButton() {
        // Acts on the button of the most recently opened verification dialog.
        verifyCodeButton.setText(getString(R.string.get_verify_code));
        verifyCodeButton.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer only exists once a code was requested, so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 显示账单详情
     */
    private void bindBillDetail(CurrentBillDetailBean showBean) {
        //最后还款日
        if (PriceUtils.isNotEmpty(showBean.getLastPayDate()))
            mTvCurrentbillDeadline.setText(showBean.getLastPayDate().concat(getString(R.string.should_pay_text)));
        //当前应还金额
        if (PriceUtils.isNotEmpty(showBean.getNeedPayMoney()))
            mTvCurrentbillShouldMoney.setText(showBean.getNeedPayMoney());
        //总分期数
        mTvCurrentbillMonthCount.setText(String.format(getString(R.string.total_fenqi_num), String.valueOf(showBean.getAllMonthCounts())));
        //申请分期时间
        if (PriceUtils.isNotEmpty(showBean.getDebitStartDate()))
            mTvCurrentbillApplyTime.setText(showBean.getDebitStartDate().concat(getString(R.string.apply_fenqi)));
        //当前期数
        if (PriceUtils.isNotEmpty(showBean.getNeedPayMonthCount()))
            mTvCurrentbillNumQi.setText(showBean.getNeedPayMonthCount());
        //本期应还本金
        if (PriceUtils.isNotEmpty(showBean.getNeedPayCapital()))
            mTvCurrentbillApplymoney.setText(showBean.getNeedPayCapital());
        //本期应还服务费
        if (PriceUtils.isNotEmpty(showBean.getServiceMoney()))
            mTvCurrentbillFenqiServiceMoney.setText(showBean.getServiceMoney());
        //本期应还管理费
        if (PriceUtils.isNotEmpty(showBean.getManageFee())) {
            // The fee is compared to "0" as an exact string, so a value such as "0.00" still shows
            // the row.
            if (!showBean.getManageFee().equals("0")) {
                mRlCurrentbillManagerCharge.setVisibility(View.VISIBLE);
                mTvCurrentbillManagerCharge.setText(showBean.getManageFee());
            } else
                mRlCurrentbillManagerCharge.setVisibility(View.GONE);
        } else
            mRlCurrentbillManagerCharge.setVisibility(View.GONE);
        //逾期利息
        if (showBean.getOverdueStatus() == 1) {
            // The overdue row is only touched when overdueStatus is 1; for any other status it
            // keeps its current visibility.
            if (PriceUtils.isNotEmpty(showBean.getOverdueInterests())) {
                mRlCurrentbillOverdueServiceCharge.setVisibility(View.VISIBLE);
                mTvCurrentbillOverdueServiceCharge.setText(showBean.getOverdueInterests());
            } else
                mRlCurrentbillOverdueServiceCharge.setVisibility(View.GONE);
        }
        //本期已还部分
        if (showBean.getOverdueStatus() == 0) {
            // The already-paid row is only touched when overdueStatus is 0, so an overdue bill
            // leaves it as it was.
            if (PriceUtils.isNotEmpty(showBean.getCurrentMonthPayed())) {
                mTvCurrentbillAlreadyPaid.setText(showBean.getCurrentMonthPayed());
                mRlCurrentbillAlreadyPaid.setVisibility(View.VISIBLE);
            } else
                mRlCurrentbillAlreadyPaid.setVisibility(View.GONE);
        }
        //支付渠道
        if (PriceUtils.isNotEmpty(showBean.getPayWayDesc()))
            mTvCurrentbillPayType.setText(showBean.getPayWayDesc());

        //绑定的银行卡
        if (PriceUtils.isNotEmpty(showBean.getBankAccount())) {//有绑定的银行卡
            // With a card bound, the account view is disabled so it no longer leads to
            // goToBindOrPay, and hasBankCard switches pay-now to direct payment.
            mTvCurrentbillNotbindCard.setVisibility(View.GONE);
            mTvCurrentbillPayAccount.setText(PriceUtils.formatBankAccount(showBean.getBankAccount()));
            mTvCurrentbillPayAccount.setTextColor(getResources().getColor(R.color.gray8));
            mTvCurrentbillPayAccount.setEnabled(false);
            mTvCurrentbillPayTips.setVisibility(View.VISIBLE);
            hasBankCard = true;
        } else {//无绑定的银行卡
            // The account view is enabled again, because an earlier load or JDSignResult may have
            // disabled it.
            mTvCurrentbillNotbindCard.setVisibility(View.VISIBLE);
            mTvCurrentbillPayAccount.setText(getResources().getString(R.string.goto_bind_bank_card));
            mTvCurrentbillPayAccount.setTextColor(getResources().getColor(R.color.main_theme_color));
            LogUtils.log("未绑定可以点击");
            mTvCurrentbillPayAccount.setEnabled(true);
            mTvCurrentbillPayTips.setVisibility(View.GONE);
            hasBankCard = false;
        }
        // These fields are overwritten on every load, while the text fields above keep their old
        // text when the new value is empty.
        payType = showBean.getPayType();
        signUrl = showBean.getSignUrl();
        payWay = showBean.getPayWay();
        detailId = showBean.getDetailId();
        mobile = showBean.getMobile();
    }

    /**
     * 京东签订协议成功返回结果
     */
    @Subscribe
    public void JDSignResult(TextEvent textEvent) {
        // Only code 111 is handled: the account view shows the in-progress text and stays disabled
        // until the reloaded bill's bindBillDetail replaces it.
        if (textEvent.getCode() == 111) {
            mTvCurrentbillNotbindCard.setVisibility(View.GONE);
            mTvCurrentbillPayAccount.setText(getString(R.string.on_binding_process));
            mTvCurrentbillPayAccount.setTextColor(getResources().getColor(R.color.main_theme_color));
            mTvCurrentbillPayAccount.setEnabled(false);
            mTvCurrentbillPayTips.setVisibility(View.GONE);
            ((RepayPresenter) mPresenter).loadCurrentBill(this);
        }
    }

    /**
     * 绑定银行卡成功
     */
    @Subscribe
    public void updateCurrentBillInfo(ErrorEvent errorEvent) {
        // Code 112 comes from BindBankCardActivity.onCardBound; reloading the bill updates
        // hasBankCard so the next tap pays directly.
        if (errorEvent.getCode() == 112) {//刷新账单
            ((RepayPresenter) mPresenter).loadCurrentBill(this);
        }
    }

}
