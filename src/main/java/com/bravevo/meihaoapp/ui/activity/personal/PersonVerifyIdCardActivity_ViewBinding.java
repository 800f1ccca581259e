/*
 * Binds the ID card input and the confirm button of a PersonVerifyIdCardActivity from a root view,
 * and nulls them on unbind. A missing id or a wrong view type throws during construction.
 * Unbinding twice throws IllegalStateException, because the target reference is cleared the first
 * time.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class PersonVerifyIdCardActivity_ViewBinding<T extends PersonVerifyIdCardActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PersonVerifyIdCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtIdcard = Utils.findRequiredViewAsType(source, R.id.et_person_verify_idcard, "field 'mEtIdcard'", EditText.class);
        target.mBtSure = Utils.findRequiredViewAsType(source, R.id.bt_person_verify_idcard_sure, "field 'mBtSure'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtIdcard = null;
        target.mBtSure = null;

        this.target = null;
    }
}
