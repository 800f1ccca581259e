/*
 * Shows a fixed bank-card binding success screen: only the layout and the title are set, and
 * createPresenter returns null, so this screen has no presenter.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.os.Bundle;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;

public class BindBankCardResultActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_card_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.bind_bank_card_success));
    }
}
