package com.bravevo.meihaoapp.utils;

import android.util.Log;

/**
 * Debug log under one tag. log, d and debug are the same call.
 */
public class LogUtils {

    private static final String TAG = "meihaoapp";

    /**
     * Set to false to silence the log.
     */
    public static boolean enabled = true;

    private LogUtils() {
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void d(String message) {
        log(message);
    }

    public static void debug(String message) {
        log(message);
    }
}
