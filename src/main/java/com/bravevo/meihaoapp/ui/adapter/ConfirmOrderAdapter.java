/*
 * Builds the order confirmation list from two row types. Goods rows (type 0) show name, spec,
 * image, unit price, a quantity picker and a line total, and the coupon row (type 1) shows the
 * best-coupon state. A full bind fills a row from its bean. The payload bind refreshes only the
 * line total or the coupon label when notified with "updateGoodsTotalPrice" or "changeCoupon".
 * Quantity changes are passed to the number-change listener with the row position; the adapter
 * does not recompute the total by itself.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.GoodsConfirmInfoBean;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;
import com.bravevo.meihaoapp.utils.lrecyclerview.BaseMultiAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;
import com.bravevo.meihaoapp.widget.ChooseQuantityView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderAdapter extends BaseMultiAdapter<GoodsConfirmInfoBean> {

    /**
     * Checked for null on every quantity change, so changes are not reported while it is unset.
     */
    private OnGoodsNumberChangeListener numberChangeListener;

    public ConfirmOrderAdapter(Context context) {
        super(context);
        // These type numbers match the cases in onBindViewHolder; a bean whose getItemType is
        // neither 0 nor 1 gets no binding.
        addItemType(0, R.layout.item_confirm_order);
        addItemType(1,R.layout.item_confirm_order_coupon);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        GoodsConfirmInfoBean model = getDataList().get(position);
        switch (model.getItemType()){
            case 0:
                // The position is passed through so the quantity callback can say which goods row
                // changed.
                bindGoodsItem(holder, model, position);
                break;
            case 1:
                bindCouponItem(holder, model);
                break;
        }

    }

    //仅仅更新某一项数据
    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only the first payload is examined, and it is compared against two fixed strings. Any
        // other payload leaves the row as the super call left it.
        if (payloads.get(0).equals("updateGoodsTotalPrice")) {
            LogUtils.log("刷新商品总价");
            //改变商品的总价
            TextView tvGoodsPrice = holder.getView(R.id.tv_confirm_order_confirm_goods_price);
            ChooseQuantityView chooseQuantityView = holder.getView(R.id.choose_quantity_order_confirm);
            // The line total is the unit price times the picker's current quantity string parsed
            // as a double. For example, 12.5 times "3" gives 37.5, which is then formatted after
            // the money icon. The view ids belong to the goods layout, so this payload applies to
            // type 0 positions.
            double goodsPrice = getDataList().get(position).getGoodsPrice();
            double goodsCount = Double.valueOf(chooseQuantityView.getQuantity());
            double totalPrice = goodsPrice * goodsCount;
            tvGoodsPrice.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(totalPrice));
        } else if (payloads.get(0).equals("changeCoupon")) {
            LogUtils.log("刷新最优优惠券");
            // This mirrors bindCouponItem case for case, so any change to the label text or
            // styling has to be made in both places to keep full and partial binds consistent.
            TextView couponType = holder.getView(R.id.tv_confirm_order_coupon_type);
            GoodsConfirmInfoBean model = getDataList().get(position);

            CouponListBean.ListBean bestCoupon = model.getBestCoupon();
            // With no best coupon, the label shows gray 13dp text with no background. Otherwise,
            // ifUseCoupon chooses between a white 11dp badge on the coupon background and gray
            // 13dp "不使用" text.
            if (bestCoupon == null) {
                couponType.setText("无可用优惠券");
                couponType.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimension(R.dimen.dp_13));
                couponType.setTextColor(DeviceUtils.getColor(R.color.gray3));
                couponType.setBackgroundResource(0);
            } else {
                if (model.isIfUseCoupon()){
                    // The badge text joins the limit floor and the worth value; for example, a
                    // floor of 100 and a worth of 10 give "满100减10".
                    couponType.setText("满" + bestCoupon.getLimitFloor() + "减" + bestCoupon.getWorthValue());
                    couponType.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimension(R.dimen.dp_11));
                    couponType.setTextColor(DeviceUtils.getColor(R.color.white));
                    couponType.setBackgroundResource(R.mipmap.img_goods_detail_coupon_bg);
                    couponType.setPadding((int) DeviceUtils.getDimension(R.dimen.dp_4),
                            (int) DeviceUtils.getDimension(R.dimen.dp_1),
                            (int) DeviceUtils.getDimension(R.dimen.dp_4),
                            (int) DeviceUtils.getDimension(R.dimen.dp_1));
                } else {
                    couponType.setText("不使用");
                    couponType.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimension(R.dimen.dp_13));
                    couponType.setTextColor(DeviceUtils.getColor(R.color.gray3));
                    couponType.setBackgroundResource(0);
                }
            }
        }
    }

    /**
     * Chooses one of three label styles, based on whether a best coupon exists and whether the
     * order uses it. Text sizes are applied in pixel units through COMPLEX_UNIT_PX, using values
     * read from dimension resources.
     */
    private void bindCouponItem(SuperViewHolder holder, GoodsConfirmInfoBean model) {
        TextView couponType = holder.getView(R.id.tv_confirm_order_coupon_type);
        CouponListBean.ListBean bestCoupon = model.getBestCoupon();
        if (bestCoupon == null) {
            couponType.setText("无可用优惠券");
            couponType.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimension(R.dimen.dp_13));
            couponType.setTextColor(DeviceUtils.getColor(R.color.gray3));
            couponType.setBackgroundResource(0);
        } else {
            if (model.isIfUseCoupon()){
                couponType.setText("满" + bestCoupon.getLimitFloor() + "减" + bestCoupon.getWorthValue());
                couponType.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimension(R.dimen.dp_11));
                couponType.setTextColor(DeviceUtils.getColor(R.color.white));
                couponType.setBackgroundResource(R.mipmap.img_goods_detail_coupon_bg);
                // Padding is set only for the badge, so its text sits inside the coupon
                // background.
                couponType.setPadding((int) DeviceUtils.getDimension(R.dimen.dp_4),
                        (int) DeviceUtils.getDimension(R.dimen.dp_1),
                        (int) DeviceUtils.getDimension(R.dimen.dp_4),
                        (int) DeviceUtils.getDimension(R.dimen.dp_1));
            } else {
                couponType.setText("不使用");
                couponType.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimension(R.dimen.dp_13));
                couponType.setTextColor(DeviceUtils.getColor(R.color.gray3));
                couponType.setBackgroundResource(0);
            }
        }
    }

    private void bindGoodsItem(SuperViewHolder holder, GoodsConfirmInfoBean model, final int position) {

        TextView tvGoodsName = holder.getView(R.id.tv_confirm_order_goods_name);
        // The name is written only when present.
        if (!TextUtils.isEmpty(model.getItemName())) {
            tvGoodsName.setText(model.getItemName());
        }

        TextView tvGoodsPrice = holder.getView(R.id.tv_confirm_order_goods_price);
        tvGoodsPrice.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(model.getGoodsPrice()));

        TextView tvGuiGe = holder.getView(R.id.tv_confirm_order_guige);
        // Spec values are joined with "/" and the last one is dropped, e.g. [red, L] becomes
        // "red/L". An empty spec list leaves the spec line empty.
        StringBuffer buffer = new StringBuffer();
        // Each spec entry becomes one segment of the spec line.
        ArrayList<String> specs = model.getGuiGeMap();
        for (int i = 0; i < specs.size(); i++) {
            buffer.append(specs.get(i)).append("/");
        }
        String specText = buffer.toString();
        tvGuiGe.setText(specText.isEmpty() ? specText : specText.substring(0, specText.length() - 1));

        ImageView goodsImage = holder.getView(R.id.iv_confirm_order_goods_img);
        if (!TextUtils.isEmpty(model.getItemFirstImg())) {
            GlideImageLoader.loadConfirmGoodsImage(context, model.getItemFirstImg(), goodsImage);
        }

        ChooseQuantityView mChooseQuantityView = holder.getView(R.id.choose_quantity_order_confirm);
        //初始商品数量
        TextView tvGoodsTotalPrice = holder.getView(R.id.tv_confirm_order_confirm_goods_price);
        double goodsPrice = model.getGoodsPrice();
        // The initial total uses whatever quantity the picker view holds when the row is bound,
        // multiplied by the unit price.
        double goodsNumber = Double.valueOf(mChooseQuantityView.getQuantity());
        double totalPrice = goodsPrice * goodsNumber;
        tvGoodsTotalPrice.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(totalPrice));

        // The position is captured at bind time and reported together with the new quantity string
        // exactly as the picker supplies it.
        mChooseQuantityView.setOnQuantityListener(new ChooseQuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(String quanlity) {
                if (numberChangeListener != null){
                    numberChangeListener.onNumberChanged(position, quanlity);
                }
            }
        });

        TextView tvTransprotPrice = holder.getView(R.id.tv_confirm_order_confirm_transport_price);
        // The transport fee is fixed text, not computed from the bean.
        tvTransprotPrice.setText("¥ 0.00");
    }

    /**
     * 商品数量改变接口、
     */
    public interface OnGoodsNumberChangeListener{
        /**
         * 商品数量改变
         * @param position
         * @param number
         */
        public void onNumberChanged(int position, String number);
    }

    public void setOnNumberChangeListener(OnGoodsNumberChangeListener listener){
        this.numberChangeListener = listener;
    }

}
