/*
 * Binds and releases the fifteen views of the early-repayment screen. The constructor finds each
 * view by id in the given root, checks its type and stores it in the matching package-visible
 * field of the activity. unbind nulls each of those fields and the stored target, and may run only
 * once per binding.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class AdvancePaybackActivity_ViewBinding<T extends AdvancePaybackActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind.
   */
  protected T target;

  /**
   * The annotation marks the constructor for the UI thread, where views may be touched.
   */
  @UiThread
  public AdvancePaybackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that failure message.
    target.mTvAdvancePaybackShouldMoney = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_should_money, "field 'mTvAdvancePaybackShouldMoney'", TextView.class);
    target.mTvAdvancePaybackApplyMoney = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_apply_money, "field 'mTvAdvancePaybackApplyMoney'", TextView.class);
    target.mTvAdvancePaybackApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_apply_time, "field 'mTvAdvancePaybackApplyTime'", TextView.class);
    target.mTvAdvancePaybackMonthCount = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_month_count, "field 'mTvAdvancePaybackMonthCount'", TextView.class);
    target.mTvAdvancePaybackLeftMonth = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_left_month, "field 'mTvAdvancePaybackLeftMonth'", TextView.class);
    target.mTvAdvancePaybackLeftMoney = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_left_money, "field 'mTvAdvancePaybackLeftMoney'", TextView.class);
    // The RelativeLayout rows are bound as well as the TextViews inside them, so the activity can
    // reach both.
    target.mRlAdvancePaybackLeftMoney = Utils.findRequiredViewAsType(source, R.id.rl_advance_payback_left_money, "field 'mRlAdvancePaybackLeftMoney'", RelativeLayout.class);
    target.mTvAdvancePaybackServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_service_money, "field 'mTvAdvancePaybackServiceMoney'", TextView.class);
    target.mRlAdvancePaybackServiceMoney = Utils.findRequiredViewAsType(source, R.id.rl_advance_payback_service_money, "field 'mRlAdvancePaybackServiceMoney'", RelativeLayout.class);
    target.mTvAdvancePaybackPayType = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_pay_type, "field 'mTvAdvancePaybackPayType'", TextView.class);
    target.mRlAdvancePaybackPayType = Utils.findRequiredViewAsType(source, R.id.rl_advance_payback_pay_type, "field 'mRlAdvancePaybackPayType'", RelativeLayout.class);
    target.mTvAdvancePaybackPayAccount = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_pay_account, "field 'mTvAdvancePaybackPayAccount'", TextView.class);
    target.mTvAdvancePaybackNotbindCard = Utils.findRequiredViewAsType(source, R.id.tv_advance_payback_notbind_card, "field 'mTvAdvancePaybackNotbindCard'", TextView.class);
    target.mRlAdvancePaybackPayAccount = Utils.findRequiredViewAsType(source, R.id.rl_advance_payback_pay_account, "field 'mRlAdvancePaybackPayAccount'", RelativeLayout.class);
    // The pay button is the last lookup; every view must exist in the layout, or binding stops
    // here with an error.
    target.mBtAdvancePaybackPayNow = Utils.findRequiredViewAsType(source, R.id.bt_advance_payback_pay_now, "field 'mBtAdvancePaybackPayNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is set back to null so the activity holds no view references after
    // unbinding.
    target.mTvAdvancePaybackShouldMoney = null;
    target.mTvAdvancePaybackApplyMoney = null;
    target.mTvAdvancePaybackApplyTime = null;
    target.mTvAdvancePaybackMonthCount = null;
    target.mTvAdvancePaybackLeftMonth = null;
    target.mTvAdvancePaybackLeftMoney = null;
    target.mRlAdvancePaybackLeftMoney = null;
    target.mTvAdvancePaybackServiceMoney = null;
    target.mRlAdvancePaybackServiceMoney = null;
    target.mTvAdvancePaybackPayType = null;
    target.mRlAdvancePaybackPayType = null;
    target.mTvAdvancePaybackPayAccount = null;
    target.mTvAdvancePaybackNotbindCard = null;
    target.mRlAdvancePaybackPayAccount = null;
    target.mBtAdvancePaybackPayNow = null;

    // Clearing the target last marks the binding as used up for the check above.
    this.target = null;
  }
}
