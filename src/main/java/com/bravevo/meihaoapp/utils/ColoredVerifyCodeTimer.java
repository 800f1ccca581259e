package com.bravevo.meihaoapp.utils;

import android.widget.TextView;

import com.bravevo.meihaoapp.R;

/**
 * Countdown of the shop pay dialog's code button: like VerifyCodeTimer, and also grey while
 * counting and the theme colour once the code can be requested again.
 */
public class ColoredVerifyCodeTimer extends VerifyCodeTimer {

    public ColoredVerifyCodeTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(view, millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The base update runs first, then the colour. The view may be null, and then the colour
        // is skipped.
        super.onTick(millisUntilFinished);
        if (view != null) {
            // Set on every tick, so the grey holds for the whole countdown.
            view.setTextColor(DeviceUtils.getColor(R.color.gray8));
        }
    }

    @Override
    public void onFinish() {
        // The theme colour marks the button as usable again.
        super.onFinish();
        if (view != null) {
            view.setTextColor(DeviceUtils.getColor(R.color.main_theme_color));
        }
    }
}
