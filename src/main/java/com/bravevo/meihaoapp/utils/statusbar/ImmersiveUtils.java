package com.bravevo.meihaoapp.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling. The int result says what was applied: MODE_NONE = no light (dark-icon)
 * mode, MODE_ANDROID_M = light mode (Android 6 and later).
 */
public class ImmersiveUtils {

    public static final int MODE_NONE = 0;
    public static final int MODE_ANDROID_M = 3;

    private ImmersiveUtils() {
    }

    /**
     * Immersive bar of the main tabs: the content is laid out under a transparent status bar (the
     * home page keeps a placeholder of the status bar height), with dark icons from Android 6;
     * before that a translucent bar (Android 4.4-5.1).
     */
    public static int setStatusBarLightMode(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return MODE_NONE;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The translucent flag must be cleared and bar backgrounds enabled, or
            // setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Replaces all earlier system UI flags. The content is drawn under the bar, so screens
            // add their own top space.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return MODE_ANDROID_M;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4 to 5.1 get a translucent bar with the usual light icons, hence
            // MODE_NONE.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return MODE_NONE;
    }

    /**
     * Status bar of a screen without a placeholder (goods detail): from Android 6 a white bar with
     * dark icons above the content; 0 (bar left as it is) before.
     */
    public static int applyStatusBarMode(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return MODE_NONE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // Setting only the light flag drops the LAYOUT_FULLSCREEN flag of
            // setStatusBarLightMode, so the content sits below the bar again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return MODE_ANDROID_M;
        }
        return MODE_NONE;
    }
}
