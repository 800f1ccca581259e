/*
 * Binds the two views OrderManagementActivity uses, by id, into its fields, and clears them on
 * unbind.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bravevo.meihaoapp.R;

public class OrderManagementActivity_ViewBinding<T extends OrderManagementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderManagementActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted field name is used in that error message.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout_order_management, "field 'mTablayout'", CommonTabLayout.class);
    target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_order_management, "field 'mLRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently. The target reference is dropped only
    // after its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mLRecyclerView = null;

    this.target = null;
  }
}
