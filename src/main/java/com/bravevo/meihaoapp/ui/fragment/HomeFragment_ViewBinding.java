/*
 * Binds HomeFragment's two annotated view fields to views found by id in the inflated layout,
 * failing if either is missing, and sets them back to null on unbind.
 */
package com.bravevo.meihaoapp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bravevo.meihaoapp.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_home, "field 'mRecyclerView'", LRecyclerView.class);
    target.mViewStatusbarHolder = Utils.findRequiredView(source, R.id.view_statusbar_holder, "field 'mViewStatusbarHolder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared first, so a second call to unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewStatusbarHolder = null;
  }
}
