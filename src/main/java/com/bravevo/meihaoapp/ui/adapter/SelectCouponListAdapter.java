/*
 * Shows the coupons a user can pick from, in two layouts: type 0 rows are selectable coupons and
 * type 1 rows are coupons that cannot be used. A full bind fills value, name, validity range,
 * spending threshold and category scope; limited-scope coupons get a row that expands to list the
 * allowed categories, with the expanded flag stored on the bean. Tapping the check icon only
 * reports the position and current selection to the registered listener. A partial refresh
 * carrying the "changeSelect" payload redraws just that icon from the bean's selected flag.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.lrecyclerview.BaseMultiAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

import java.util.List;

/**
 * 功能：选择优惠券列表适配器
 */

public class SelectCouponListAdapter extends BaseMultiAdapter<CouponListBean.ListBean> {

    /**
     * Receives check-icon taps; may be null, in which case taps do nothing.
     */
    private OnCouponSelectListener listener;

    public SelectCouponListAdapter(Context context) {
        super(context);
        // These type numbers must match what each bean's getItemType returns, since
        // onBindViewHolder switches on the bean's type to pick the binder.
        this.addItemType(0, R.layout.item_select_discount_coupon);
        this.addItemType(1, R.layout.item_select_discount_coupon_not_available);
    }

