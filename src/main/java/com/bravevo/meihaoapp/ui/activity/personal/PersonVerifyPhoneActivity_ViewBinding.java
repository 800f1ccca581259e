/*
 * Fills the four @BindView fields of a PersonVerifyPhoneActivity by looking up each id in the
 * given view tree with Utils.findRequiredViewAsType, which fails when a view is missing or has
 * another type. unbind nulls the same fields and drops the target.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class PersonVerifyPhoneActivity_ViewBinding<T extends PersonVerifyPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonVerifyPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtInputPhone = Utils.findRequiredViewAsType(source, R.id.et_person_verify_input_phone, "field 'mEtInputPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_person_verify_phone_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mTvGetVerifycode = Utils.findRequiredViewAsType(source, R.id.tv_person_verify_phone_getcode, "field 'mTvGetVerifycode'", TextView.class);
    target.mBtPersonVerifySure = Utils.findRequiredViewAsType(source, R.id.bt_person_verify_sure, "field 'mBtPersonVerifySure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEtInputPhone = null;
    target.mEtVerifyCode = null;
    target.mTvGetVerifycode = null;
    target.mBtPersonVerifySure = null;

    this.target = null;
  }
}
