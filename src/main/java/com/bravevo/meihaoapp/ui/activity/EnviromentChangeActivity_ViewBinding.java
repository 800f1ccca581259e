/*
 * Binds three TextViews of EnviromentChangeActivity by id in the constructor and clears them again
 * in unbind, which may run only once.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class EnviromentChangeActivity_ViewBinding<T extends EnviromentChangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EnviromentChangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, naming the field in its message.
    target.mTvNormalEnviroment = Utils.findRequiredViewAsType(source, R.id.tv_normal_enviroment, "field 'mTvNormalEnviroment'", TextView.class);
    target.mTvTestEnviroment = Utils.findRequiredViewAsType(source, R.id.tv_test_enviroment, "field 'mTvTestEnviroment'", TextView.class);
    target.mTvMengzhao = Utils.findRequiredViewAsType(source, R.id.tv_mengzhao_enviroment, "field 'mTvMengzhao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNormalEnviroment = null;
    target.mTvTestEnviroment = null;
    target.mTvMengzhao = null;

    // Dropping the target makes a second unbind fail with the exception above.
    this.target = null;
  }
}
