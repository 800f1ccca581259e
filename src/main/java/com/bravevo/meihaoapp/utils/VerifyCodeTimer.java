package com.bravevo.meihaoapp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;

/**
 * SMS code countdown on the "get code" view: while running the view shows "Ns" and is not
 * clickable; at the end it reads "get code again" and is clickable. cancel() stops it without
 * touching the view (the screens reset the view themselves).
 */
public class VerifyCodeTimer extends CountDownTimer {

    protected final TextView view;

    public VerifyCodeTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        view.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        if (view == null) {
            return;
        }
        view.setText(view.getContext().getString(R.string.get_verify_code_again));
        view.setClickable(true);
    }
}
