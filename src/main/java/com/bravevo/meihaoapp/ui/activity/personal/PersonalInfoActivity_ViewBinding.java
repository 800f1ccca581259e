/*
 * Fills the ten @BindView fields of a PersonalInfoActivity by looking up each id in the given view
 * tree with Utils.findRequiredViewAsType. That call fails when a view is missing or has a
 * different type, so the layout must contain every one of these ids. The fields are
 * package-private, which is why this class lives in the same package. unbind sets the same fields
 * to null and drops the target, so after unbinding the activity must no longer touch the views.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field rl_personal_info_nickname is bound to mRlPersonalInfoUsername, and the click
    // listener dispatches on that id.
    target.mIvPersonalInfoPortrait = Utils.findRequiredViewAsType(source, R.id.iv_personal_info_portrait, "field 'mIvPersonalInfoPortrait'", ImageView.class);
    target.mRlPersonalInfoHeadportrait = Utils.findRequiredViewAsType(source, R.id.rl_personal_info_headportrait, "field 'mRlPersonalInfoHeadportrait'", RelativeLayout.class);
    target.mTvPersonalInfoNickname = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_nickname, "field 'mTvPersonalInfoNickname'", TextView.class);
    target.mRlPersonalInfoUsername = Utils.findRequiredViewAsType(source, R.id.rl_personal_info_nickname, "field 'mRlPersonalInfoUsername'", RelativeLayout.class);
    target.mTvPersonalInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_phone, "field 'mTvPersonalInfoPhone'", TextView.class);
    target.mRlPersonalInfoTelephone = Utils.findRequiredViewAsType(source, R.id.rl_personal_info_telephone, "field 'mRlPersonalInfoTelephone'", RelativeLayout.class);
    target.mTvPersonalInfoIdcard = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_idcard, "field 'mTvPersonalInfoIdcard'", TextView.class);
    target.mRlPersonalInfoIdCard = Utils.findRequiredViewAsType(source, R.id.rl_personal_info_id_card, "field 'mRlPersonalInfoIdCard'", RelativeLayout.class);
    target.mBtPersonalInfoLoginOut = Utils.findRequiredViewAsType(source, R.id.bt_personal_info_login_out, "field 'mBtPersonalInfoLoginOut'", Button.class);
    target.mRlAddressManagement = Utils.findRequiredViewAsType(source, R.id.rl_personal_info_address_management, "field 'mRlAddressManagement'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvPersonalInfoPortrait = null;
    target.mRlPersonalInfoHeadportrait = null;
    target.mTvPersonalInfoNickname = null;
    target.mRlPersonalInfoUsername = null;
    target.mTvPersonalInfoPhone = null;
    target.mRlPersonalInfoTelephone = null;
    target.mTvPersonalInfoIdcard = null;
    target.mRlPersonalInfoIdCard = null;
    target.mBtPersonalInfoLoginOut = null;
    target.mRlAddressManagement = null;

    // Dropping the target also releases the binding's reference to the activity.
    this.target = null;
  }
}
