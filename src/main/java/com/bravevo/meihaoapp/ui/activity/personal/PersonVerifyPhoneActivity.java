/*
 * Lets the user enter a phone number and an SMS code, then sends both to BindMobilePresenter
 * together with the union id, nickname and avatar URL taken from the launching intent. Two text
 * watchers keep the phone and verifyCode fields current, and one shared click listener reads those
 * fields when the get-code text or the confirm button is tapped. The RefundView callbacks then
 * drive the page: startVerifyCodeTimer runs a countdown on the get-code text, and
 * onVerifyCodeFailed stops it and restores the label. onLoginSuccess moves on to MainActivity, and
 * onIdCardRequired forwards everything to the ID card page. Any running timer is cancelled in
 * onDestroy.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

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
import com.bravevo.meihaoapp.presenter.BindMobilePresenter;
import com.bravevo.meihaoapp.ui.view.RefundView;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.VerifyCodeTimer;
import com.bravevo.meihaoapp.widget.PhoneNumberWatcher;

/**
 * 绑定手机号页面，通过短信验证码验证手机号
 */
public class PersonVerifyPhoneActivity extends BaseActivity implements RefundView {

    /**
     * Package-private so PersonVerifyPhoneActivity_ViewBinding in the same package can assign it;
     * the binding's unbind sets it back to null.
     */
    @BindView(R.id.et_person_verify_input_phone)
    EditText    mEtInputPhone;          //电话号码

    @BindView(R.id.et_person_verify_phone_verify_code)
    EditText    mEtVerifyCode;          //验证码输入框

    @BindView(R.id.tv_person_verify_phone_getcode)
    TextView    mTvGetVerifycode;       //获取验证码

    @BindView(R.id.bt_person_verify_sure)
    Button      mBtPersonVerifySure;    //提交信息

    /**
     * Raw text of the code box, stored untrimmed after every edit; null until the first edit and
     * empty after the box is cleared.
     */
    private String verifyCode;          //验证码
    private VerifyCodeTimer countDownTimer;
    /**
     * This field and the next two come from the intent extras, default to "" when a key is absent,
     * and stay null when the intent has no extras at all; they are passed unchanged to bindMobile
     * and onIdCardRequired.
     */
    private String unionId;
    private String nickName;
    private String headImgUrl;
    /**
     * Digits only, refreshed on every edit by the watcher in initListener; null until the first
     * edit, so sending a code before typing passes null.
     */
    private String phone;

    /**
     * Shared by the get-code text and the confirm button and dispatched on view id; phone and
     * verifyCode are read at click time, so each request uses whatever the watchers last stored.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            switch (v.getId()){
                case R.id.tv_person_verify_phone_getcode:
                    ((BindMobilePresenter) mPresenter).sendVerifyCode(PersonVerifyPhoneActivity.this, phone);
                    break;
                case R.id.bt_person_verify_sure:
                    ((BindMobilePresenter) mPresenter).bindMobile(PersonVerifyPhoneActivity.this, unionId, phone, verifyCode, nickName, headImgUrl);
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The casts in the click listener rely on this typed hook, because createPresenter returns
     * whatever it builds.
     */
    protected BindMobilePresenter buildPresenter() {
        return new BindMobilePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_verify_phone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.phone_verify));
        // Reads the same keys that onIdCardRequired writes again for the next page.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            unionId = bundle.getString("TRANSMIT_UNION_ID", "");
            nickName = bundle.getString("TRANSMIT_NICK_NAME","");
            headImgUrl = bundle.getString("TRANSMIT_HEAD_IMG", "");
        }
    }

    @Override
    public void showData(Object result) {

    }

    @Override
    public void initListener() {
        mEtInputPhone.addTextChangedListener(new PhoneNumberWatcher(mEtInputPhone) {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, so phone always matches the latest text of the box.
                phone = toPlainNumber(editable.toString());
            }
        });
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                verifyCode = editable.toString();
            }
        });
        //获取验证码
        mTvGetVerifycode.setOnClickListener(clickListener);
        //提交数据
        mBtPersonVerifySure.setOnClickListener(clickListener);
    }

    @Override
    public void startVerifyCodeTimer() {
        // The reference is kept so that onVerifyCodeFailed and onDestroy can cancel the countdown.
        countDownTimer = new VerifyCodeTimer(mTvGetVerifycode, 60000, 1000);
        countDownTimer.start();
    }

    /**
     * Also called for an empty or invalid number before any countdown ran, so the timer may still
     * be null.
     */
    @Override
    public void onVerifyCodeFailed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resetGetCodeButton();
    }

    private void resetGetCodeButton() {
        // Puts back the default label and makes the text clickable again so a new code can be
        // requested.
        mTvGetVerifycode.setText(getString(R.string.get_verify_code));
        mTvGetVerifycode.setClickable(true);
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        launchAndFinish(intent);
    }

    @Override
    public void onIdCardRequired() {
        Intent intent = new Intent(this, PersonVerifyIdCardActivity.class);
        Bundle data = new Bundle();
        // Forwards the phone under its own key and copies the three profile values under the keys
        // initData read; phone is null here if the box was never edited.
        data.putString("TRANSMIT_VERIFY_PHONE_NO",phone);
        data.putString("TRANSMIT_UNION_ID", unionId);
        data.putString("TRANSMIT_NICK_NAME", nickName);
        data.putString("TRANSMIT_HEAD_IMG", headImgUrl);
        intent.putExtras(data);
        openActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared after cancelling so the countdown no longer touches the views of a destroyed
            // page.
            countDownTimer = null;
        }
    }
}
