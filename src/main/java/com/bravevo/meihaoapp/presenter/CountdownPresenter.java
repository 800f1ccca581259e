/*
 * Hides a ProfileView's loading indicator once a three-second timer started by startTimer runs
 * out; cancelTimer stops it before that.
 */
package com.bravevo.meihaoapp.presenter;

import android.os.CountDownTimer;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.ProfileView;

public class CountdownPresenter extends BasePresenter<ProfileView> {
    
    /**
     * The timer runs for 3000 ms with 1000 ms ticks, but onTick is empty, so only onFinish has an
     * effect.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000l, 1000l) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // This calls the view at expiry, so cancelTimer is what keeps it from running after
            // the view has gone.
            getView().hideLoading();
        }
    };
    
    public CountdownPresenter(ProfileView view) {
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
    
}
