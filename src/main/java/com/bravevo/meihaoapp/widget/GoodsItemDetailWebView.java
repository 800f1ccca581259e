/*
 * Sets up a WebView for static HTML with scripts off and no scroll bars. It forwards the
 * WebViewClient's onPageFinished to one optional listener. release clears that listener before
 * tearing the view down.
 */
package com.bravevo.meihaoapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the HTML goods description inside the detail list: tells the
 * OnPageFinishedListener when the page has loaded; release() frees it.
 */
public class GoodsItemDetailWebView extends WebView {

    private OnPageFinishedListener pageFinishedListener;

    public GoodsItemDetailWebView(Context context) {
        super(context);
        init();
    }

    public GoodsItemDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsItemDetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        // JavaScript stays off; the description is rendered as markup only.
        settings.setJavaScriptEnabled(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.setDefaultTextEncodingName("UTF-8");
        // Scroll bars are hidden because this view sits inside the detail list, which does the
        // scrolling.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The base handling runs first, then the listener gets the same view and URL.
                super.onPageFinished(view, url);
                if (pageFinishedListener != null) {
                    pageFinishedListener.onPageFinished(view, url);
                }
            }
        });
    }

    public void setOnWebviewPageFinished(OnPageFinishedListener listener) {
        this.pageFinishedListener = listener;
    }

    /**
     * Stops loading, detaches from the parent if still attached, and destroys the WebView.
     */
    public void release() {
        // Cleared first so that a page-finished event during teardown does not call back into the
        // screen.
        pageFinishedListener = null;
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        // destroy comes last; the view must not be used after release.
        destroy();
    }
}
