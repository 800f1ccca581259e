/*
 * Binds a bank card for shopping payment in two requests: the get-code tap submits phone, card
 * number, ID number and name through BankCardPresenter.bindBankCard, and the confirm tap sends the
 * SMS code with the bind request number through verifyCode. The presenter answers through the
 * BankCardView callbacks: startVerifyCodeTimer starts the countdown on the get-code text,
 * onVerifyCodeFailed resets it, and showCardSubmitted stores the request number that the confirm
 * step needs. The countdown timer is shared state, so each path that ends or restarts it goes
 * through cancelTimer. On success, a RefreshEvent(121) is posted and the screen closes.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter2.BankCardPresenter;
import com.bravevo.meihaoapp.ui.view.BankCardView;
import com.bravevo.meihaoapp.utils.KeyboardUtils;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.VerifyCodeTimer;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.RefreshEvent;
import com.bravevo.meihaoapp.widget.CardNumberWatcher;
import com.bravevo.meihaoapp.widget.IdCardTextWatcher;
import com.bravevo.meihaoapp.widget.PhoneNumberWatcher;

/**
 * 购物付款绑定银行卡（易宝）：填写持卡人、身份证、卡号、预留手机号，获取验证码后确认绑卡。
 * 打开方：订单列表（TO_BIND_CARD_FLAG=1）、订单详情（=2）、确认订单，均带 TRANS_INIT_PAY_BEAN。
 * 绑卡成功后发 RefreshEvent(121) 并关闭，回到原界面重新付款（此时 pay-init 会直接发短信验证码），
 * 所以这里不需要读取待付款订单和来源标记。
 */
public class ShoppingBindCardActivity extends BaseActivity implements BankCardView {

    private EditText mEtName;
    private EditText mEtIdCard;
    private EditText mEtCardNo;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvGetCode;

    private CardNumberWatcher cardNumberWatcher;
    private PhoneNumberWatcher phoneNumberWatcher;
    private IdCardTextWatcher idCardTextWatcher;

    private VerifyCodeTimer countDownTimer;//验证码倒计时
    /**
     * Stays null until showCardSubmitted runs. A later successful get-code replaces it, so confirm
     * always uses the newest bind request.
     */
    private String requestId;//bind-init 返回的绑卡请求号

    @Override
    protected BasePresenter createPresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_bind_card;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.bind_bank_card));

        mEtName = findViewById(R.id.et_shopping_bind_card_name);
        mEtIdCard = findViewById(R.id.et_shopping_bind_card_id_card);
        mEtCardNo = findViewById(R.id.et_shopping_bind_card_card_no);
        mEtPhone = findViewById(R.id.et_shopping_bind_card_phone);
        mEtCode = findViewById(R.id.et_shopping_bind_card_code);
        mTvGetCode = findViewById(R.id.tv_shopping_bind_card_get_code);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The card, phone and ID watchers insert separator spaces as the user types. Each field is
        // therefore passed through its own watcher's removeSeparators before it is submitted.
        cardNumberWatcher = new CardNumberWatcher(mEtCardNo, true, 4);
        mEtCardNo.addTextChangedListener(cardNumberWatcher);
        phoneNumberWatcher = new PhoneNumberWatcher(mEtPhone);
        mEtPhone.addTextChangedListener(phoneNumberWatcher);
        // 18 位身份证号加三个分隔空格（6-4-4-4）；构造时已自行挂到输入框上
        idCardTextWatcher = new IdCardTextWatcher(mEtIdCard, 21);
        idCardTextWatcher.setInputType(IdCardTextWatcher.TextInputType.IDCardNumberType);

        mTvGetCode.setOnClickListener(clickListener);
        findViewById(R.id.bt_shopping_bind_card_confirm).setOnClickListener(clickListener);
    }

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            switch (v.getId()) {
                // The arguments go in the order phone, card, ID, name. The three numbers are
                // stripped of separators and only the name is trimmed, so "6222 0200 1234" is sent
                // as "622202001234".
                case R.id.tv_shopping_bind_card_get_code://获取验证码（提交绑卡信息）
                    ((BankCardPresenter) mPresenter).bindBankCard(
                            phoneNumberWatcher.removeSeparators(mEtPhone.getText().toString()),
                            cardNumberWatcher.removeSeparators(mEtCardNo.getText().toString()),
                            idCardTextWatcher.removeSeparators(mEtIdCard.getText().toString()),
                            mEtName.getText().toString().trim(),
                            ShoppingBindCardActivity.this);
                    break;
                case R.id.bt_shopping_bind_card_confirm://确认绑卡
                    // Checks that step one has succeeded. Without a request number there is
                    // nothing to verify, so no request is sent.
                    if (TextUtils.isEmpty(requestId)) {
                        ToastUtils.show(R.string.pls_get_verify_code_first);
                        return;
                    }
                    ((BankCardPresenter) mPresenter).verifyCode(requestId, mEtCode.getText().toString().trim(), ShoppingBindCardActivity.this);
                    break;
            }
        }
    };

    /**
     * 校验通过、请求发出前：开始 60 秒倒计时
     */
    @Override
    public void startVerifyCodeTimer() {
        // Cancels any running countdown first. Otherwise a second get-code would leave two timers
        // writing to the same TextView.
        cancelTimer();
        countDownTimer = new VerifyCodeTimer(mTvGetCode, 60000L, 1000L);
        countDownTimer.start();
    }

    /**
     * bind-init 失败：停止倒计时，可重新获取
     */
    @Override
    public void onVerifyCodeFailed() {
        cancelTimer();
        // A cancelled countdown leaves its last text on the view. Resetting the text and the
        // clickable flag lets the user request a code again.
        mTvGetCode.setText(getString(R.string.get_verify_code_again));
        mTvGetCode.setClickable(true);
    }

    @Override
    public void showCardSubmitted(String bindRequestId) {
        requestId = bindRequestId;
        ToastUtils.show(R.string.verify_code_already_sent);
        // Focus moves to the code field, because the next step is typing the SMS code.
        mEtCode.requestFocus();
    }

    /**
     * 绑卡成功：通知订单列表刷新，回到打开本界面的订单界面重新付款
     */
    @Override
    public void showVerifySuccess() {
        // The timer is stopped before finish, so it cannot keep ticking on a closing screen.
        cancelTimer();
        EventBusUtil.postEvent(new RefreshEvent(121));
        ToastUtils.show(R.string.pay_bind_card_back_to_pay);
        finish();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen leaves view, including when finish runs after
        // success.
        KeyboardUtils.hideSoftInput(this, mEtCardNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it does not keep updating mTvGetCode after the activity is
        // destroyed.
        cancelTimer();
    }
}
