/*
 * Reads the display size from the application context's resources and the status bar height from
 * the platform dimension, falling back to 24dp when that resource is missing.
 */
package com.bravevo.meihaoapp.utils;

import android.content.Context;

import com.bravevo.meihaoapp.MyApp;

/**
 * Screen size and status bar height, in px.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return MyApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApp.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform defines no such dimension.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return DensityUtils.dp2px(context, 24);
    }
}
