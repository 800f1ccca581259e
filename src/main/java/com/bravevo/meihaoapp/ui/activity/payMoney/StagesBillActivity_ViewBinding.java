/*
 * Looks up each annotated view of a StagesBillActivity inside the given root view and assigns it
 * to the matching field, then clears those fields on unbind. The constructor must run before any
 * field is used. findRequiredViewAsType fails when an id is absent or the view has a different
 * type, and its error names the field. Unbind may run only once, because a second call finds
 * target null and throws IllegalStateException.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class StagesBillActivity_ViewBinding<T extends StagesBillActivity> implements Unbinder {
    protected T target;

    @UiThread
    public StagesBillActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvStagesbillMoney = Utils.findRequiredViewAsType(source, R.id.tv_currentbill_money, "field 'mTvStagesbillMoney'", TextView.class);
        target.mTvStagesbillNum = Utils.findRequiredViewAsType(source, R.id.tv_stagesbill_num, "field 'mTvStagesbillNum'", TextView.class);
        target.mTvStagesbillLastday = Utils.findRequiredViewAsType(source, R.id.tv_stagesbill_lastday, "field 'mTvStagesbillLastday'", TextView.class);
        target.mTvStagesbillInqueryPaybackPlan = Utils.findRequiredViewAsType(source, R.id.tv_stagesbill_inquery_payback_plan, "field 'mTvStagesbillInqueryPaybackPlan'", TextView.class);
        target.mRlStagesbillPayments = Utils.findRequiredViewAsType(source, R.id.rl_stagesbill_payments, "field 'mRlStagesbillPayments'", RelativeLayout.class);
        target.mRlStagesbillEarlyPayoff = Utils.findRequiredViewAsType(source, R.id.rl_stagesbill_early_payoff, "field 'mRlStagesbillEarlyPayoff'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled as the last step of unbind, so this check catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvStagesbillMoney = null;
        target.mTvStagesbillNum = null;
        target.mTvStagesbillLastday = null;
        target.mTvStagesbillInqueryPaybackPlan = null;
        target.mRlStagesbillPayments = null;
        target.mRlStagesbillEarlyPayoff = null;

        this.target = null;
    }
}
