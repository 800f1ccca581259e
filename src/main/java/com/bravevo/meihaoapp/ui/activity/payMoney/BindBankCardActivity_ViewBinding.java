/*
 * Binds the five views of BindBankCardActivity's layout to its fields and clears them again. The
 * constructor looks up each ID in the source view and casts it to the field's type; unbind nulls
 * every field and the target, and a second unbind throws.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class BindBankCardActivity_ViewBinding<T extends BindBankCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindBankCardActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can clear the fields of the same activity instance.
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is of another type; the
    // quoted field name goes into that error message.
    target.mEtBindcardCardId = Utils.findRequiredViewAsType(source, R.id.et_bindcard_card_id, "field 'mEtBindcardCardId'", EditText.class);
    target.mEtBindcardPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_bindcard_phone_num, "field 'mEtBindcardPhoneNum'", EditText.class);
    target.mTvBindcardGetVerifycode = Utils.findRequiredViewAsType(source, R.id.tv_bindcard_get_verifycode, "field 'mTvBindcardGetVerifycode'", TextView.class);
    target.mEtBindcardInputVerifycode = Utils.findRequiredViewAsType(source, R.id.et_bindcard_input_verifycode, "field 'mEtBindcardInputVerifycode'", EditText.class);
    target.mBtBindcardSure = Utils.findRequiredViewAsType(source, R.id.bt_bindcard_sure, "field 'mBtBindcardSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtBindcardCardId = null;
    target.mEtBindcardPhoneNum = null;
    target.mTvBindcardGetVerifycode = null;
    target.mEtBindcardInputVerifycode = null;
    target.mBtBindcardSure = null;

    // Dropping the reference makes this binding's own link to the activity go away once unbinding
    // is done.
    this.target = null;
  }
}
