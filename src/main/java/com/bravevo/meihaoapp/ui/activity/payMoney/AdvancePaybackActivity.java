/*
 * Runs the early-repayment screen. On start it asks AdvancePaybackPresenter to load the repayment
 * details, and showPaybackDetail fills the views and stores payType, payWay, detailId, the sign
 * URL, the mobile number and whether a bank account is bound. Those stored values decide what the
 * pay button does: route to card binding or JD signing when nothing is bound, or start a
 * verify-code flow (payType 1) or a confirm-and-pay flow (payType 3) when it is. Success callbacks
 * post a LoginEvent and open the result screen, and EventBus events for signing or binding trigger
 * a reload of the details.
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
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.bean.AdvancePaybackBean;
import com.bravevo.meihaoapp.presenter.bill.AdvancePaybackPresenter;
import com.bravevo.meihaoapp.ui.view.PaybackView;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.c.BindEventBus;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.TextEvent;
import com.bravevo.meihaoapp.utils.c.ErrorEvent;
import com.bravevo.meihaoapp.utils.c.LoginEvent;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelDialog;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelSureListener;
import com.bravevo.meihaoapp.utils.dialog.pay.PayQueryListener;
import com.bravevo.meihaoapp.utils.dialog.pay.QueryPaymentDialog;
import com.bravevo.meihaoapp.utils.dialog.pay.VerifyCodeInputListener;
import com.bravevo.meihaoapp.utils.VerifyCodeTimer;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * 提前还款
 **/
@BindEventBus
public class AdvancePaybackActivity extends BaseActivity implements PaybackView {

  @BindView(R.id.tv_advance_payback_should_money)
  TextView mTvAdvancePaybackShouldMoney;
  @BindView(R.id.tv_advance_payback_apply_money)
  TextView mTvAdvancePaybackApplyMoney;
  @BindView(R.id.tv_advance_payback_apply_time)
  TextView mTvAdvancePaybackApplyTime;
  @BindView(R.id.tv_advance_payback_month_count)
  TextView mTvAdvancePaybackMonthCount;
  @BindView(R.id.tv_advance_payback_left_month)
  TextView mTvAdvancePaybackLeftMonth;
  @BindView(R.id.tv_advance_payback_left_money)
  TextView mTvAdvancePaybackLeftMoney;
  @BindView(R.id.rl_advance_payback_left_money)
  RelativeLayout mRlAdvancePaybackLeftMoney;
  @BindView(R.id.tv_advance_payback_service_money)
  TextView mTvAdvancePaybackServiceMoney;
  @BindView(R.id.rl_advance_payback_service_money)
  RelativeLayout mRlAdvancePaybackServiceMoney;
  @BindView(R.id.tv_advance_payback_pay_type)
  TextView mTvAdvancePaybackPayType;
  @BindView(R.id.rl_advance_payback_pay_type)
  RelativeLayout mRlAdvancePaybackPayType;
  @BindView(R.id.tv_advance_payback_pay_account)
  TextView mTvAdvancePaybackPayAccount;
  @BindView(R.id.tv_advance_payback_notbind_card)
  TextView mTvAdvancePaybackNotbindCard;
  @BindView(R.id.rl_advance_payback_pay_account)
  RelativeLayout mRlAdvancePaybackPayAccount;
  @BindView(R.id.bt_advance_payback_pay_now)
  Button mBtAdvancePaybackPayNow;
  /**
   * True only when the last loaded details carried a non-empty bank account; it decides whether
   * the pay button pays or sends the user off to bind.
   */
  private boolean isBankBound;
  /**
   * Fixed at 102 and passed with every presenter payment call and to the card-binding screen.
   */
  private int bizType = 102;
  /**
   * Copied from the loaded details; only 1 and 3 are acted on, and any other value makes both the
   * pay button and the account row do nothing.
   */
  private int payType;
  private String jdSignUrl;
  private TextView verifyCodeButton;
  private String mobile;
  /**
   * Kept up to date on every keystroke in the verify-code dialog and read when the dialog
   * confirms.
   */
  private String verifyCode;
  /**
   * Created only when the presenter asks to start the countdown; cancelled on a verify-code
   * failure and in onDestroy.
   */
  private VerifyCodeTimer countDownTimer;
  private int payWay;
  private int detailId;

  /**
   * Required by the view interface; the details arrive through showPaybackDetail instead.
   */
  public void showBill(AdvancePaybackBean bill) {

  }

  protected AdvancePaybackPresenter createPresenter() {
    return new AdvancePaybackPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_advance_payback;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The load result comes back asynchronously through showPaybackDetail, so the stored pay
    // fields keep their defaults (payType 0, isBankBound false) until then.
    setTitleText(getString(R.string.early_payments));
    ((AdvancePaybackPresenter) mPresenter).loadAdvancePayback(this);
  }

  @Override
  protected void initListener() {
    super.initListener();
    mTvAdvancePaybackPayAccount.setOnClickListener(clickListener);
    mBtAdvancePaybackPayNow.setOnClickListener(clickListener);
  }


