/*
 * Runs on the platform CountDownTimer, writing the remaining time into the TextView on each tick.
 * When time runs out it writes a fixed zero text and calls the finish listener; start and cancel
 * come from the base class.
 */
package com.bravevo.meihaoapp.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Payment countdown shown in a TextView ("剩余支付时间 14:59", with hours when needed); tells the
 * CountdownFinishListener when it reaches zero. cancel() stops it.
 */
public class CountdownTimer extends CountDownTimer {

    private final TextView textView;
    private CountdownFinishListener finishListener;

    /**
     * Both values are milliseconds; countDownInterval sets how often onTick rewrites the text.
     */
    public CountdownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setOnCountdownFinishListener(CountdownFinishListener listener) {
        this.finishListener = listener;
    }

    static String format(long millis) {
        // Rounds up to whole seconds so 00:00 is not shown early; 1500 ms gives 00:02 and 3661000
        // ms gives 1:01:01.
        long seconds = (millis + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            textView.setText("剩余支付时间 " + format(millisUntilFinished));
        }
    }

    @Override
    public void onFinish() {
        // The final text is written directly, so it does not depend on the time left at the last
        // tick.
        if (textView != null) {
            textView.setText("剩余支付时间 00:00");
        }
        if (finishListener != null) {
            finishListener.onCountdownFinish();
        }
    }

    public interface CountdownFinishListener {
        void onCountdownFinish();
    }
}
