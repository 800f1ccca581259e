/*
 * Shows the registration agreement on a plain screen: the layout supplies the text, initData only
 * sets the title, and the SimplePresenter is created but no calls are made on it here.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.os.Bundle;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter.SimplePresenter;
import com.bravevo.meihaoapp.ui.view.SettingsView;

/**
 * 用户注册协议：滚动显示 R.string.protocol_content 的文字（由关于我们打开，无参数）
 */
public class ProtocolDisplayActivity extends BaseActivity implements SettingsView {

    @Override
    protected BasePresenter createPresenter() {
        return new SimplePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol_display;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // No intent extras are read.
        setTitleText(getString(R.string.protocol_title));
    }
}
