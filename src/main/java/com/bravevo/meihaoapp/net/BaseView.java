package com.bravevo.meihaoapp.net;

import android.content.Context;

/**
 * What a request needs from the screen that starts it (a context for the loading dialog and
 * toasts). Implemented by BaseActivity and LazyLoadBaseFragment.
 */
public interface BaseView {
    /**
     * May return null; ResultSubscriber then builds no loading dialog.
     */
    Context getContext();
}