  private SafeClickListener clickListener = new SafeClickListener() {
    @Override
    protected void onSafeClick(View v) {
      // Runs the base listener's own click handling before the switch.
      super.onSafeClick(v);
      switch (v.getId()) {
        case R.id.tv_advance_payback_pay_account:
          navigateToPayment();
          break;
        case R.id.bt_advance_payback_pay_now:
          // Example: a bound card with payType 1 opens the verify-code dialog, a bound card with
          // payType 3 asks for confirmation, and with no card either type goes to the binding or
          // signing page.
          if (isBankBound) {
            if (payType == 1) {
              showVerifyCodeDialog();
            } else if (payType == 3) {
              showPayNowDialog();
            }
          } else {
            navigateToPayment();
          }
          break;
      }
    }
  };

  /**
   * Opens the bind-card screen for payType 1 or the JD signing web page for payType 3; with any
   * other type nothing opens.
   */
  private void navigateToPayment() {
    if (payType == 1) {
      Intent intent = new Intent(AdvancePaybackActivity.this, BindBankCardActivity.class);
      Bundle bundle = new Bundle();
      // The binding screen gets pay type, pay way, detail id and biz type, so it can continue the
      // same repayment.
      bundle.putInt("TRANSMIT_PAY_TYPE", payType);
      bundle.putInt("TRANSMIT_PAY_WAY", payWay);
      bundle.putInt("TRANSMIT_DETAIL_ID", detailId);
      bundle.putInt("TRANSMIT_BIZ_TYPE", this.bizType);
      intent.putExtras(bundle);
      openActivity(intent);
    } else if (payType == 3) {
      Intent intent = new Intent(AdvancePaybackActivity.this, JDPayWebviewActivity.class);
      Bundle bundle = new Bundle();
      // jdSignUrl is null until the details have loaded.
      bundle.putString("TRANSMIT_JD_SIGN_URL", jdSignUrl);
      intent.putExtras(bundle);
      openActivity(intent);
    }
  }

  private void showPayNowDialog() {
    SureCancelDialog sureCancelDialog = new SureCancelDialog(this, R.style.dialog);
    // Confirming runs the JD withholding payment for bizType; the outcome comes back through
    // onJdPaySuccess.
    sureCancelDialog.setOnSureListener(new SureCancelSureListener() {
      @Override
      public void onSure() {
        ((AdvancePaybackPresenter) mPresenter).confirmJdDaikouPay(bizType, AdvancePaybackActivity.this);
      }
    });
    sureCancelDialog.getTitleText().setText(R.string.if_pay_now);
    sureCancelDialog.show();
  }

  public void showVerifyCodeDialog() {
    QueryPaymentDialog queryPaymentDialog = new QueryPaymentDialog(AdvancePaybackActivity.this, R.style.dialog);
    // Asking for a code calls submitPayment, and confirming calls confirmYibaoPay with the code
    // typed so far.
    queryPaymentDialog.setListener(new PayQueryListener() {
      @Override
      public void onCancel() {

      }

      @Override
      public void onConfirm() {
        ((AdvancePaybackPresenter) mPresenter).confirmYibaoPay(verifyCode, bizType, AdvancePaybackActivity.this);
      }

      @Override
      public void onGetVerifyCode() {
        ((AdvancePaybackPresenter) mPresenter).submitPayment(bizType, AdvancePaybackActivity.this);
      }
    });
    queryPaymentDialog.setOnPayQueryVerifyCodeInputListener(new VerifyCodeInputListener() {

      @Override
      public void onInputChanged(Editable editable) {
        verifyCode = editable.toString();
      }
    });
    // Saved so the countdown and the reset can update this dialog's button; each new dialog
    // replaces the reference.
    verifyCodeButton = queryPaymentDialog.getVerifyCodeButton();
    // The bound mobile number is inserted into the format string; it is null if the details have
    // not loaded.
    queryPaymentDialog.getPhoneText().setText(String.format(getResources().getString(R.string.verify_code_already_sent_you_phone), mobile));
    queryPaymentDialog.show();
  }

  @Override
  public void startVerifyCodeTimer() {
    // Counts down 60000 ms in 1000 ms steps, so the button sees 60 ticks.
    countDownTimer = new VerifyCodeTimer(verifyCodeButton, 60000, 1000);
    countDownTimer.start();
  }

  @Override
  public void onVerifyCodeFailed() {
    // Assumes startVerifyCodeTimer already created countDownTimer; if not, this throws a
    // NullPointerException.
    countDownTimer.cancel();
    // Restores the button's text and makes it clickable so the user can ask for a new code.
    resetVerifyCodeButton();
  }

  @Override
  public void onJdPaySuccess() {
    ToastUtils.show(getString(R.string.pay_success_JD));
    // Event code 114 is posted for other EventBus subscribers after either kind of payment
    // succeeds.
    EventBusUtil.postEvent(new LoginEvent(114));
    Intent intent = new Intent(this, PaybackResultActivity.class);
    Bundle bundle = new Bundle();
    // The result screen gets only the pay type.
    bundle.putInt("TRANSMIT_PAY_TYPE", payType);
    intent.putExtras(bundle);
    openActivity(intent);
  }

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

