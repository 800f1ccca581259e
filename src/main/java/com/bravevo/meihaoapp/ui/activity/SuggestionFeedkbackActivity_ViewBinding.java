/*
 * Binds and releases the three views of the feedback screen. The constructor looks each view up by
 * id in the given root and stores it in the activity's package-visible fields, and unbind clears
 * those fields and the target.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevo.meihaoapp.R;

public class SuggestionFeedkbackActivity_ViewBinding<T extends SuggestionFeedkbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SuggestionFeedkbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that failure message.
    target.mEtSuggestionFeedback = Utils.findRequiredViewAsType(source, R.id.et_suggestion_feedback, "field 'mEtSuggestionFeedback'", EditText.class);
    target.mBtSuggestionFeedbackSubmit = Utils.findRequiredViewAsType(source, R.id.bt_suggestion_feedback_submit, "field 'mBtSuggestionFeedbackSubmit'", Button.class);
    target.mTvStringNum = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_feedback_string_num, "field 'mTvStringNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSuggestionFeedback = null;
    target.mBtSuggestionFeedbackSubmit = null;
    target.mTvStringNum = null;

    // Dropping the target ends this binder's hold on the activity.
    this.target = null;
  }
}
