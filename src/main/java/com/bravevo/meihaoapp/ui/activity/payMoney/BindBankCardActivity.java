/*
 * Lets the user bind a bank card by entering a card number, phone number and verification code,
 * then opens the repayment screen. initData copies four ints from the launching intent, and text
 * watchers keep the typed card number, phone number and code in fields. One click listener reads
 * those fields: the get-code view sends phone and card to BankCardBindPresenter, and the confirm
 * button sends the code. The callbacks startVerifyCodeTimer, onVerifyCodeFailed and onCardBound
 * drive the countdown and the hand-off to PaybackActivity, and onDestroy cancels any running
 * countdown.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter.bill.BankCardBindPresenter;
import com.bravevo.meihaoapp.ui.view.ArticleDetailView;
import com.bravevo.meihaoapp.utils.KeyboardUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.VerifyCodeTimer;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.ErrorEvent;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.widget.CardNumberWatcher;
import com.bravevo.meihaoapp.widget.PhoneNumberWatcher;

/**
 * 绑定银行卡界面
 */
public class BindBankCardActivity extends BaseActivity implements ArticleDetailView {

    /**
     * Only the text watchers in initListener write these, so each stays null until its field is
     * edited; a tap before typing hands null to the presenter.
     */
    private String verifyCode, phoneNumber, cardNumber;
    /**
     * Bundle.getInt returns 0 for a missing key, so any extra the caller left out reads as 0.
     * payType and payWay go to the presenter, while detailId and bizType are only passed on to
     * PaybackActivity.
     */
    private int payType, payWay, detailId, bizType;
    private VerifyCodeTimer countDownTimer;//倒计时

    @Override
    protected BasePresenter createPresenter() {
        return createBindCardPresenter();
    }

    protected BankCardBindPresenter createBindCardPresenter() {
        return new BankCardBindPresenter(this);
    }

    /**
     * BindBankCardActivity_ViewBinding fills these five fields and fails if the layout lacks any
     * of these IDs.
     */
    @BindView(R.id.et_bindcard_card_id)
    EditText mEtBindcardCardId;
    @BindView(R.id.et_bindcard_phone_num)
    EditText mEtBindcardPhoneNum;
    @BindView(R.id.tv_bindcard_get_verifycode)
    TextView mTvBindcardGetVerifycode;
    @BindView(R.id.et_bindcard_input_verifycode)
    EditText mEtBindcardInputVerifycode;
    @BindView(R.id.bt_bindcard_sure)
    Button mBtBindcardSure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.bind_bank_card));
        // When the activity is started without extras the bundle is null and all four ints keep
        // their default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            payType = bundle.getInt("TRANSMIT_PAY_TYPE");
            payWay = bundle.getInt("TRANSMIT_PAY_WAY");
            detailId = bundle.getInt("TRANSMIT_DETAIL_ID");
            bizType = bundle.getInt("TRANSMIT_BIZ_TYPE");

        }
    }

    /**
     * 绑定监听
     */
    @Override
    public void initListener() {
        // super.afterTextChanged runs first so CardNumberWatcher handles the edit before
        // removeSeparators strips the separators and the digits are stored in cardNumber.
        mEtBindcardCardId.addTextChangedListener(new CardNumberWatcher(mEtBindcardCardId, true, 4) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                LogUtils.log("输入的卡号：" + removeSeparators(s.toString()));
                cardNumber = removeSeparators(s.toString());
            }
        });

        // This override does not call super.afterTextChanged, so it only stores the separator-free
        // number.
        mEtBindcardPhoneNum.addTextChangedListener(new PhoneNumberWatcher(mEtBindcardPhoneNum) {
            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = removeSeparators(s.toString());
            }
        });

        // Only afterTextChanged does any work; it stores the whole text as typed, without
        // trimming, for the confirm tap.
        mEtBindcardInputVerifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = s.toString();
            }
        });

        // Both views share one SafeClickListener and are told apart by view ID in onSafeClick.
        mTvBindcardGetVerifycode.setOnClickListener(clickListener);
        mBtBindcardSure.setOnClickListener(clickListener);
    }

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            super.onSafeClick(view);
            switch (view.getId()) {
                // Confirm sends only payType and the typed code; phone and card number reach the
                // presenter only through the get-code tap.
                case R.id.bt_bindcard_sure:
                    ((BankCardBindPresenter) mPresenter).confirmBindCode(payType, verifyCode, BindBankCardActivity.this);
                    break;
                // Requesting a code is the step that submits phone, card number, payType and
                // payWay to the presenter.
                case R.id.tv_bindcard_get_verifycode:
                    ((BankCardBindPresenter) mPresenter).bindBankCard(phoneNumber, cardNumber, payType, payWay, BindBankCardActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showData(Object result) {

    }

    @Override
    public void startVerifyCodeTimer() {
        // 60000 ms total with a 1000 ms tick gives a 60-step countdown shown on the get-code view;
        // a new call replaces the field without cancelling an earlier timer.
        countDownTimer = new VerifyCodeTimer(mTvBindcardGetVerifycode, 60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onVerifyCodeFailed() {
        // countDownTimer is only set by startVerifyCodeTimer, so calling this before any countdown has
        // started throws a NullPointerException.
        countDownTimer.cancel();
        resetVerifyCodeButton();
    }

    /**
     * 重置获取验证码按钮状态
     */
    private void resetVerifyCodeButton() {
        mTvBindcardGetVerifycode.setText(getString(R.string.get_verify_code));
        // Restoring clickability lets the user request a new code after a failure.
        mTvBindcardGetVerifycode.setClickable(true);
    }

    @Override
    public void onCardBound() {
        // Code 112 is what CurrentBillActivity.updateCurrentBillInfo listens for to reload its
        // bill, so it is posted before moving on.
        EventBusUtil.postEvent(new ErrorEvent(112));
        LogUtils.log("绑定成功跳转支付");
        Intent intent = new Intent(this, PaybackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TRANSMIT_DETAIL_ID", detailId);
        bundle.putInt("TRANSMIT_BIZ_TYPE", bizType);
        // Card and phone are passed as the separator-free strings kept by the watchers.
        bundle.putString("TRANSMIT_BIND_BANK_CARD_ID", cardNumber);
        bundle.putString("TRANSMIT_BIND_PHONE_NO", phoneNumber);
        intent.putExtras(bundle);
        openActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the activity stops, for example when PaybackActivity
        // opens on top.
        KeyboardUtils.hideSoftInput(this, mEtBindcardCardId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log("BindBankCardActivity被销毁");
        // The timer only exists after a code was requested; cancelling it stops ticks from
        // updating a view of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