  private void resetVerifyCodeButton() {
    verifyCodeButton.setText(getString(R.string.get_verify_code));
    verifyCodeButton.setClickable(true);
  }

  @Override
  public void showPaybackDetail(AdvancePaybackBean advancePaybackBean) {
    // Each text view is updated only when its value is non-empty, so an empty field keeps whatever
    // the view showed before.
    if (PriceUtils.isNotEmpty(advancePaybackBean.getNeedPayMoney())) {
      mTvAdvancePaybackShouldMoney.setText(advancePaybackBean.getNeedPayMoney());
    }
    if (PriceUtils.isNotEmpty(advancePaybackBean.getDebitStartDate())) {
      // The apply date is shown with a string resource appended after it.
      mTvAdvancePaybackApplyTime.setText(advancePaybackBean.getDebitStartDate().concat(getString(R.string.apply_fenqi)));
    }
    //总分期数
    mTvAdvancePaybackMonthCount.setText(String.format(getString(R.string.total_fenqi_num), String.valueOf(advancePaybackBean.getAllMonthCounts())));

    if (PriceUtils.isNotEmpty(advancePaybackBean.getNeedPayMonthCount())) {
      // The remaining-installments value is inserted into a format string resource.
      mTvAdvancePaybackLeftMonth.setText(String.format(getString(R.string.still_left_fenqi_num), advancePaybackBean.getNeedPayMonthCount()));
    }
    if (PriceUtils.isNotEmpty(advancePaybackBean.getApplyMoney())) {
      mTvAdvancePaybackApplyMoney.setText(advancePaybackBean.getApplyMoney());
    }
    if (PriceUtils.isNotEmpty(advancePaybackBean.getNeedPayCapital())) {
      mTvAdvancePaybackLeftMoney.setText(advancePaybackBean.getNeedPayCapital());
    }
    if (PriceUtils.isNotEmpty(advancePaybackBean.getServiceMoney())) {
      mTvAdvancePaybackServiceMoney.setText(advancePaybackBean.getServiceMoney());
    }
    if (PriceUtils.isNotEmpty(advancePaybackBean.getPayWayDesc())) {
      mTvAdvancePaybackPayType.setText(advancePaybackBean.getPayWayDesc());
    }
    //支付账户
    //根据是否存在银行卡来判断
    if (PriceUtils.isNotEmpty(advancePaybackBean.getBankAccount())) {
      // A bound account is shown masked, greyed and disabled, so tapping the row does not
      // navigate.
      mTvAdvancePaybackPayAccount.setText(PriceUtils.maskBankAccount(advancePaybackBean.getBankAccount()));
      mTvAdvancePaybackPayAccount.setTextColor(getResources().getColor(R.color.gray8));
      mTvAdvancePaybackPayAccount.setEnabled(false);
      mTvAdvancePaybackNotbindCard.setVisibility(View.GONE);
      isBankBound = true;
    } else {
      // With no account, the hint becomes visible and the row turns into an enabled,
      // theme-coloured link to binding.
      mTvAdvancePaybackNotbindCard.setVisibility(View.VISIBLE);
      mTvAdvancePaybackPayAccount.setText(getResources().getString(R.string.goto_bind_bank_card));
      mTvAdvancePaybackPayAccount.setTextColor(getResources().getColor(R.color.main_theme_color));
      mTvAdvancePaybackPayAccount.setEnabled(true);
      isBankBound = false;
    }
    // Stored after every load; later clicks and payment calls read these values.
    payType = advancePaybackBean.getPayType();
    jdSignUrl = advancePaybackBean.getSignUrl();
    payWay = advancePaybackBean.getPayWay();
    detailId = advancePaybackBean.getDetailId();
    mobile = advancePaybackBean.getMobile();
  }

  @Subscribe
  public void JDSignResult(TextEvent event) {
    if (event.getCode() == 111) { //京东代扣签约成功
      // Shows a binding-in-progress state with the row disabled; the reload below ends in
      // showPaybackDetail, which replaces this text again.
      mTvAdvancePaybackNotbindCard.setVisibility(View.GONE);
      mTvAdvancePaybackPayAccount.setText(R.string.on_binding_process);
      mTvAdvancePaybackPayAccount.setTextColor(getResources().getColor(R.color.main_theme_color));
      mTvAdvancePaybackPayAccount.setEnabled(false);
      ((AdvancePaybackPresenter) mPresenter).loadAdvancePayback(this);
    }
  }

  @Subscribe
  public void updateCurrentBillInfo(ErrorEvent event) {
    if (event.getCode() == 112) { //还款点击绑卡成功
      ((AdvancePaybackPresenter) mPresenter).loadAdvancePayback(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The timer exists only if a code was requested, hence the null check; clearing it stops ticks
    // after the screen is gone.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }


}
