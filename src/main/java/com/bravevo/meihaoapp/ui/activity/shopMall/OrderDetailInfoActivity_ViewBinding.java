/*
 * Wires each bound view field of OrderDetailInfoActivity to the view with the matching id inside
 * the given source view, and releases those fields again. The constructor runs one required lookup
 * per field, and unbind sets the same fields to null and then drops the target. The two lists must
 * stay in step with the activity's @BindView fields: adding a field means adding a lookup here and
 * a matching null in unbind. Calling unbind a second time throws instead of doing nothing.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

/**
 * 订单详情界面
 */
public class OrderDetailInfoActivity_ViewBinding<T extends OrderDetailInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; it being null afterwards is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public OrderDetailInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field description is used to name the field in that failure.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_status, "field 'mTvStatus'", TextView.class);
    target.mTvCountdowntime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_countdowntime, "field 'mTvCountdowntime'", TextView.class);
    target.mTvExpressId = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_express_id, "field 'mTvExpressId'", TextView.class);
    target.mLlExpressLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_express_layout, "field 'mLlExpressLayout'", LinearLayout.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receive_name, "field 'mTvReceiveName'", TextView.class);
    target.mTvReceivePhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receive_phone, "field 'mTvReceivePhone'", TextView.class);
    target.mTvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receive_address, "field 'mTvReceiveAddress'", TextView.class);
    target.mIvGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_order_detail_goods_img, "field 'mIvGoodsImg'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGuige = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_guige, "field 'mTvGuige'", TextView.class);
    target.mTvGoodsQuantity = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_quantity, "field 'mTvGoodsQuantity'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsPriceSingle = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_goods_price_single, "field 'mTvGoodsPriceSingle'", TextView.class);
    target.mTvExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_express_fee, "field 'mTvExpressFee'", TextView.class);
    target.mTvCouponFee = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_coupon_fee, "field 'mTvCouponFee'", TextView.class);
    target.mRlCouponContainer = Utils.findRequiredViewAsType(source, R.id.rl_order_detail_info_coupon, "field 'mRlCouponContainer'", RelativeLayout.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_id, "field 'mTvOrderId'", TextView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay, "field 'mTvPay'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirmReceive = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_confirm_receive, "field 'mTvConfirmReceive'", TextView.class);
    // The order of the lookups does not matter, because each one reads only its own id from the
    // source view.
    target.mRlPayOrCancel = Utils.findRequiredViewAsType(source, R.id.rl_order_detail_pay_or_cancel, "field 'mRlPayOrCancel'", RelativeLayout.class);
    target.mTvPayId = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_id, "field 'mTvPayId'", TextView.class);
    target.mRlConfirmReceive = Utils.findRequiredViewAsType(source, R.id.rl_order_detail_confirm_receive, "field 'mRlConfirmReceive'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null drops the activity's references to the views, so the views are
    // not kept alive through it after unbinding.
    target.mTvStatus = null;
    target.mTvCountdowntime = null;
    target.mTvExpressId = null;
    target.mLlExpressLayout = null;
    target.mTvReceiveName = null;
    target.mTvReceivePhone = null;
    target.mTvReceiveAddress = null;
    target.mIvGoodsImg = null;
    target.mTvGoodsName = null;
    target.mTvGuige = null;
    target.mTvGoodsQuantity = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsPriceSingle = null;
    target.mTvExpressFee = null;
    target.mTvCouponFee = null;
    target.mRlCouponContainer = null;
    target.mTvTotalPrice = null;
    target.mTvOrderTime = null;
    target.mTvOrderId = null;
    target.mTvPay = null;
    target.mTvCancel = null;
    target.mTvConfirmReceive = null;
    target.mRlPayOrCancel = null;
    target.mTvPayId = null;
    target.mRlConfirmReceive = null;

    // Clearing the target last marks the binding as released for the check above.
    this.target = null;
  }
}
