/*
 * Shows a signing page in a web view and closes once the page reaches an address containing
 * SIGN_DONE_MARK. initData installs a WebViewClient that checks each followed link and each page
 * start. onSignDone, guarded by signDone, posts TextEvent(111) and finishes. Without a sign URL
 * extra, the screen shows a toast and closes at once. The web view is paused and resumed with the
 * activity and released on destroy.
 */
package com.bravevo.meihaoapp.ui.activity.payMoney;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter.bill.RepaymentPresenter;
import com.bravevo.meihaoapp.ui.view.AgreementView;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.TextEvent;
import com.bravevo.meihaoapp.widget.ProgressWebView;

/**
 * 京东代扣签约页面：加载 TRANSMIT_JD_SIGN_URL，签约完成（页面跳到含 jd-sign-done 的地址）后
 * 发送 TextEvent(111) 并关闭
 */
public class JDPayWebviewActivity extends BaseActivity implements AgreementView {

    /**
     * Matched as a substring anywhere in the URL, the query included.
     */
    private static final String SIGN_DONE_MARK = "jd-sign-done";

    private ProgressWebView mWebview;
    /**
     * The done page can be reported by both shouldOverrideUrlLoading and onPageStarted; the event
     * is posted once.
     */
    private boolean signDone;

    @Override
    protected BasePresenter createPresenter() {
        return new RepaymentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jdpay_webview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.bill_jd_sign_title));
        mWebview = findViewById(R.id.webview_jdpay);
        // Replaces ProgressWebView's own client, which only kept links inside the view (returning
        // false does the same); the progress bar runs on its chrome client and stays.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the web view from loading the done page; the screen closes
                // instead.
                if (isSignDoneUrl(url)) {
                    onSignDone();
                    return true;
                }
                // False lets the web view load every other link itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Server-side redirects do not always pass through shouldOverrideUrlLoading.
                if (isSignDoneUrl(url)) {
                    onSignDone();
                }
            }
        });

        String signUrl = getIntent().getStringExtra("TRANSMIT_JD_SIGN_URL");
        // Covers both a missing extra and an empty string; the return skips loadUrl on a screen
        // that is already closing.
        if (TextUtils.isEmpty(signUrl)) {
            ToastUtils.show(getString(R.string.bill_jd_sign_url_empty));
            finish();
            return;
        }
        mWebview.loadUrl(signUrl);
    }

    private boolean isSignDoneUrl(String url) {
        return url != null && url.contains(SIGN_DONE_MARK);
    }

    /**
     * 签约成功，通知账单界面刷新
     */
    private void onSignDone() {
        // Both callbacks can report the same address; the first call posts and finishes, and later
        // ones return here.
        if (signDone) {
            return;
        }
        signDone = true;
        EventBusUtil.postEvent(new TextEvent(111));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is none.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebview.onResume();
        // pauseTimers and resumeTimers act on every web view in the process, so they are paired
        // with this screen's pause and resume.
        mWebview.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebview.onPause();
        mWebview.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy() and then cleared, so the finished screen keeps no web
        // view.
        if (mWebview != null) {
            mWebview.release();
            mWebview = null;
        }
    }
}
