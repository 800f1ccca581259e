/*
 * ButterKnife binding for EditAddressActivity. The constructor finds each required view by id
 * under source and stores it, cast to the field's type, in the activity's package-visible fields.
 * unbind clears them again. The type parameter lets subclasses of the activity reuse this binding.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.widget.switchButton.SwitchButton;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another view type,
    // so the layout must contain all seven views.
    target.mEtReceiver = Utils.findRequiredViewAsType(source, R.id.et_edit_address_receiver, "field 'mEtReceiver'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_edit_address_phone, "field 'mEtPhone'", EditText.class);
    target.mRlRegion = Utils.findRequiredViewAsType(source, R.id.rl_edit_address_region, "field 'mRlRegion'", RelativeLayout.class);
    target.mEtAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_edit_address_detail, "field 'mEtAddressDetail'", EditText.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_edit_address_region, "field 'tvRegion'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switchbutton_set_default, "field 'mSwitchButton'", SwitchButton.class);
    target.mLlSetDefaultContainer = Utils.findRequiredViewAsType(source, R.id.ll_edit_address_set_default, "field 'mLlSetDefaultContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the view references so the activity no longer holds them after unbinding.
    target.mEtReceiver = null;
    target.mEtPhone = null;
    target.mRlRegion = null;
    target.mEtAddressDetail = null;
    target.tvRegion = null;
    target.mSwitchButton = null;
    target.mLlSetDefaultContainer = null;

    this.target = null;
  }
}
