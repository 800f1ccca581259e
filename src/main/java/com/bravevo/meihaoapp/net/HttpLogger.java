package com.bravevo.meihaoapp.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes OkHttp's request/response log lines to logcat.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private static final String TAG = "HttpLogger";

    @Override
    public void log(String message) {
        // Debug level, one logcat entry per line that OkHttp hands over.
        Log.d(TAG, message);
    }
}
