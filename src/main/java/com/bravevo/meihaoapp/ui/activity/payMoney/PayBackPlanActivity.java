/*
 * Shows a repayment plan. initData sets up the list and asks PayPlanPresenter to load it, and the
 * presenter's showPayPlan call fills the totals header and the per-period list. The header and
 * each of its two texts appear only when their values are non-empty. An empty-state text replaces
 * the list when there are no details.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.PayPlanBean;
import com.bravevo.meihaoapp.presenter.bill.PayPlanPresenter;
import com.bravevo.meihaoapp.ui.adapter.PayPlanListAdapter;
import com.bravevo.meihaoapp.ui.view.PayPlanView;
import com.bravevo.meihaoapp.utils.PriceUtils;

import java.util.List;

/**
 * 还款计划：总额头部 + 每期明细列表
 */
public class PayBackPlanActivity extends BaseActivity implements PayPlanView {

    private LinearLayout mLlPayPlanHeader;
    private TextView mTvPayPlanTotalCapital;
    private TextView mTvPayPlanAllMonthCount;
    private TextView mTvPayPlanEmpty;
    private RecyclerView mRecyclerView;
    /**
     * Created once in initData; showPayPlan swaps its data on each result.
     */
    private PayPlanListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return new PayPlanPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payback_plan;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.bill_pay_plan_title));
        mLlPayPlanHeader = findViewById(R.id.ll_pay_plan_header);
        mTvPayPlanTotalCapital = findViewById(R.id.tv_pay_plan_total_capital);
        mTvPayPlanAllMonthCount = findViewById(R.id.tv_pay_plan_all_month_count);
        mTvPayPlanEmpty = findViewById(R.id.tv_pay_plan_empty);
        mRecyclerView = findViewById(R.id.recyclerview_pay_plan);

        adapter = new PayPlanListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        ((PayPlanPresenter) mPresenter).loadPayPlan(this);
    }

    @Override
    public void showPayPlan(PayPlanBean bean) {
        //总额头部：有数据才显示
        boolean hasCapital = PriceUtils.isNotEmpty(bean.getTotalCapital());
        boolean hasMonthCount = PriceUtils.isNotEmpty(bean.getAllMonthCount());
        if (hasCapital) {
            // The total is shown as the money_icon string followed by the raw value, with no
            // reformatting.
            mTvPayPlanTotalCapital.setText(getString(R.string.money_icon).concat(bean.getTotalCapital()));
        }
        if (hasMonthCount) {
            mTvPayPlanAllMonthCount.setText(String.format(getString(R.string.total_fenqi_num), bean.getAllMonthCount()));
        }
        // Visibility is set on every call, so a later result without a value hides text left over
        // from an earlier one.
        mTvPayPlanTotalCapital.setVisibility(hasCapital ? View.VISIBLE : View.GONE);
        mTvPayPlanAllMonthCount.setVisibility(hasMonthCount ? View.VISIBLE : View.GONE);
        // For example, a total with an empty month count shows the header with only the total
        // text.
        mLlPayPlanHeader.setVisibility(hasCapital || hasMonthCount ? View.VISIBLE : View.GONE);

        //每期明细
        List<PayPlanBean.DetailVOSBean> details = bean.getDetailVOS();
        adapter.setDataList(details);
        // A null list counts as empty: the empty text is shown and the list is hidden.
        boolean empty = details == null || details.isEmpty();
        mTvPayPlanEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Left empty; the screen does not react to the end of loading.
     */
    @Override
    public void hideLoading() {
    }
}
