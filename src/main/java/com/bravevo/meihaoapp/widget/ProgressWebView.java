/*
 * Adds a horizontal ProgressBar as a child at the WebView's top-left and drives it from the
 * WebChromeClient's progress callbacks through setProgress. A WebViewClient keeps http and https
 * navigation inside this view and leaves other schemes to default handling. release takes the view
 * out of its parent, clears its state and destroys it.
 */
package com.bravevo.meihaoapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge; links open inside the view.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // The horizontal style draws a determinate bar, so the values given to setProgress show as
        // fill.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // WebView extends AbsoluteLayout, so the child needs AbsoluteLayout params: full width, 2
        // dp high, at x 0 and y 0.
        progressBar.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // A maximum of 100 matches the 0-100 range of WebChromeClient progress, so values pass
        // through unscaled.
        progressBar.setMax(100);
        addView(progressBar);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps web links in this view. For a null URL or
                // another scheme, false lets the WebView go on with the URL itself.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reaches 100 when loading ends, which hides the bar through setProgress.
                setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Shows the bar at progress (0-100); hidden at 100.
     */
    public void setProgress(int progress) {
        // Anything at or above 100 hides the bar; lower values make it visible again, so a new
        // page load shows it.
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    /**
     * Stops the page and frees the view. It is taken out of its parent first, since destroying an
     * attached WebView can leak or crash.
     */
    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        stopLoading();
        clearMatches();
        clearHistory();
        clearSslPreferences();
        // With true, disk files are removed as well as memory cache, and the cache is shared by
        // the app's WebViews.
        clearCache(true);
        removeAllViews();
        destroy();
    }
}
