/*
 * Binds orders to a list with two row types: 0 for an order and 1 for an empty placeholder that
 * gets no binding. An order row shows the status text and the first item's picture, name, price,
 * specification and quantity. It also shows the amount paid, the shipping part of it and the order
 * time. Action rows appear by status: pay or cancel for status 10, and confirm receipt for status
 * 40. Taps on the three buttons go to listeners set through the setters, and each receives the
 * row's position and bean.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.OrderListBean;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;
import com.bravevo.meihaoapp.utils.lrecyclerview.BaseMultiAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

public class OrderManagementAdapter extends BaseMultiAdapter<OrderListBean.ListBean> {
    /**
     * Each listener is read at click time and may stay null, in which case its button does
     * nothing.
     */
    private PayClickListener payListener;
    private CancelClickListener cancelListener;
    private ConfirmReceiveClickListener confirmReceiveListener;

    public OrderManagementAdapter(Context context) {
        super(context);
        addItemType(0, R.layout.item_order_management);
        addItemType(1, R.layout.item_order_empty);
    }


    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        OrderListBean.ListBean bean = getDataList().get(position);
        // The bean's type picks the binder. Types other than 0 and 1 leave the row as inflated.
        switch (bean.getItemType()) {
            case 0:
                bindOrderItem(holder, bean, position);
                break;
            case 1:
                showEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * The placeholder layout is shown as inflated, with nothing written to it.
     */
    private void showEmpty() {
    }

    private void bindOrderItem(SuperViewHolder holder, final OrderListBean.ListBean bean, final int position) {
        //状态描述
        TextView tv_order_status = holder.getView(R.id.tv_order_management_status);
        if (!TextUtils.isEmpty(bean.getCusStatusDesc())) {
            tv_order_status.setText(bean.getCusStatusDesc());
        } else {
            tv_order_status.setText("");
        }

        //商品信息
        ImageView iv_order_management_goods_img = (ImageView) holder.getView(R.id.iv_order_management_goods_img);
        TextView tv_order_management_goods_name = (TextView) holder.getView(R.id.tv_order_management_goods_name);
        TextView tv_order_management_goods_price = (TextView) holder.getView(R.id.tv_order_management_goods_price);
        TextView tv_order_management_guige = (TextView) holder.getView(R.id.tv_order_management_guige);
        TextView tv_order_management_number = (TextView) holder.getView(R.id.tv_order_management_number);
        // Without item info, the goods views are cleared so a recycled holder shows nothing of
        // the order it showed before.
        if (bean.getItemInfo() != null) {
            OrderListBean.ListBean.ItemInfoBean itemInfo = bean.getItemInfo();
            //图片
            if (!TextUtils.isEmpty(itemInfo.getItemFirstImage())) {
                GlideImageLoader.loadImage(context, itemInfo.getItemFirstImage(), iv_order_management_goods_img);
            }
            //名称
            if (!TextUtils.isEmpty(itemInfo.getItemName())) {
                tv_order_management_goods_name.setText(itemInfo.getItemName());
            }
            //价格设置￥符号并格式化
            tv_order_management_goods_price.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(itemInfo.getItemPrice()));
            //规格
            if (!TextUtils.isEmpty(itemInfo.getSpecification())) {
                // The specification is prefixed with the choosed_guige resource text, and an empty
                // specification clears the view.
                tv_order_management_guige.setText(DeviceUtils.getString(R.string.choosed_guige) + itemInfo.getSpecification());
            } else {
                tv_order_management_guige.setText("");
            }
            //数量
            tv_order_management_number.setText("x" + itemInfo.getItemNumber());
        } else {
            iv_order_management_goods_img.setImageDrawable(null);
            tv_order_management_goods_name.setText("");
            tv_order_management_goods_price.setText("");
            tv_order_management_guige.setText("");
            tv_order_management_number.setText("");
        }
        //合计(实付款)
        TextView tv_order_management_infact = (TextView) holder.getView(R.id.tv_order_management_fee_infact);
        // The paid-amount label, the currency sign and the formatted amount are concatenated in
        // that order.
        tv_order_management_infact.setText(DeviceUtils.getString(R.string.infact_paid_money) + DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(bean.getCusPayAmount()));
        //其中运费
        TextView tv_order_management_fee = (TextView) holder.getView(R.id.tv_order_management_express_fee);
        // include_express_fee is a format string whose one argument is the shipping amount,
        // already signed and formatted.
        tv_order_management_fee.setText(String.format(DeviceUtils.getString(R.string.include_express_fee), DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(bean.getExpressPayAmount())));

        TextView tv_order_management_time = (TextView) holder.getView(R.id.tv_order_management_time);

        //付款或取消订单
        int cusStatus = bean.getCusStatus();
        if (!TextUtils.isEmpty(bean.getOrderTime())) {
            tv_order_management_time.setText(bean.getOrderTime());
        } else {
            tv_order_management_time.setText("");
        }
        RelativeLayout rl_order_management_pay_or_cancel = (RelativeLayout) holder.getView(R.id.rl_order_management_pay_or_cancel);
        TextView tv_order_management_pay = (TextView) holder.getView(R.id.tv_order_management_pay);
        TextView tv_order_management_cancel = (TextView) holder.getView(R.id.tv_order_management_cancel);
        // Comparing the status's string form with "10" is the same as cusStatus == 10. Every other
        // status hides the pay-or-cancel row, so a recycled row never keeps buttons from an
        // earlier order.
        if (String.valueOf(cusStatus).equals("10")) {
            rl_order_management_pay_or_cancel.setVisibility(View.VISIBLE);
        } else {
            rl_order_management_pay_or_cancel.setVisibility(View.GONE);
        }

        //确认收货
        RelativeLayout rl_order_management_confirm_received = (RelativeLayout) holder.getView(R.id.rl_order_management_confirm_receive);
        TextView tv_order_management_confirm_received = (TextView) holder.getView(R.id.tv_order_management_confirm_received);
        // Likewise, only status 40 shows the confirm-receipt row, so at most one of the two action
        // rows is visible at a time.
        if (String.valueOf(cusStatus).equals("40")) {
            rl_order_management_confirm_received.setVisibility(View.VISIBLE);
        } else {
            rl_order_management_confirm_received.setVisibility(View.GONE);
        }

        //点击事件
        //付款
        tv_order_management_pay.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (payListener != null) {
                    payListener.onClick(position, bean);
                }
            }
        });
        //取消订单
        tv_order_management_cancel.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (cancelListener != null) {
                    cancelListener.onClick(position, bean);
                }
            }
        });
        //确认收货
        tv_order_management_confirm_received.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (confirmReceiveListener != null) {
                    confirmReceiveListener.onClick(position, bean);
                }
            }
        });
    }

    /**
     * Setting a listener replaces the previous one, and null silences that button's callback.
     */
    public void setPayListener(PayClickListener payListener) {
        this.payListener = payListener;
    }

    public void setCancelListener(CancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmReceiveListener(ConfirmReceiveClickListener confirmReceiveListener) {
        this.confirmReceiveListener = confirmReceiveListener;
    }

    /**
     * The three callbacks share one signature, so the caller tells them apart only by which setter
     * registered them.
     */
    public interface PayClickListener {
        void onClick(int position, OrderListBean.ListBean bean);
    }

    public interface CancelClickListener {
        void onClick(int position, OrderListBean.ListBean bean);
    }

    public interface ConfirmReceiveClickListener {
        void onClick(int position, OrderListBean.ListBean bean);
    }
}
