package com.bravevo.meihaoapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The one loading dialog of the app (a ProgressDialog with a message). Shown only over a live
 * activity; a second show while it is up just changes the text.
 */
public class LoadingDialogs {

    private static ProgressDialog dialog;

    private LoadingDialogs() {
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static synchronized void show(Context context, String message, boolean cancelable) {
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing() && activityOf(dialog.getContext()) == activity) {
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return;
        }
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the window is already gone with its activity
                LogUtils.log("加载框关闭失败：" + e.getMessage());
            }
            dialog = null;
        }
    }
}
