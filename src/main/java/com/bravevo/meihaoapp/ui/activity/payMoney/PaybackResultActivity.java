/*
 * Shows the result text of a submitted repayment, chosen by the TRANSMIT_PAY_TYPE extra, and
 * closes when its back button is tapped.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter.bill.PayStatusPresenter;
import com.bravevo.meihaoapp.ui.view.MessageView;

/**
 * 还款结果：按 TRANSMIT_PAY_TYPE 显示已提交文字（1 易宝，3 京东代扣），返回按钮关闭
 */
public class PaybackResultActivity extends BaseActivity implements MessageView {

    @Override
    protected BasePresenter createPresenter() {
        return new PayStatusPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payback_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.bill_payback_result_title));
        // A missing extra reads as 0, which, like any value other than 1 or 3, shows the generic
        // submitted text.
        int payType = getIntent().getIntExtra("TRANSMIT_PAY_TYPE", 0);
        TextView resultText = findViewById(R.id.tv_payback_result_text);
        if (payType == 1) {//易宝支付
            resultText.setText(R.string.pay_success_yibao);
        } else if (payType == 3) {//京东代扣
            resultText.setText(R.string.pay_success_JD);
        } else {
            resultText.setText(R.string.bill_payback_submitted);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The button only finishes this screen; nothing is posted or returned.
        findViewById(R.id.bt_payback_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
