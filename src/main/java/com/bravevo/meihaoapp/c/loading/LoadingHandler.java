/*
 * Handler that shows or dismisses the shared LoadingDialogs dialog according to each message's
 * code, so dialog calls run on the thread whose Looper the handler uses. The dialog text comes
 * with each show message, while the cancelable flag is fixed at construction.
 */
package com.bravevo.meihaoapp.c.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bravevo.meihaoapp.utils.LoadingDialogs;

public class LoadingHandler extends Handler {
    public final static int MSG_SHOW = 1;
    public final static int MSG_DISMISS = 2;
    private ProgressDialog progressDialog;
    private Context context;
    private boolean cancelable;
    private DismissListener listener;

    public LoadingHandler(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    /**
     * 显示加载框
     */
    private void showLoading(String message) {
        LoadingDialogs.show(context, message, cancelable);
    }

    /**
     * 取消加载框
     */
    private void dismissLoading() {
        LoadingDialogs.dismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than MSG_SHOW and MSG_DISMISS are ignored. For MSG_SHOW, msg.obj must be a
        // String or null, otherwise the cast throws ClassCastException.
        switch (msg.what) {
            case MSG_SHOW:
                showLoading((String) msg.obj);
                break;
            case MSG_DISMISS:
                dismissLoading();
                break;
        }
    }
}
