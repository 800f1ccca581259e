/*
 * Shows the outcome of a shopping payment. The presenter queries it with the pay order id from the
 * intent and calls back showPayPending or showPaySuccess. A paid flag makes success final: once it
 * is set, later pending or success callbacks change nothing, and the refresh event is posted only
 * once. The view-order button opens the order detail for the order id, with the caller flag
 * choosing how that screen is stacked.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.QueryPayResultBean;
import com.bravevo.meihaoapp.presenter2.PayResultPresenter;
import com.bravevo.meihaoapp.ui.view.PayResultView;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.RefreshEvent;

/**
 * 购物支付结果：每 5 秒查询一次支付单（TRANS_PAY_BIZ_ORDER_ID），20 处理中，30 支付成功。
 * 成功或离开本界面时停止查询（PayResultPresenter.stopPolling / detachView）。
 * 打开方：订单列表（TO_PAY_RESULT_FLAG=1）、订单详情（=2）、确认订单，均带 TRANS_ORDER_ID。
 */
public class ShoppingPayResultActivity extends BaseActivity implements PayResultView {

    private TextView mTvStatus;
    private TextView mTvTips;

    private String orderId;
    private int fromFlag;
    /**
     * Set on the first success. Late poll answers cannot turn the screen back to pending or post
     * the refresh event twice.
     */
    private boolean paid;

    @Override
    protected BasePresenter createPresenter() {
        return new PayResultPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_pay_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.pay_result_title));
        mTvStatus = findViewById(R.id.tv_shopping_pay_result_status);
        mTvTips = findViewById(R.id.tv_shopping_pay_result_tips);

        // Only the order id and caller flag are kept, for the view-order button. The query itself
        // uses the pay order id.
        orderId = getIntent().getStringExtra("TRANS_ORDER_ID");
        fromFlag = getIntent().getIntExtra("TO_PAY_RESULT_FLAG", 0);
        // 查询接口按支付单号查询（不是订单号）
        String payBizOrderId = getIntent().getStringExtra("TRANS_PAY_BIZ_ORDER_ID");
        // When no pay order id was passed, no query starts and the status texts keep their layout
        // defaults.
        if (!TextUtils.isEmpty(payBizOrderId)) {
            ((PayResultPresenter) mPresenter).loadPayResult(payBizOrderId, this);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.bt_shopping_pay_result_view_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingPayResultActivity.this, OrderDetailInfoActivity.class);
                intent.putExtra("TRANS_ORDER_ID", orderId);
                // Flag 1 and the confirm-order caller, which sends no flag and defaults to 0, both
                // open a new detail screen on top.
                if (fromFlag == 2) {
                    // 从订单详情进入：替换下面那个详情界面（重新加载状态），而不是再叠一个
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                openActivity(intent);
                // The result screen closes, so back from the detail does not return here.
                finish();
            }
        });
        findViewById(R.id.bt_shopping_pay_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showPayPending(QueryPayResultBean data) {
        if (paid) {
            return;
        }
        mTvStatus.setText(R.string.pay_result_pending);
        mTvTips.setText(R.string.pay_result_pending_tips);
    }

    @Override
    public void showPaySuccess(QueryPayResultBean data) {
        if (paid) {
            return;
        }
        paid = true;
        mTvStatus.setText(R.string.pay_result_success);
        mTvTips.setText(R.string.pay_result_success_tips);
        // 订单已变为待发货，通知订单列表刷新
        EventBusUtil.postEvent(new RefreshEvent(121));
    }
}
