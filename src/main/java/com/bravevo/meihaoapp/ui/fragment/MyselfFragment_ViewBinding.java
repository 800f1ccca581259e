/*
 * Connects the fragment's view fields to views in its inflated layout and clears them again. The
 * constructor looks up each id in source with findRequiredViewAsType, which fails when a view is
 * missing or has another type, and stores it in the matching field of target. unbind sets the same
 * fields, then target, to null, so one binding can be cleared only once and a second unbind call
 * throws.
 */
package com.bravevo.meihaoapp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.widget.CircleImageView;
import com.bravevo.meihaoapp.widget.PullScrollView;

public class MyselfFragment_ViewBinding<T extends MyselfFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. The quoted field name in each lookup is used in the error message
   * when the view cannot be found or cast.
   */
  @UiThread
  public MyselfFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'mCivHeadPortrait'", CircleImageView.class);
    target.mTvUsernameMyself = Utils.findRequiredViewAsType(source, R.id.tv_username_myself, "field 'mTvUsernameMyself'", TextView.class);
    target.mRlMyselfCommonProblems = Utils.findRequiredViewAsType(source, R.id.rl_myself_common_problems, "field 'mRlMyselfCommonProblems'", RelativeLayout.class);
    target.mRlMyselfAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_myself_about_us, "field 'mRlMyselfAboutUs'", RelativeLayout.class);
    target.mRlMyselfSuggestionFeedback = Utils.findRequiredViewAsType(source, R.id.rl_myself_suggestion_feedback, "field 'mRlMyselfSuggestionFeedback'", RelativeLayout.class);
    target.mPullscrollview = Utils.findRequiredViewAsType(source, R.id.pullscrollview_my_fragment, "field 'mPullscrollview'", PullScrollView.class);
    target.mLlMyselfScrollviewChild = Utils.findRequiredViewAsType(source, R.id.ll_myself_scrollview_child, "field 'mLlMyselfScrollviewChild'", LinearLayout.class);
    target.mRlPersonalInfoContainerMyself = Utils.findRequiredViewAsType(source, R.id.rl_personal_info_container_myself, "field 'mRlPersonalInfoContainerMyself'", RelativeLayout.class);
    target.mRlMyOrder = Utils.findRequiredViewAsType(source, R.id.rl_myself_my_order, "field 'mRlMyOrder'", RelativeLayout.class);
    target.mLlWaitPay = Utils.findRequiredViewAsType(source, R.id.ll_myself_wait_pay, "field 'mLlWaitPay'", LinearLayout.class);
    target.mLlWaitSend = Utils.findRequiredViewAsType(source, R.id.ll_myself_wait_send, "field 'mLlWaitSend'", LinearLayout.class);
    target.mLlWaitReceive = Utils.findRequiredViewAsType(source, R.id.ll_myself_wait_receive, "field 'mLlWaitReceive'", LinearLayout.class);
    target.mLlOrderFinish = Utils.findRequiredViewAsType(source, R.id.ll_myself_finish, "field 'mLlOrderFinish'", LinearLayout.class);
    target.mRlMyStageBill = Utils.findRequiredViewAsType(source, R.id.rl_myself_my_stages, "field 'mRlMyStageBill'", RelativeLayout.class);
    target.mRlDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.rl_myself_discount_coupon, "field 'mRlDiscountCoupon'", RelativeLayout.class);
    target.mTvAvailableCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_myself_discount_coupon_available_num, "field 'mTvAvailableCouponNum'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. The fields it clears mirror the constructor's
   * list, so a field added to one must be added to the other.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCivHeadPortrait = null;
    target.mTvUsernameMyself = null;
    target.mRlMyselfCommonProblems = null;
    target.mRlMyselfAboutUs = null;
    target.mRlMyselfSuggestionFeedback = null;
    target.mPullscrollview = null;
    target.mLlMyselfScrollviewChild = null;
    target.mRlPersonalInfoContainerMyself = null;
    target.mRlMyOrder = null;
    target.mLlWaitPay = null;
    target.mLlWaitSend = null;
    target.mLlWaitReceive = null;
    target.mLlOrderFinish = null;
    target.mRlMyStageBill = null;
    target.mRlDiscountCoupon = null;
    target.mTvAvailableCouponNum = null;

    // Clearing target last makes any later unbind call reach the exception above.
    this.target = null;
  }
}
