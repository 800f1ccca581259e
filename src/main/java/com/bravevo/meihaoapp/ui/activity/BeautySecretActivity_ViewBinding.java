/*
 * Binds BeautySecretActivity's single list field to its LRecyclerView by id, failing if that view
 * is missing or of the wrong type, and sets the field to null on unbind. A second unbind throws
 * because the target is cleared the first time.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bravevo.meihaoapp.R;

public class BeautySecretActivity_ViewBinding<T extends BeautySecretActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BeautySecretActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.LRecyclerView_beauty_secret, "field 'mLRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLRecyclerView = null;

    this.target = null;
  }
}
