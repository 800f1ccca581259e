/*
 * Runs a splash countdown. Each tick passes the remaining milliseconds to the CountdownView, and
 * at the end it sends a final 0 followed by onCountdownFinished(). createSplashIntent builds the
 * intent that leads from the splash screen to MainActivity.
 */
package com.bravevo.meihaoapp.presenter;

import android.content.Intent;
import android.os.CountDownTimer;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.ui.activity.SplashActivity;
import com.bravevo.meihaoapp.ui.view.CountdownView;

public class SplashPresenter extends BasePresenter<CountdownView> {

    /**
     * The timer runs 3400 ms with a 1000 ms interval, and onTick passes raw milliseconds, so the
     * view does its own conversion to seconds.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3400l, 1000l) {
        @Override
        public void onTick(long millisUntilFinished) {
            getView().showCountdown(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // The explicit 0 is sent because CountDownTimer does not tick at zero, so without it
            // the display would stop on the last nonzero value.
            getView().showCountdown(0l);
            getView().onCountdownFinished();
        }
    };

    public SplashPresenter(CountdownView view) {
        attachView(view);
    }

    public void startTimer() {
        countDownTimer.start();
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    public Intent createSplashIntent(){
        // The attached view is cast to SplashActivity to serve as the Context; any other view type
        // throws a ClassCastException here.
        return new Intent((SplashActivity) getView(), MainActivity.class);
    }
}
