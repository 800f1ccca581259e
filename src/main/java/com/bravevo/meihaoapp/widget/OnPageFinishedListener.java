package com.bravevo.meihaoapp.widget;

import android.webkit.WebView;

/**
 * Page of a GoodsItemDetailWebView finished loading.
 */
public interface OnPageFinishedListener {

    /**
     * Called with the view and the url of the page that finished.
     */
    void onPageFinished(WebView view, String url);
}
