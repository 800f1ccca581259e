/*
 * Fills each row of the coupon dialog list from a coupon bean: the value after the money string,
 * the name, the scope text, the floor and the validity dates. Taps on a row's use-now text are
 * passed on with the row position to the one listener set through setOnUseNowClickListener, which
 * the owning dialog uses to pick the coupon.
 */
package com.bravevo.meihaoapp.utils.dialog.couponDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.lrecyclerview.ListBaseAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

/*
 * 优惠劵dialog列表的adapter
 */
public class DiscountConponDialogAdapter extends ListBaseAdapter<CouponListBean.ListBean> {


    /**
     * Null until set, in which case use-now taps are ignored.
     */
    private CouponUseNowListener useNowListener;

    public DiscountConponDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_discount_coupon_dialog;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        // The position indexes the adapter's own data list, so it matches what the dialog later
        // looks up.
        CouponListBean.ListBean item = getDataList().get(position);
        bindItem(holder, item, position);
    }

    private void bindItem(SuperViewHolder holder, CouponListBean.ListBean item, int position) {
        TextView useNowText = holder.getView(R.id.tv_coupon_dialog_use_now);
        // A fresh listener on every bind keeps a recycled row reporting its current position, not
        // the one it was first bound at.
        useNowText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (useNowListener != null) {
                    useNowListener.onUseNowClick(v, position);
                }
            }
        });
        //面值
        TextView valueText = holder.getView(R.id.tv_coupon_dialog_value);
        String valueString = DeviceUtils.getString(R.string.money_icon) + item.getWorthValue();
        valueText.setText(valueString);
        //名称
        TextView nameText = holder.getView(R.id.tv_coupon_dialog_name);
        // An empty name clears the text, so a recycled row shows no other coupon's name.
        if (!TextUtils.isEmpty(item.getVoucherName())) {
            nameText.setText(item.getVoucherName());
        } else {
            nameText.setText("");
        }
        //适用范围
        TextView rangeText = holder.getView(R.id.tv_coupon_dialog_use_range);
        // Only ranges 1 and 2 have a text; other values clear what the row showed before.
        if (item.getUseRange() == 1) {
            rangeText.setText(DeviceUtils.getString(R.string.all_category));
        } else if (item.getUseRange() == 2) {
            rangeText.setText(DeviceUtils.getString(R.string.limit_category));
        } else {
            rangeText.setText("");
        }
        //底格
        TextView floorText = holder.getView(R.id.tv_coupon_dialog_limit_floor);
        // The template gets the floor as its one argument, and String.format throws if its
        // placeholder does not fit the value's type.
        String floorString = String.format(DeviceUtils.getString(R.string.limit_floor), item.getLimitFloor());
        floorText.setText(floorString);
        //使用日期
        TextView timeText = holder.getView(R.id.tv_coupon_dialog_use_time);
        // Dates are joined as stored, so a null shows as the word null.
        String timeString = item.getStartTime() + " - " + item.getEndTime();
        timeText.setText(timeString);
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnUseNowClickListener(CouponUseNowListener listener){
        useNowListener = listener;
    }
}