    @Override
    public void onBindViewHolder(final SuperViewHolder holder, final int position) {
        final CouponListBean.ListBean bean = getDataList().get(position);
        // Any type other than 0 or 1 leaves the row's views unbound.
        switch (bean.getItemType()) {
            case 0:
                bindAvailableCoupon(holder, bean, position);
                break;
            case 1:
                bindDisabledCoupon(holder, bean);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindPartialItem(SuperViewHolder holder, final int position, List payloads) {
        super.bindPartialItem(holder, position, payloads);
        // Only a first payload equal to "changeSelect" is handled; it updates just the check icon
        // and leaves the rest of the row as bound before.
        if (!payloads.isEmpty() && payloads.get(0).equals("changeSelect")) {
            final CouponListBean.ListBean bean = getDataList().get(position);
            ImageView imgSelected = (ImageView) holder.getView(R.id.iv_select_coupon_item_choose_img);
            //判断选择状态
            if (bean.isSelected()) {
                imgSelected.setImageResource(R.mipmap.img_select_coupon_choosed);
            } else {
                imgSelected.setImageResource(R.mipmap.img_select_coupon_not_choose);
            }
        }
    }

    /**
     * 初始化可使用的优惠券
     *
     * @param holder   holder
     * @param bean     实体类
     * @param position 索引
     */
    private void bindAvailableCoupon(final SuperViewHolder holder, final CouponListBean.ListBean bean, final int position) {
        //设置优惠券显示价值
        TextView tvValue = (TextView) holder.getView(R.id.tv_select_coupon_item_value);
        // Value is shown as the currency symbol followed by the bean's worth value as-is.
        tvValue.setText(DeviceUtils.getString(R.string.money_icon) + bean.getWorthValue());

        //优惠券名字
        TextView tvName = (TextView) holder.getView(R.id.tv_select_coupon_item_name);
        tvName.setText(bean.getVoucherName());
        //有效期
        TextView tvDeadline = (TextView) holder.getView(R.id.tv_select_coupon_item_deadline);
        tvDeadline.setText(bean.getStartTime() + "-" + bean.getEndTime());
        //使用门槛
        TextView tvRule = (TextView) holder.getView(R.id.tv_select_coupon_item_rule);
        // The threshold is placed into the limit_floor format string.
        tvRule.setText(String.format(DeviceUtils.getString(R.string.limit_floor), bean
                .getLimitFloor()));

        /*使用范围*/
        TextView tvGoodsScope = (TextView) holder.getView(R.id.tv_select_coupon_item_goods_scope);
        //底部布局背景
        final LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_select_coupon_item_bottom);
        //底部显示具体商品名称布局，外部
        final LinearLayout llDetail = (LinearLayout) holder.getView(R.id.ll_select_coupon_item_detail_info);
        //展开/收起箭头
        final ImageView ivInfoIcon = (ImageView) holder.getView(R.id.iv_select_coupon_item_pull);
        //具体商品信息
        final TextView tvInfo = (TextView) holder.getView(R.id.tv_select_coupon_item_text_scope);

        //全部
        if (bean.getUseRange() == 1) {
            tvGoodsScope.setText(DeviceUtils.getString(R.string.all_category));
            llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one);
            tvInfo.setVisibility(View.GONE);
            llDetail.setVisibility(View.GONE);
        } else if (bean.getUseRange() == 2) {
            //有限制
            tvGoodsScope.setText(DeviceUtils.getString(R.string.limit_category));
            llDetail.setVisibility(View.VISIBLE);
            //展开状态
            if (bean.isFold()) {
                llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two);
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(formatCategoryNames(bean
                        .getItemCategoryInfo()));
                ivInfoIcon.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
            } else {
                llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one);
                tvInfo.setVisibility(View.GONE);
                ivInfoIcon.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
            }
            // The toggle changes the views directly and flips the bean's flag, so a later rebind
            // of this row redraws the same expanded or collapsed state.
            llDetail.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (bean.isFold()) {
                        llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one);
                        tvInfo.setVisibility(View.GONE);
                        ivInfoIcon.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
                        bean.setFold(false);
                    } else {
                        llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two);
                        tvInfo.setVisibility(View.VISIBLE);
                        String content = formatCategoryNames(bean
                                .getItemCategoryInfo());
                        tvInfo.setText(content);
                        ivInfoIcon.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
                        bean.setFold(true);
                    }
                }

            });
        }
        //判断是否为选中
        final ImageView imgSelected = (ImageView) holder.getView(R.id.iv_select_coupon_item_choose_img);
        //判断选择状态
        if (bean.isSelected()) {
            imgSelected.setImageResource(R.mipmap.img_select_coupon_choosed);
        } else {
            imgSelected.setImageResource(R.mipmap.img_select_coupon_not_choose);
        }
        // The tap does not change isSelected or the icon; the icon only changes once the bean is
        // updated and the row rebound, e.g. by a partial refresh with "changeSelect". position is
        // the value captured when this row was bound.
        imgSelected.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (listener != null) {
                    listener.onCouponSelect(position, bean.isSelected());
                }

            }
        });
    }

    /**
     * 初始化不可使用的优惠券
     *
     * @param holder holder
     * @param bean   实体类
     */
    private void bindDisabledCoupon(SuperViewHolder holder, final CouponListBean.ListBean bean) {
        //设置优惠券显示价值
        TextView tvValue = (TextView) holder.getView(R.id.tv_select_coupon_item_disable_value);
        // Uses the disabled layout's own view ids; otherwise mirrors the available-coupon fields,
        // with white backgrounds and no selection icon.
        tvValue.setText(DeviceUtils.getString(R.string.money_icon) + bean.getWorthValue());

        //优惠券名字
        TextView tvName = (TextView) holder.getView(R.id.tv_select_coupon_item_disable_name);
        tvName.setText(bean.getVoucherName());
        //有效期
        TextView tvDeadline = (TextView) holder
                .getView(R.id.tv_select_coupon_item_disable_deadline);
        tvDeadline.setText(bean.getStartTime() + "-" + bean.getEndTime());
        //使用门槛
        TextView tvRule = (TextView) holder
                .getView(R.id.tv_select_coupon_item_disable_rule);
        tvRule.setText(String.format(DeviceUtils.getString(R.string.limit_floor),
                bean.getLimitFloor()));

        /*使用范围*/
        TextView tvGoodsScope = (TextView) holder.getView(R.id.tv_select_coupon_item_disable_goods_scope);
        //底部布局背景
        final LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_select_coupon_item_disable_bottom);
        //底部显示具体商品名称布局，外部
        final LinearLayout llDetail = (LinearLayout) holder.getView(R.id.ll_select_coupon_item_disable_detail_info);
        //展开/收起箭头
        final ImageView ivInfoIcon = (ImageView) holder.getView(R.id.iv_select_coupon_item_disable_pull);
        //具体商品信息
        final TextView tvInfo = (TextView) holder.getView(R.id.tv_select_coupon_item_disable_text_scope);

        //全部
        if (bean.getUseRange() == 1) {
            tvGoodsScope.setText(DeviceUtils.getString(R.string.all_category));
            llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one_white);
            tvInfo.setVisibility(View.GONE);
            llDetail.setVisibility(View.GONE);
        } else if (bean.getUseRange() == 2) {
            tvGoodsScope.setText(DeviceUtils.getString(R.string.limit_category));
            llDetail.setVisibility(View.VISIBLE);
            //展开状态
            if (bean.isFold()) {
                llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two_white);
                tvInfo.setText(formatCategoryNames(bean.getItemCategoryInfo()));
                tvInfo.setVisibility(View.VISIBLE);
                ivInfoIcon.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
            } else {
                llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one_white);
                tvInfo.setVisibility(View.GONE);
                ivInfoIcon.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
            }
            // Same expand/collapse toggle as the available layout, but with a plain click listener
            // rather than SafeClickListener.
            llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isFold()) {
                        llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one_white);
                        tvInfo.setVisibility(View.GONE);
                        ivInfoIcon.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
                        bean.setFold(false);
                    } else {
                        llItem.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two_white);
                        String content = formatCategoryNames(bean.getItemCategoryInfo());
                        tvInfo.setText(content);
                        tvInfo.setVisibility(View.VISIBLE);
                        ivInfoIcon.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
                        bean.setFold(true);
                    }
                }

            });
        }
    }


    /**
     * Replaces any earlier listener; passing null turns check-icon taps into no-ops.
     */
    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    private String formatCategoryNames(List<CouponListBean.ListBean.ItemCategoryInfoBean> itemCategoryInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("仅限");
        for (int i = 0; i < itemCategoryInfo.size(); i++) {
            stringBuilder.append(itemCategoryInfo.get(i).getName());
            // Skips the separator after the last name.
            if (i < itemCategoryInfo.size() - 1) {
                stringBuilder.append("、");
            }
        }
        stringBuilder.append("等产品使用");
        return stringBuilder.toString();
    }

    public interface OnCouponSelectListener {
        /**
         * position is the adapter index of the tapped row and isSelected is the bean's flag before
         * any change.
         */
        void onCouponSelect(int position, boolean isSelected);
    }

    /**
     * 局部刷新
     */
    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position, List payloads) {
        // Every payload bind goes through bindPartialItem; apart from "changeSelect", what happens
        // is left to the base class's bindPartialItem.
        bindPartialItem(holder,position,payloads);
    }
}
