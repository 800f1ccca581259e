/*
 * Binds a list of coupons to one of four row layouts, chosen by each bean's item type: valid, used
 * and overdue coupons, plus an empty placeholder that gets no binding. The three coupon binders
 * fill the same fields from view ids specific to each layout: the value with a currency sign, the
 * name, the validity span, the minimum-spend rule and the scope. They differ only in backgrounds
 * and in the use-now button, which only valid coupons carry. Coupons limited to categories get a
 * fold toggle whose expanded state is stored on the bean itself, so a recycled row is redrawn in
 * the state the user left it. A caller registers a use-now listener through the setter, and each
 * click is forwarded with the row position.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.dialog.couponDialog.CouponUseNowListener;
import com.bravevo.meihaoapp.utils.lrecyclerview.BaseMultiAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

import java.util.List;

public class DiscountCouponListAdapter extends BaseMultiAdapter<CouponListBean.ListBean> {
    /**
     * Listener for the use-now button. It stays null until setOnUseNowClickListener is called, and
     * while it is null those clicks are ignored.
     */
    private CouponUseNowListener useNowListener;

    /**
     * The type keys here must match the case labels in onBindViewHolder; adding a coupon state
     * means registering its layout and adding a bind branch together.
     */
    public DiscountCouponListAdapter(Context context) {
        super(context);
        addItemType(10, R.layout.item_discount_coupon_list);
        addItemType(50, R.layout.item_discount_coupon_list_used);
        addItemType(40, R.layout.item_discount_coupon_list_overdue);
        addItemType(1, R.layout.item_coupon_list_empty);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        // The bean's own item type chooses the binder. A type with no case below falls to the
        // default branch and the row is left exactly as inflated.
        final CouponListBean.ListBean bean = getDataList().get(position);
        switch (bean.getItemType()) {
            case 1:
                bindEmpty(holder, bean);
                break;
            case 10:
                bindValidCoupon(holder, bean, position);
                break;
            case 50:
                bindUsedCoupon(holder, bean);
                break;
            case 40:
                bindOverdueCoupon(holder, bean);
                break;
            default:
                break;
        }
    }

    /**
     * The placeholder layout is shown as inflated, and nothing from the bean is written to it.
     */
    private void bindEmpty(SuperViewHolder holder, CouponListBean.ListBean bean) {
        //没做处理
    }

    private void bindValidCoupon(SuperViewHolder holder, final CouponListBean.ListBean bean, final int position) {
        TextView tv_coupon_value = holder.getView(R.id.tv_coupon_list_value);
        // The currency sign comes from a string resource and is prefixed to the worth value's
        // plain string form with no price formatting.
        tv_coupon_value.setText(DeviceUtils.getString(R.string.money_icon) + bean.getWorthValue());

        TextView tv_coupon_name = holder.getView(R.id.tv_coupon_name);
        tv_coupon_name.setText(bean.getVoucherName());

        TextView tv_coupon_deadline = holder.getView(R.id.tv_coupon_deadline);
        // Start and end times are joined by a single hyphen exactly as the bean holds them, with
        // no date parsing.
        tv_coupon_deadline.setText(bean.getStartTime() + "-" + bean.getEndTime());

        TextView tv_coupon_rule = holder.getView(R.id.tv_coupon_list_rule);
        // limit_floor is a format string that receives the minimum-spend amount as its one
        // argument.
        tv_coupon_rule.setText(String.format(DeviceUtils.getString(R.string.limit_floor), bean.getLimitFloor()));

        TextView tv_coupon_scope = holder.getView(R.id.tv_coupon_list_goods_scope);

        // These four views are final because the fold click listener below captures them and
        // changes them long after this bind returns.
        final LinearLayout ll_coupon_bottom = (LinearLayout) holder.getView(R.id.ll_coupon_list_item_bottom);
        final LinearLayout ll_coupon_list_detail = (LinearLayout) holder.getView(R.id.ll_coupon_list_item_detail_info);
        final ImageView iv_coupon_list_item_pull = (ImageView) holder.getView(R.id.iv_coupon_list_item_pull);
        final TextView tv_coupon_list_item_text_scope = (TextView) holder.getView(R.id.tv_coupon_list_item_text_scope);

        // For range 1 the detail row and the category text are hidden and the one-part bottom
        // background is used, so there is nothing to expand.
        if (bean.getUseRange() == 1) {
            //全品类
            tv_coupon_scope.setText(DeviceUtils.getString(R.string.all_category));
            ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one);
            tv_coupon_list_item_text_scope.setVisibility(View.GONE);
            ll_coupon_list_detail.setVisibility(View.GONE);
        } else if (bean.getUseRange() == 2) {
            //品类
            tv_coupon_scope.setText(DeviceUtils.getString(R.string.limit_category));
            ll_coupon_list_detail.setVisibility(View.VISIBLE);
            // A true isFold means expanded: two-part background, visible category text and up
            // arrow. False collapses the row to the one-part background with the down arrow. The
            // category text is rebuilt from the bean's list on every bind.
            if (bean.isFold()) {
                ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two);
                tv_coupon_list_item_text_scope.setVisibility(View.VISIBLE);
                tv_coupon_list_item_text_scope.setText(buildCategoryText(bean.getItemCategoryInfo()));
                iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
            } else {
                ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one);
                tv_coupon_list_item_text_scope.setVisibility(View.GONE);
                iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
            }

            // Each tap flips the same views this bind set, then writes the new state to the bean.
            // Without setFold, the next rebind of this position would undo the user's choice. The
            // adapter is not notified, so only this holder is redrawn.
            ll_coupon_list_detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.isFold()) {
                        ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one);
                        tv_coupon_list_item_text_scope.setVisibility(View.GONE);
                        iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
                        bean.setFold(false);
                    } else {
                        ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two);
                        // The category text is built only when expanding, from the bean's current
                        // category list.
                        String scope = buildCategoryText(bean.getItemCategoryInfo());
                        tv_coupon_list_item_text_scope.setText(scope);
                        tv_coupon_list_item_text_scope.setVisibility(View.VISIBLE);
                        iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
                        bean.setFold(true);
                    }
                }
            });
        }

        //点击去使用
        TextView tv_coupon_use_now = holder.getView(R.id.tv_coupon_list_use_now);
        // The position passed on is the one captured when this row was bound. The listener field
        // is read at click time, so a listener set after binding still receives clicks.
        tv_coupon_use_now.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (useNowListener != null) {
                    useNowListener.onUseNowClick(v, position);
                }
            }
        });
    }

    /**
     * Same as the valid binding but uses white backgrounds and has no use-now button.
     */
    private void bindUsedCoupon(SuperViewHolder holder, final CouponListBean.ListBean bean) {
        // Follows the same steps as bindValidCoupon, but every view is looked up under the used
        // layout's own ids, because each row type inflates a different layout.
        TextView tv_coupon_value = holder.getView(R.id.tv_coupon_list_used_value);
        tv_coupon_value.setText(DeviceUtils.getString(R.string.money_icon) + bean.getWorthValue());

        TextView tv_coupon_name = holder.getView(R.id.tv_coupon_used_name);
        tv_coupon_name.setText(bean.getVoucherName());

        TextView tv_coupon_deadline = holder.getView(R.id.tv_coupon_used_deadline);
        tv_coupon_deadline.setText(bean.getStartTime() + "-" + bean.getEndTime());

        TextView tv_coupon_rule = holder.getView(R.id.tv_coupon_list_used_rule);
        tv_coupon_rule.setText(String.format(DeviceUtils.getString(R.string.limit_floor), bean.getLimitFloor()));

        TextView tv_coupon_scope = holder.getView(R.id.tv_coupon_list_used_goods_scope);

        final LinearLayout ll_coupon_bottom = (LinearLayout) holder.getView(R.id.ll_coupon_list_item_used_bottom);
        final LinearLayout ll_coupon_list_detail = (LinearLayout) holder.getView(R.id.ll_coupon_list_item_used_detail_info);
        final ImageView iv_coupon_list_item_pull = (ImageView) holder.getView(R.id.iv_coupon_list_item_used_pull);
        final TextView tv_coupon_list_item_text_scope = (TextView) holder.getView(R.id.tv_coupon_list_item_used_text_scope);

        if (bean.getUseRange() == 1) {
            //全品类
            tv_coupon_scope.setText(DeviceUtils.getString(R.string.all_category));
            // Used coupons take the white variants of the one-part and two-part bottom
            // backgrounds. The fold arrows are the same drawables as for valid coupons.
            ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one_white);
            tv_coupon_list_item_text_scope.setVisibility(View.GONE);
            ll_coupon_list_detail.setVisibility(View.GONE);
        } else if (bean.getUseRange() == 2) {
            //品类
            tv_coupon_scope.setText(DeviceUtils.getString(R.string.limit_category));
            ll_coupon_list_detail.setVisibility(View.VISIBLE);
            if (bean.isFold()) {
                ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two_white);
                tv_coupon_list_item_text_scope.setVisibility(View.VISIBLE);
                tv_coupon_list_item_text_scope.setText(buildCategoryText(bean.getItemCategoryInfo()));
                iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
            } else {
                ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one_white);
                tv_coupon_list_item_text_scope.setVisibility(View.GONE);
                iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
            }

            // As with valid coupons, the toggle changes only this holder's views and stores the
            // new state on the bean, so recycling keeps it.
            ll_coupon_list_detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.isFold()) {
                        ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one_white);
                        tv_coupon_list_item_text_scope.setVisibility(View.GONE);
                        iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
                        bean.setFold(false);
                    } else {
                        ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two_white);
                        String scope = buildCategoryText(bean.getItemCategoryInfo());
                        tv_coupon_list_item_text_scope.setText(scope);
                        tv_coupon_list_item_text_scope.setVisibility(View.VISIBLE);
                        iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
                        bean.setFold(true);
                    }
                }
            });
        }
    }

    /**
     * Overdue coupons are bound just like used ones, with the same white backgrounds, but through
     * the overdue layout's ids. A change to the used binding needs the same change here.
     */
    private void bindOverdueCoupon(SuperViewHolder holder, final CouponListBean.ListBean bean) {
        TextView tv_coupon_value = holder.getView(R.id.tv_coupon_list_overdue_value);
        tv_coupon_value.setText(DeviceUtils.getString(R.string.money_icon) + bean.getWorthValue());

        TextView tv_coupon_name = holder.getView(R.id.tv_coupon_overdue_name);
        tv_coupon_name.setText(bean.getVoucherName());

        TextView tv_coupon_deadline = holder.getView(R.id.tv_coupon_overdue_deadline);
        tv_coupon_deadline.setText(bean.getStartTime() + "-" + bean.getEndTime());

        TextView tv_coupon_rule = holder.getView(R.id.tv_coupon_list_overdue_rule);
        tv_coupon_rule.setText(String.format(DeviceUtils.getString(R.string.limit_floor), bean.getLimitFloor()));

        TextView tv_coupon_scope = holder.getView(R.id.tv_coupon_list_overdue_goods_scope);

        final LinearLayout ll_coupon_bottom = (LinearLayout) holder.getView(R.id.ll_coupon_list_item_overdue_bottom);
        final LinearLayout ll_coupon_list_detail = (LinearLayout) holder.getView(R.id.ll_coupon_list_item_overdue_detail_info);
        final ImageView iv_coupon_list_item_pull = (ImageView) holder.getView(R.id.iv_coupon_list_item_overdue_pull);
        final TextView tv_coupon_list_item_text_scope = (TextView) holder.getView(R.id.tv_coupon_list_item_overdue_text_scope);

        if (bean.getUseRange() == 1) {
            //全品类
            tv_coupon_scope.setText(DeviceUtils.getString(R.string.all_category));
            ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one_white);
            tv_coupon_list_item_text_scope.setVisibility(View.GONE);
            ll_coupon_list_detail.setVisibility(View.GONE);
        } else if (bean.getUseRange() == 2) {
            //品类
            tv_coupon_scope.setText(DeviceUtils.getString(R.string.limit_category));
            ll_coupon_list_detail.setVisibility(View.VISIBLE);
            if (bean.isFold()) {
                ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two_white);
                tv_coupon_list_item_text_scope.setVisibility(View.VISIBLE);
                tv_coupon_list_item_text_scope.setText(buildCategoryText(bean.getItemCategoryInfo()));
                iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
            } else {
                ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one_white);
                tv_coupon_list_item_text_scope.setVisibility(View.GONE);
                iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
            }

            // The fold state lives on the bean here too, so it survives scrolling and rebinding of
            // this position.
            ll_coupon_list_detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.isFold()) {
                        ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_one_white);
                        tv_coupon_list_item_text_scope.setVisibility(View.GONE);
                        iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_down);
                        bean.setFold(false);
                    } else {
                        ll_coupon_bottom.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_bg_bottom_two_white);
                        String scope = buildCategoryText(bean.getItemCategoryInfo());
                        tv_coupon_list_item_text_scope.setText(scope);
                        tv_coupon_list_item_text_scope.setVisibility(View.VISIBLE);
                        iv_coupon_list_item_pull.setBackgroundResource(R.mipmap.img_discount_coupon_list_item_pull_up);
                        bean.setFold(true);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns use-now clicks back into no-ops.
     */
    public void setOnUseNowClickListener(CouponUseNowListener listener) {
        this.useNowListener = listener;
    }

    /**
     * 构建品类描述
     *
     * @param itemCategoryInfo 品类信息
     * @return 描述
     */
    @NonNull
    private String buildCategoryText(List<CouponListBean.ListBean.ItemCategoryInfoBean> itemCategoryInfo) {
        // For category names A, B and C the loop yields 仅限A、B、C等产品使用, because the separator goes
        // only between names and never after the last one. An empty list gives 仅限等产品使用. The list
        // must not be null, since its size is read directly.
        StringBuilder builder = new StringBuilder();
        builder.append("仅限");
        for (int i = 0; i < itemCategoryInfo.size(); i++) {
            String name = itemCategoryInfo.get(i).getName();
            // StringBuilder appends a null name as the text "null".
            builder.append(name);
            if (i < itemCategoryInfo.size() - 1) {
                builder.append("、");
            }
        }
        builder.append("等产品使用");
        return builder.toString();
    }
}
