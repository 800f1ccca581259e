/*
 * Shows short toasts through the application context, so no activity is held. Calls made off the
 * main thread are posted to it through a handler bound to the main looper.
 */
package com.bravevo.meihaoapp.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravevo.meihaoapp.MyApp;

/**
 * Short toasts with the application context; safe to call from any thread (shown on the main
 * thread). Empty texts are not shown.
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so it posts to the main thread whichever
     * thread touches the class first.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast is shown directly; elsewhere Toast.makeText would need a
        // looper on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApp.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApp.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(@StringRes int resId) {
        show(MyApp.getContext().getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }
}
