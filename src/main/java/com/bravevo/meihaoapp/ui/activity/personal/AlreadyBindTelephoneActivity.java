/*
 * Displays the phone number bound to the account and lets the user change it. The number arrives
 * in the launching intent under TRANSMIT_PERSONAL_PHONE_NO and is kept in phoneNo. It is forwarded
 * under the same key to ModifyPhoneNumActivity. When that screen returns RESULT_OK for request
 * 108, the number it sends back replaces phoneNo and the label. showData, the only view callback
 * here, is empty.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter.AlreadyBindTelephonePresenter;
import com.bravevo.meihaoapp.ui.view.WithdrawView;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;

public class AlreadyBindTelephoneActivity extends BaseActivity implements WithdrawView {

    @BindView(R.id.tv_already_bind_telephone)
    TextView mTvAlreadyBindTelephone;
    @BindView(R.id.bt_already_bind_revise)
    Button mBtsubmit;

    /**
     * Kept so the edit screen receives the current number, and so a number returned by that screen
     * is the one forwarded on the next edit.
     */
    private String phoneNo;

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            super.onSafeClick(view);
            Intent intent = new Intent(AlreadyBindTelephoneActivity.this, ModifyPhoneNumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TRANSMIT_PERSONAL_PHONE_NO", phoneNo);
            intent.putExtras(bundle);
            // Request code 108 brings the new number back to onActivityResult.
            launchActivityForResult(intent, 108);
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showData(Object o) {

    }

    protected AlreadyBindTelephonePresenter newPresenter() {
        return new AlreadyBindTelephonePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_already_bind_telephone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.already_bind_telephone));

        Bundle bundle = getIntent().getExtras();
        // Without extras, phoneNo stays null and the label keeps its layout text.
        if (bundle != null) {
            phoneNo = bundle.getString("TRANSMIT_PERSONAL_PHONE_NO");
            mTvAlreadyBindTelephone.setText(String.format(getString(R.string.already_bind_telephone_no), phoneNo));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtsubmit.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled edit leave the shown number unchanged. data is read
        // only on RESULT_OK, and in that case ModifyPhoneNumActivity.returnResult always attaches
        // an intent carrying the number.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            phoneNo = data.getStringExtra("TRANSMIT_PERSONAL_PHONE_NO");
            mTvAlreadyBindTelephone.setText(String.format(getString(R.string.already_bind_telephone_no), phoneNo));
        }
    }
}
