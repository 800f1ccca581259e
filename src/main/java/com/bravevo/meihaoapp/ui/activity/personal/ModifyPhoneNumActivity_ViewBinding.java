/*
 * Resolves the seven annotated views of a ModifyPhoneNumActivity from a root view. They are the
 * old-number label, the phone and code inputs, the get-code label, the confirm button, and the two
 * layout blocks that initData shows or hides. The constructor sets every field before the activity
 * uses them, and unbind sets every field back to null.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class ModifyPhoneNumActivity_ViewBinding<T extends ModifyPhoneNumActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ModifyPhoneNumActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view cannot be cast to the
        // listed class. The quoted field name appears in that error.
        target.mTvModifyPhoneOldNo = Utils.findRequiredViewAsType(source, R.id.tv_modify_phone_old_no, "field 'mTvModifyPhoneOldNo'", TextView.class);
        target.mEtModifyInputPhone = Utils.findRequiredViewAsType(source, R.id.et_modify_input_phone, "field 'mEtModifyInputPhone'", EditText.class);
        target.mEtModifyPhoneVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_modify_phone_verify_code, "field 'mEtModifyPhoneVerifyCode'", EditText.class);
        target.mTvModifyPhoneGetcode = Utils.findRequiredViewAsType(source, R.id.tv_modify_phone_getcode, "field 'mTvModifyPhoneGetcode'", TextView.class);
        target.mBtModifyPhoneSure = Utils.findRequiredViewAsType(source, R.id.bt_modify_phone_sure, "field 'mBtModifyPhoneSure'", Button.class);
        target.mLlModifyPhoneNewBind = Utils.findRequiredViewAsType(source, R.id.ll_modify_phone_new_bind, "field 'mLlModifyPhoneNewBind'", LinearLayout.class);
        target.mLlModifyPhoneOldNo = Utils.findRequiredViewAsType(source, R.id.ll_modify_phone_old_no, "field 'mLlModifyPhoneOldNo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvModifyPhoneOldNo = null;
        target.mEtModifyInputPhone = null;
        target.mEtModifyPhoneVerifyCode = null;
        target.mTvModifyPhoneGetcode = null;
        target.mBtModifyPhoneSure = null;
        target.mLlModifyPhoneNewBind = null;
        target.mLlModifyPhoneOldNo = null;

        this.target = null;
    }
}
