/*
 * Binds AboutUsActivity's four view fields to their views by id and clears them on unbind. The
 * constructor looks up each id in the given root view and casts it, failing if the view is missing
 * or of the wrong type. unbind sets the fields and the target to null, so a second call throws.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is absent or has the wrong
    // type.
    target.mTvAboutusVersion = Utils.findRequiredViewAsType(source, R.id.tv_aboutus_version, "field 'mTvAboutusVersion'", TextView.class);
    target.mRlAboutusCustomerServices = Utils.findRequiredViewAsType(source, R.id.rl_aboutus_customer_services, "field 'mRlAboutusCustomerServices'", RelativeLayout.class);
    target.mRlAboutusCheckVersion = Utils.findRequiredViewAsType(source, R.id.rl_aboutus_check_version, "field 'mRlAboutusCheckVersion'", RelativeLayout.class);
    target.mTvAboutusRegister = Utils.findRequiredViewAsType(source, R.id.tv_aboutus_register, "field 'mTvAboutusRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails at once instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAboutusVersion = null;
    target.mRlAboutusCustomerServices = null;
    target.mRlAboutusCheckVersion = null;
    target.mTvAboutusRegister = null;

    this.target = null;
  }
}
