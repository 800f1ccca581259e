package com.bravevo.meihaoapp.net;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bravevo.meihaoapp.c.loading.LoadingHandler;
import com.bravevo.meihaoapp.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

/**
 * Observer for app requests: optional loading dialog while the request runs, toast of the error
 * message on failure, and the hooks onSuccess/onResult/onFailure for the caller.
 * <p>
 * One instance may be subscribed again and again (the pay-result poll re-subscribes it every
 * 5 s), so it keeps only the latest Disposable. When its view is gone (a finishing or destroyed
 * Activity, a detached Fragment) it disposes the subscription and drops the callbacks; this is
 * what stops a never-ending interval started by a presenter.
 */
public class ResultSubscriber<T> implements Observer<T> {
    /**
     * Held for the life of this observer; a null view is never reported as gone.
     */
    private BaseView view;
    private String loadingMessage;
    private LoadingHandler loadingHandler;
    private Disposable disposable;

    /**
     * No loading dialog.
     */
    public ResultSubscriber(BaseView view) {
        this(view, null, false);
    }

    /**
     * @param loadingMessage text of the loading dialog, null for none
     * @param cancelable     whether the dialog can be cancelled
     */
    public ResultSubscriber(BaseView view, String loadingMessage, boolean cancelable) {
        this.view = view;
        this.loadingMessage = loadingMessage;
        // The dialog is built only here; a null message, view or context leaves loadingHandler
        // null, and show and dismiss then do nothing.
        if (loadingMessage != null && view != null && view.getContext() != null) {
            loadingHandler = new LoadingHandler(view.getContext(), cancelable);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored before the check, so dispose() always reaches the newest subscription; a
        // re-subscribe replaces the previous one.
        disposable = d;
        // Disposed before the dialog is shown, so nothing needs dismissing.
        if (isViewGone()) {
            d.dispose();
            return;
        }
        showLoading();
    }

    @Override
    public void onNext(T t) {
        if (isViewGone()) {
            dispose();
            return;
        }
        // onSuccess runs before onResult for every value.
        onSuccess(t);
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        // Dismissed before the view check, so the dialog closes even when the screen is gone.
        dismissLoading();
        if (isViewGone()) {
            return;
        }
        // The inner errors of a merged request are toasted one by one by its callers.
        String message = e == null || e instanceof CompositeException ? null : e.getMessage();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
        onFailure(e);
    }

    @Override
    public void onComplete() {
        // An empty stream only closes the dialog; onSuccess and onResult are not called.
        dismissLoading();
    }

    protected void onSuccess(T t) {
    }

    protected void onResult(T t) {
    }

    protected void onFailure(Throwable e) {
    }

    /**
     * Disposes the latest subscription of this observer and closes its loading dialog.
     */
    public void dispose() {
        // Repeated calls dispose only once, but the dismiss message is sent each time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        dismissLoading();
    }

    /**
     * True when the screen behind this request no longer exists for the user.
     */
    protected boolean isViewGone() {
        // Only Activity and support Fragment views are checked; any other BaseView counts as
        // present.
        if (view instanceof Activity) {
            Activity activity = (Activity) view;
            return activity.isFinishing() || activity.isDestroyed();
        }
        if (view instanceof Fragment) {
            Fragment fragment = (Fragment) view;
            // A null getActivity() covers a fragment not yet attached as well as one that was
            // removed.
            return fragment.isDetached() || fragment.getActivity() == null;
        }
        return false;
    }

    private void showLoading() {
        if (loadingHandler != null) {
            // Show and dismiss both go through the handler as messages, so they keep the order in
            // which they were sent.
            loadingHandler.obtainMessage(LoadingHandler.MSG_SHOW, loadingMessage).sendToTarget();
        }
    }

    private void dismissLoading() {
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(LoadingHandler.MSG_DISMISS).sendToTarget();
        }
    }
}
