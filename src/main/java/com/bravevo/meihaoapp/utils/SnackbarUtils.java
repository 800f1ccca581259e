package com.bravevo.meihaoapp.utils;

import android.support.annotation.ColorInt;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Long Snackbar with the given text and background colours; the caller shows it. create and make
 * are the same call.
 */
public class SnackbarUtils {

    private SnackbarUtils() {
    }

    public static Snackbar create(View view, String message, @ColorInt int messageColor, @ColorInt int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(backgroundColor);
        TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        if (textView != null) {
            textView.setTextColor(messageColor);
        }
        return snackbar;
    }

    public static Snackbar make(View view, String message, @ColorInt int messageColor, @ColorInt int backgroundColor) {
        return create(view, message, messageColor, backgroundColor);
    }
}
