package com.bravevo.meihaoapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs. layoutParams is the dialog window's live attribute object: subclasses
 * set gravity, width and height on it after setContentView, and show() applies it to the window.
 */
public class BaseDialog extends Dialog {

    protected WindowManager.LayoutParams layoutParams;

    public BaseDialog(@NonNull Context context) {
        super(context);
        initWindow();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow();
    }

    /**
     * Dims what is behind the dialog by dimAmount (0 = none, 1 = black).
     */
    public BaseDialog(@NonNull Context context, float dimAmount, int themeResId) {
        super(context, themeResId);
        initWindow();
        layoutParams.dimAmount = dimAmount;
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            layoutParams = window.getAttributes();
        } else {
            layoutParams = new WindowManager.LayoutParams();
        }
    }

    /**
     * Hook where subclasses build their content; they call it from their own constructors.
     */
    public void initView(Context context) {
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(layoutParams);
        }
        super.show();
    }
}
