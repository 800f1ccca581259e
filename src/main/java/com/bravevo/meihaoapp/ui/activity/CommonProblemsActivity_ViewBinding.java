/*
 * Binds CommonProblemsActivity's web view and its container by id, failing on a missing or
 * mistyped view, and sets both fields to null on unbind. Unbinding twice throws because the target
 * reference is cleared the first time.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.widget.ProgressWebView;

public class CommonProblemsActivity_ViewBinding<T extends CommonProblemsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonProblemsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is independent, so the order of these two bindings has no effect.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview_common_problems, "field 'mWebview'", ProgressWebView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_common_problems_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebview = null;
    target.mLlContainer = null;

    this.target = null;
  }
}
