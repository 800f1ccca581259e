/*
 * Binds each repayment-plan entry from the base adapter's data list into an item_pay_plan row
 * drawn as a timeline. onBindViewHolder first sets the row's top and bottom connector views from
 * its place in the list, then fills the due date, installment count, total, status and a composed
 * breakdown line. The breakdown always starts with the principal and adds the fee and overdue
 * parts only when PriceUtils reports them non-zero.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.PayPlanBean;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.lrecyclerview.ListBaseAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

/**
 * 功能：还款计划列表Adapter
 */

public class PayPlanListAdapter extends ListBaseAdapter<PayPlanBean.DetailVOSBean> {

    public PayPlanListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_plan;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        View topView = holder.getView(R.id.view_top_pay_plan);
        View bottomView = holder.getView(R.id.view_bottom_pay_plan);
        // The first row hides its top connector and the last row hides its bottom one, so the
        // timeline line starts and ends at real entries. A single-row list hides both.
        if (position == 0) {
            topView.setVisibility(View.INVISIBLE);
            // With one entry, position 0 is also the last row, so its bottom connector is hidden
            // too.
            bottomView.setVisibility(getDataList().size() == 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (position == getDataList().size() - 1) {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.INVISIBLE);
        } else {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        }
        PayPlanBean.DetailVOSBean mData = getDataList().get(position);
        TextView payTime = (TextView) holder.getView(R.id.tv_pay_plan_time);
        payTime.setText(mData.getShouldPayDate());
        TextView num = (TextView) holder.getView(R.id.tv_pay_plan_num_qi);
        num.setText(mData.getPayMonthCount());
        TextView totalPayNum = (TextView) holder.getView(R.id.tv_pay_plan_service_money_show);
        totalPayNum.setText(mData.getPayTotal());
        TextView serviceMoney = (TextView) holder.getView(R.id.tv_pay_plan_service_money);

        // Example: service money zero and overdue money non-zero gives the principal label, the
        // capital, then the overdue label and amount, with no fee segment.
        StringBuffer payString = new StringBuffer();
        payString.append(MyApp.getContext().getString(R.string.incloud_principal)).append(mData.getCapital());
        if (PriceUtils.isNotZero(mData.getServiceMoney())) {
            payString.append(MyApp.getContext().getString(R.string.staging_fee)).append(mData.getServiceMoney());

        }
        if (PriceUtils.isNotZero(mData.getOverdueMoney())) {
            payString.append(MyApp.getContext().getString(R.string.overdue_fee)).append(mData.getOverdueMoney());

        }
        serviceMoney.setText(payString.toString());
        TextView status = (TextView) holder.getView(R.id.tv_pay_plan_status);
        // Status is shown as the text the bean returns, without mapping.
        status.setText(mData.getPayStatus());
    }

}
