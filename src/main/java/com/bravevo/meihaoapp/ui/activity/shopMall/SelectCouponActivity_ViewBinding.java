/*
 * Finds the three views SelectCouponActivity uses, by id under the given root view, and writes
 * them into its fields. unbind sets them back to null and drops the target.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bravevo.meihaoapp.R;

public class SelectCouponActivity_ViewBinding<T extends SelectCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the named class. The field name
    // string appears in that error.
    target.mIvNotUseImg = Utils.findRequiredViewAsType(source, R.id.iv_select_coupon_list_not_use_img, "field 'mIvNotUseImg'", ImageView.class);
    target.mRlNotUse = Utils.findRequiredViewAsType(source, R.id.rl_select_coupon_list_not_use, "field 'mRlNotUse'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_select_coupon_list, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. The target is cleared last, after the three fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvNotUseImg = null;
    target.mRlNotUse = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
