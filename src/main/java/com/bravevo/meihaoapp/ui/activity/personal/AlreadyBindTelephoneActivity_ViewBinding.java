/*
 * Finds the revise button and the phone label of an AlreadyBindTelephoneActivity in a root view,
 * assigns them to its fields, and nulls them on unbind. Each lookup throws if the id is absent or
 * the view is not of the stated type. A second unbind throws IllegalStateException because target
 * was already cleared.
 */
package com.bravevo.meihaoapp.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class AlreadyBindTelephoneActivity_ViewBinding<T extends AlreadyBindTelephoneActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AlreadyBindTelephoneActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBtsubmit = Utils.findRequiredViewAsType(source, R.id.bt_already_bind_revise, "field 'mBtsubmit'", Button.class);
        target.mTvAlreadyBindTelephone = Utils.findRequiredViewAsType(source, R.id.tv_already_bind_telephone, "field 'mTvAlreadyBindTelephone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtsubmit = null;
        target.mTvAlreadyBindTelephone = null;

        this.target = null;
    }
}
