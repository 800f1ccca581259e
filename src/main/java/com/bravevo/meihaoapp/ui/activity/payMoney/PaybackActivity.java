/*
 * Collects an SMS code and pays a bill through YiBaoPayPresenter. initData reads the detail id,
 * business type, card and phone from the intent. The click listener sends either the code request
 * or the payment, and the presenter answers through startVerifyCodeTimer, onVerifyCodeFailed or
 * onPaySuccess. At most one VerifyCodeTimer is kept, and every path that ends the flow cancels it.
 * On success the screen posts LoginEvent(114) and moves to PaybackResultActivity with pay type 1.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter.bill.YiBaoPayPresenter;
import com.bravevo.meihaoapp.ui.view.OrderView;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.VerifyCodeTimer;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.LoginEvent;

/**
 * 绑卡成功后的还款界面（易宝短信支付），由 BindBankCardActivity 打开
 */
public class PaybackActivity extends BaseActivity implements OrderView {

    /**
     * detailId and bizType (101 current bill, 102 early payoff) come from BindBankCardActivity and
     * are sent with both the code request and the payment.
     */
    private int detailId, bizType;
    /**
     * The phone is shown as received; the card passes through PriceUtils.formatBankAccount first.
     */
    private String cardNumber, phoneNumber;
    /**
     * Null when no countdown runs; startVerifyCodeTimer replaces it rather than stacking a second
     * one.
     */
    private VerifyCodeTimer countDownTimer;//倒计时

    private TextView mTvPaybackBankCard;
    private TextView mTvPaybackPhone;
    private EditText mEtPaybackVerifyCode;
    private TextView mTvPaybackGetVerifyCode;
    private TextView mTvPaybackCodeTips;
    private Button mBtPaybackSure;

    @Override
    protected BasePresenter createPresenter() {
        return new YiBaoPayPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.bill_payback_title));
        mTvPaybackBankCard = findViewById(R.id.tv_payback_bank_card);
        mTvPaybackPhone = findViewById(R.id.tv_payback_phone);
        mEtPaybackVerifyCode = findViewById(R.id.et_payback_verify_code);
        mTvPaybackGetVerifyCode = findViewById(R.id.tv_payback_get_verify_code);
        mTvPaybackCodeTips = findViewById(R.id.tv_payback_code_tips);
        mBtPaybackSure = findViewById(R.id.bt_payback_sure);

        Bundle bundle = getIntent().getExtras();
        // Without extras the ids stay 0 and the card and phone stay null, so the two texts keep
        // their layout values.
        if (bundle != null) {
            detailId = bundle.getInt("TRANSMIT_DETAIL_ID");
            bizType = bundle.getInt("TRANSMIT_BIZ_TYPE");
            cardNumber = bundle.getString("TRANSMIT_BIND_BANK_CARD_ID");
            phoneNumber = bundle.getString("TRANSMIT_BIND_PHONE_NO");
        }
        if (PriceUtils.isNotEmpty(cardNumber)) {
            mTvPaybackBankCard.setText(PriceUtils.formatBankAccount(cardNumber));
        }
        if (PriceUtils.isNotEmpty(phoneNumber)) {
            mTvPaybackPhone.setText(phoneNumber);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvPaybackGetVerifyCode.setOnClickListener(clickListener);
        mBtPaybackSure.setOnClickListener(clickListener);
    }

    /**
     * One listener serves both views and tells them apart by id.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            super.onSafeClick(view);
            YiBaoPayPresenter presenter = (YiBaoPayPresenter) mPresenter;
            switch (view.getId()) {
                case R.id.tv_payback_get_verify_code://获取验证码
                    presenter.sendVerifyCode(detailId, bizType, PaybackActivity.this);
                    break;
                case R.id.bt_payback_sure://确认还款
                    // Surrounding spaces are trimmed from the typed code before it is submitted
                    // with bizType.
                    presenter.submitYiBaoPay(mEtPaybackVerifyCode.getText().toString().trim(), bizType, PaybackActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开始倒计时（验证码请求发出时）
     */
    @Override
    public void startVerifyCodeTimer() {
        // Any running timer is cancelled first, so two timers never drive the same text view.
        cancelCountDown();
        // Runs for 60000 ms with a 1000 ms step on the get-code view.
        countDownTimer = new VerifyCodeTimer(mTvPaybackGetVerifyCode, 60000L, 1000L);
        countDownTimer.start();
        // The tip names the phone number the code was sent to.
        mTvPaybackCodeTips.setText(String.format(getString(R.string.verify_code_already_sent_you_phone), phoneNumber));
        mTvPaybackCodeTips.setVisibility(View.VISIBLE);
    }

    /**
     * 验证码请求失败，重置按钮
     */
    @Override
    public void onVerifyCodeFailed() {
        cancelCountDown();
        mTvPaybackGetVerifyCode.setText(getString(R.string.get_verify_code));
        // The label and clickability are restored so another code can be requested.
        mTvPaybackGetVerifyCode.setClickable(true);
        mTvPaybackCodeTips.setVisibility(View.GONE);
    }

    /**
     * 易宝支付成功：通知刷新并打开还款结果（payType 1）
     */
    @Override
    public void onPaySuccess() {
        cancelCountDown();
        // Posted before leaving, so event-bus subscribers can refresh.
        EventBusUtil.postEvent(new LoginEvent(114));
        Intent intent = new Intent(this, PaybackResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TRANSMIT_PAY_TYPE", 1);
        intent.putExtras(bundle);
        launchAndFinish(intent);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled on destroy as well, so the timer does not outlive the screen.
        cancelCountDown();
    }
}
