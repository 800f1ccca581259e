/*
 * Binds the current-bill screen's views to the fields of a CurrentBillActivity and later clears
 * them. The constructor looks up each field's view by id in the given source view and casts it to
 * the declared widget type. unbind sets every one of those fields back to null and drops the
 * target. Construction must come first, and unbind may run only once, because a second call finds
 * no target and throws. Field names and ids come in one-to-one pairs, so adding a view to the
 * screen means adding a line to both methods.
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

public class CurrentBillActivity_ViewBinding<T extends CurrentBillActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; a null value afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. source is the root view that holds every id below, and each lookup
   * fails at once if a required view is absent.
   */
  @UiThread
  public CurrentBillActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the view is missing or is not
    // of the given class.
    target.mTvCurrentbillNumQi = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_num_qi, "field 'mTvCurrentbillNumQi'", TextView.class);
    target.mTvCurrentbillMonthCount = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_month_count, "field 'mTvCurrentbillMonthCount'", TextView.class);
    target.mTvCurrentbillApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_apply_time, "field 'mTvCurrentbillApplyTime'", TextView.class);
    target.mTvCurrentbillDeadline = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_deadline, "field 'mTvCurrentbillDeadline'", TextView.class);
    target.mTvCurrentbillShouldMoney = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_should_money, "field 'mTvCurrentbillShouldMoney'", TextView.class);
    target.mTvCurrentbillNotbindCard = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_notbind_card, "field 'mTvCurrentbillNotbindCard'", TextView.class);
    target.mTvCurrentbillPayAccount = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_pay_account, "field 'mTvCurrentbillPayAccount'", TextView.class);
    // The pay-now control is the only Button; every other field is a TextView or a RelativeLayout.
    target.mBtCurrentbillPayNow = Utils.findRequiredViewAsType(source, R.id.bt_currentbill_pay_now, "field 'mBtCurrentbillPayNow'", Button.class);
    target.mTvCurrentbillPayType = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_pay_type, "field 'mTvCurrentbillPayType'", TextView.class);
    target.mRlCurrentbillPayType = Utils.findRequiredViewAsType(source, R.id.rl_currentbill_pay_type, "field 'mRlCurrentbillPayType'", RelativeLayout.class);
    target.mRlCurrentbillPayAccount = Utils.findRequiredViewAsType(source, R.id.rl_currentbill_pay_account, "field 'mRlCurrentbillPayAccount'", RelativeLayout.class);
    target.mRlCurrentbillDetail = Utils.findRequiredViewAsType(source, R.id.rl_currentbill_detail, "field 'mRlCurrentbillDetail'", RelativeLayout.class);
    // From here, five amount texts are bound, then, starting at mRlCurrentbillApplymoney, their
    // five enclosing RelativeLayout rows in the same order.
    target.mTvCurrentbillApplymoney = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_applymoney, "field 'mTvCurrentbillApplymoney'", TextView.class);
    target.mTvCurrentbillFenqiServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_fenqi_service_money, "field 'mTvCurrentbillFenqiServiceMoney'", TextView.class);
    target.mTvCurrentbillManagerCharge = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_manager_charge, "field 'mTvCurrentbillManagerCharge'", TextView.class);
    target.mTvCurrentbillOverdueServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_overdue_service_charge, "field 'mTvCurrentbillOverdueServiceCharge'", TextView.class);
    target.mTvCurrentbillAlreadyPaid = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_already_paid, "field 'mTvCurrentbillAlreadyPaid'", TextView.class);
    target.mRlCurrentbillApplymoney = Utils.findRequiredViewAsType(source, R.id.rl_currentbill_applymoney, "field 'mRlCurrentbillApplymoney'", RelativeLayout.class);
    target.mRlCurrentbillFenqiServiceMoney = Utils.findRequiredViewAsType(source, R.id.rl_currentbill_fenqi_service_money, "field 'mRlCurrentbillFenqiServiceMoney'", RelativeLayout.class);
    target.mRlCurrentbillManagerCharge = Utils.findRequiredViewAsType(source, R.id.rl_currentbill_manager_charge, "field 'mRlCurrentbillManagerCharge'", RelativeLayout.class);
    target.mRlCurrentbillOverdueServiceCharge = Utils.findRequiredViewAsType(source, R.id.rl_currentbill_overdue_service_charge, "field 'mRlCurrentbillOverdueServiceCharge'", RelativeLayout.class);
    target.mRlCurrentbillAlreadyPaid = Utils.findRequiredViewAsType(source, R.id.rl_currentbill_already_paid, "field 'mRlCurrentbillAlreadyPaid'", RelativeLayout.class);
    target.mTvCurrentbillPayTips = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_pay_tips, "field 'mTvCurrentbillPayTips'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field keeps the activity from holding views after the screen is gone; this list
    // matches the constructor field for field.
    target.mTvCurrentbillNumQi = null;
    target.mTvCurrentbillMonthCount = null;
    target.mTvCurrentbillApplyTime = null;
    target.mTvCurrentbillDeadline = null;
    target.mTvCurrentbillShouldMoney = null;
    target.mTvCurrentbillNotbindCard = null;
    target.mTvCurrentbillPayAccount = null;
    target.mBtCurrentbillPayNow = null;
    target.mTvCurrentbillPayType = null;
    target.mRlCurrentbillPayType = null;
    target.mRlCurrentbillPayAccount = null;
    target.mRlCurrentbillDetail = null;
    target.mTvCurrentbillApplymoney = null;
    target.mTvCurrentbillFenqiServiceMoney = null;
    target.mTvCurrentbillManagerCharge = null;
    target.mTvCurrentbillOverdueServiceCharge = null;
    target.mTvCurrentbillAlreadyPaid = null;
    target.mRlCurrentbillApplymoney = null;
    target.mRlCurrentbillFenqiServiceMoney = null;
    target.mRlCurrentbillManagerCharge = null;
    target.mRlCurrentbillOverdueServiceCharge = null;
    target.mRlCurrentbillAlreadyPaid = null;
    target.mTvCurrentbillPayTips = null;

    // Cleared last, so the check above rejects any further unbind call.
    this.target = null;
  }
}
