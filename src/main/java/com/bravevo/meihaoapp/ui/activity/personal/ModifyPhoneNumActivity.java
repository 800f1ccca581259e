/*
 * Lets the user bind a new phone number by requesting a verification code and then submitting the
 * number with that code. Two text watchers keep newPhoneNo and verifyCode in step with the inputs,
 * and the click listener hands those fields to PersonalInfoPresenter. The presenter calls back
 * startVerifyCodeTimer, onVerifyCodeSent, onVerifyCodeFailed or showInfoResult. On success the new
 * number is returned to the caller with RESULT_OK about one second later, and any countdown is
 * cancelled when the screen is destroyed.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.ModifyPersonalInfoBean;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.presenter.PersonalInfoPresenter;
import com.bravevo.meihaoapp.ui.view.PersonalInfoView;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.VerifyCodeTimer;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.LoginEvent;
import com.bravevo.meihaoapp.widget.PhoneNumberWatcher;

import java.util.concurrent.TimeUnit;

public class ModifyPhoneNumActivity extends BaseActivity implements PersonalInfoView {

    @BindView(R.id.tv_modify_phone_old_no)
    TextView mTvModifyPhoneOldNo;
    @BindView(R.id.et_modify_input_phone)
    EditText mEtModifyInputPhone;
    @BindView(R.id.et_modify_phone_verify_code)
    EditText mEtModifyPhoneVerifyCode;
    @BindView(R.id.tv_modify_phone_getcode)
    TextView mTvModifyPhoneGetcode;
    @BindView(R.id.bt_modify_phone_sure)
    Button mBtModifyPhoneSure;
    @BindView(R.id.ll_modify_phone_new_bind)
    LinearLayout mLlModifyPhoneNewBind;
    @BindView(R.id.ll_modify_phone_old_no)
    LinearLayout mLlModifyPhoneOldNo;

    /**
     * Read from preferences under MOBILE in initData and used only to choose which layout block is
     * shown; it is never sent to the presenter.
     */
    private String oldPhoneNo;
    /**
     * Holds the input with formatting removed by getPlainText. It is null until the user types,
     * and showInfoResult replaces it with the server's value.
     */
    private String newPhoneNo;

    private String verifyCode;

    /**
     * Created on each startVerifyCodeTimer call and kept so that a failed send or onDestroy can
     * cancel it.
     */
    private VerifyCodeTimer countDownTimer;

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            super.onSafeClick(view);
            switch (view.getId()) {
                case R.id.tv_modify_phone_getcode:
                    ((PersonalInfoPresenter) mPresenter).checkAndSendCode(ModifyPhoneNumActivity.this, newPhoneNo);
                    break;
                case R.id.bt_modify_phone_sure:
                    ((PersonalInfoPresenter) mPresenter).modifyPersonalInfo(newPhoneNo, verifyCode, ModifyPhoneNumActivity.this);
                    break;
            }
        }
    };


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected PersonalInfoPresenter newPresenter() {
        return new PersonalInfoPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone_num;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitleText(getString(R.string.modify_phone_num));

        // When MOBILE is absent, the default empty string applies, and the new-bind block is shown
        // instead of the current-number block.
        oldPhoneNo = (String) PreferenceManager.getInstance().get("MOBILE", "");

        if (!TextUtils.isEmpty(oldPhoneNo)) {
            mLlModifyPhoneNewBind.setVisibility(View.GONE);
            mLlModifyPhoneOldNo.setVisibility(View.VISIBLE);
            mTvModifyPhoneOldNo.setText(String.format(getString(R.string.current_bind_phone_no), oldPhoneNo));
        } else {
            mLlModifyPhoneOldNo.setVisibility(View.GONE);
            mLlModifyPhoneNewBind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        mEtModifyInputPhone.addTextChangedListener(new PhoneNumberWatcher(mEtModifyInputPhone) {
            @Override
            public void afterTextChanged(Editable s) {
                newPhoneNo = getPlainText(s.toString());
            }
        });

        mEtModifyPhoneVerifyCode.addTextChangedListener(new TextWatcher() {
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

        mTvModifyPhoneGetcode.setOnClickListener(clickListener);
        mBtModifyPhoneSure.setOnClickListener(clickListener);
    }


    @Override
    public void showData(Object o) {

    }


    @Override
    public void startVerifyCodeTimer() {
        // The countdown runs for 60000 ms in total and ticks every 1000 ms, which gives 60 ticks
        // on the get-code label.
        countDownTimer = new VerifyCodeTimer(mTvModifyPhoneGetcode, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onVerifyCodeSent() {
        ToastUtils.showToast(getString(R.string.verify_code_already_sent));
    }

    @Override
    public void onVerifyCodeFailed() {
        // If no timer was started, the label is left as it is. Otherwise the countdown stops and
        // the label is reset.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetGetCodeButton();
        }
    }

    /**
     * Restores the label text and makes it clickable again, so another code can be requested.
     */
    private void resetGetCodeButton() {
        mTvModifyPhoneGetcode.setText(getString(R.string.get_verify_code));
        mTvModifyPhoneGetcode.setClickable(true);
    }

    @Override
    public void showInfoResult(ModifyPersonalInfoBean personalInfo) {
        // The number reported by the server overwrites the typed one, so the caller receives the
        // server's value.
        newPhoneNo = personalInfo.getResultData();
        // Posted as sticky, so an event-bus subscriber that registers later still receives code
        // 109.
        EventBusUtil.postSticky(new LoginEvent(109));
        ToastUtils.showToast(getString(R.string.modify_success));

        // return the new number to the caller after a one-second delay
        Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Long>(this) {
            // observeOn moves this callback to the main thread, where returnResult sets the result
            // and finishes the activity.
            @Override
            protected void onResult(Long aLong) {
                returnResult();
            }
        });
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("TRANSMIT_PERSONAL_PHONE_NO", newPhoneNo);
        // RESULT_OK with this extra is exactly what AlreadyBindTelephoneActivity accepts for
        // request 108.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showRetry() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so it does not keep ticking after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
