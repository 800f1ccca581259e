/*
 * Shows the FAQ page in a ProgressWebView, loaded from the API base URL plus a fixed path. The web
 * view follows the activity lifecycle: it pauses and resumes with the screen. On destroy it is
 * detached from its container, stopped, cleared and destroyed before the base class finishes.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api3.ApiUrls;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter.CommonProblemsPresenter;
import com.bravevo.meihaoapp.ui.view.OrderDetailView;
import com.bravevo.meihaoapp.widget.ProgressWebView;

public class CommonProblemsActivity extends BaseActivity implements OrderDetailView {

    @BindView(R.id.ll_common_problems_container)
    LinearLayout mLlContainer;
    @BindView(R.id.webview_common_problems)
    ProgressWebView mWebview;

    protected CommonProblemsPresenter createPresenter() {
        return new CommonProblemsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problems;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.normal_problem));
        // ApiUrls.baseUrl decides which server the page comes from.
        mWebview.loadUrl(ApiUrls.baseUrl + "pages/faq.html");
    }

    @Override
    public void showData(Object obj) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebview.onResume();
        // 恢复pauseTimers状态
        mWebview.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebview.onPause();
        // pauseTimers affects every WebView in the process, which is why onResume must call
        // resumeTimers.
        mWebview.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        if (mLlContainer != null) {
            // Taking the view out of its parent first means destroy runs on a detached WebView.
            mLlContainer.removeView(mWebview);
        }
        if (mWebview != null) {
            mWebview.stopLoading();
            mWebview.clearMatches();
            mWebview.clearHistory();
            mWebview.clearSslPreferences();
            mWebview.clearCache(true);
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
        // Last: the base class unbinds the views (sets both fields to null).
        super.onDestroy();
    }
}
