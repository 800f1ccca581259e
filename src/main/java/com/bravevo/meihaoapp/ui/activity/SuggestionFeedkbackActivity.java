/*
 * Shows a feedback form with a live character counter and sends the typed text through
 * FeedbackPresenter when the submit button is pressed. The text watcher keeps feedbackText in step
 * with the edit box, and the click listener hands that field to the presenter. When the presenter
 * reports back through showFeedbackResult, any message is toasted and the activity closes half a
 * second later.
 */
package com.bravevo.meihaoapp.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.bean.SubmitFeedbackBean;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.presenter.FeedbackPresenter;
import com.bravevo.meihaoapp.ui.view.FeedbackResultView;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.dialog.TipsDialog;

import java.util.concurrent.TimeUnit;

public class SuggestionFeedkbackActivity extends BaseActivity implements FeedbackResultView {

    @BindView(R.id.et_suggestion_feedback)
    EditText mEtSuggestionFeedback;
    @BindView(R.id.bt_suggestion_feedback_submit)
    Button mBtSuggestionFeedbackSubmit;
    @BindView(R.id.tv_suggestion_feedback_string_num)
    TextView mTvStringNum;
    /**
     * Latest content of the edit box, refreshed on every change; it stays null until the first
     * edit, so a submit before any typing passes null to submitFeedback.
     */
    private String feedbackText;
    /**
     * Set true when the length is exactly 139, and cleared again when the length reaches 140 while
     * set.
     */
    private boolean limitWarned;

    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_feedkback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.suggestion_feedback));
    }

    @Override
    public void initListener() {
        mEtSuggestionFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int stringCount = s.length();
                // The counter always shows the current length over a fixed 140; for example, 12
                // characters display as "12/140". Nothing here stops input past 140.
                mTvStringNum.setText(stringCount + "/140");
                if (stringCount == 139) {
                    limitWarned = true;
                }
                if (stringCount == 140 && limitWarned) {
                    limitWarned = false;
                }

                // Stored so the click listener can read the text without reaching into the view.
                feedbackText = s.toString();
            }
        });

        // SafeClickListener routes clicks to onSafeClick, which forwards the stored text.
        mBtSuggestionFeedbackSubmit.setOnClickListener(submitClickListener);
    }

    private SafeClickListener submitClickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            ((FeedbackPresenter) mPresenter).submitFeedback(feedbackText, SuggestionFeedkbackActivity.this);
        }
    };


    @Override
    public void showData(Object data) {

    }

    @Override
    public void showFeedbackResult(SubmitFeedbackBean result) {
        // A toast appears only when the server sent non-empty result text; the close below runs
        // either way.
        if (!TextUtils.isEmpty(result.getResultData())) {
            ToastUtils.show(result.getResultData());
        }
        // A 500 ms timer, observed on the main thread, calls finish(), so the screen closes half a
        // second after the toast appears instead of at once.
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Long>(this) {
            @Override
            protected void onSuccess(Long data) {
                finish();
            }
        });


    }

    /**
     * Shows a TipsDialog in the dialog_no_dim style with the submit-success string as its text.
     */
    public void showSubmitSuccessDialog() {
        TipsDialog tipsDialog = new TipsDialog(this, R.style.dialog_no_dim);
        tipsDialog.getTipsText().setText(R.string.submit_success);
        tipsDialog.show();
    }
}
