/*
 * Collects an ID card number and submits it together with identity details passed in by the
 * previous screen. initData reads the union id, verified phone, nickname and head image from the
 * intent. It also attaches an IdCardTextWatcher to the input, which keeps idNumber current. The
 * confirm button passes all five values to IdCardVerifyPresenter.verifyIdCard, and when the
 * presenter reports onLoginSuccess, MainActivity is opened.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter.IdCardVerifyPresenter;
import com.bravevo.meihaoapp.ui.view.CartView;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.widget.IdCardTextWatcher;

public class PersonVerifyIdCardActivity extends BaseActivity implements CartView {

    @BindView(R.id.et_person_verify_idcard)
    EditText mEtIdcard;
    @BindView(R.id.bt_person_verify_idcard_sure)
    Button mBtSure;

    private String unionId;
    private String verifyPhoneNo;
    private String nickName;
    private String headImg;
    /**
     * Null until the first text change, so submitting an untouched field sends null.
     */
    private String idNumber;

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            super.onSafeClick(view);

            ((IdCardVerifyPresenter) mPresenter).verifyIdCard(PersonVerifyIdCardActivity.this, unionId, idNumber, verifyPhoneNo, nickName, headImg);
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showData(Object o) {

    }

    protected IdCardVerifyPresenter newPresenter() {
        return new IdCardVerifyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_verify_idcard;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.ID_Card_verify));

        Bundle bundle = getIntent().getExtras();
        // When extras are present, any absent key defaults to an empty string. Without extras, all
        // four fields stay null.
        if (bundle != null) {
            unionId = bundle.getString("TRANSMIT_UNION_ID", "");
            verifyPhoneNo = bundle.getString("TRANSMIT_VERIFY_PHONE_NO", "");
            nickName = bundle.getString("TRANSMIT_NICK_NAME", "");
            headImg = bundle.getString("TRANSMIT_HEAD_IMG", "");
        }

        // The watcher is created and configured but not stored in a field. Its afterTextChanged
        // runs the parent's handling first, then copies getInputText into idNumber.
        new IdCardTextWatcher(mEtIdcard, 21) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                idNumber = getInputText();
            }
        }.setInputType(IdCardTextWatcher.TextInputType.IDCardNumberType);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtSure.setOnClickListener(clickListener);
    }


    @Override
    public void onLoginSuccess() {
        // Nothing here finishes this activity, so it stays on the back stack under MainActivity.
        openActivity(new Intent(this, MainActivity.class));
    }
}
