package com.bravevo.meihaoapp.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.utils.TitleBar;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.BindEventBus;
import com.r0adkll.slidr.model.SlidrConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate runs, in this order: setContentView(getLayoutId()) (the
 * layout starts with the title bar), ButterKnife.bind, EventBus registration for classes marked
 * {@link BindEventBus}, mPresenter = createPresenter(), initData(savedInstanceState), initListener().
 * onDestroy undoes them.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected BasePresenter mPresenter;
    protected LayoutInflater inflater;
    /**
     * Swipe-back configuration of screens that use Slidr.
     */
    protected SlidrConfig.Builder slidrConfigBuilder;
    protected SlidrConfig slidrConfig;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        // The layout must be set first: the TitleBar and ButterKnife.bind after it look up views
        // in this layout.
        setContentView(getLayoutId());
        // Wires the back view of the title bar (finishes the screen).
        new TitleBar(this);
        // Views are bound before the presenter and initData, so subclasses can use bound fields in
        // both.
        unbinder = ButterKnife.bind(this);
        // Registration comes before createPresenter and initData, so this screen receives events
        // posted from them. onDestroy makes the same check to unregister.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.register(this);
        }
        // Created before initData, which may use it. It is null for screens that do not override
        // createPresenter.
        mPresenter = createPresenter();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Unregister before unbinding, so no event handler reaches views that are being released.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // A null check is needed because createPresenter returns null by default.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * The screen's presenter; null for a screen without one.
     */
    protected BasePresenter createPresenter() {
        return null;
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    /**
     * Sets the title bar text; the returned TitleBar allows further setup.
     */
    protected TitleBar setTitleText(String text) {
        // Each call builds a new TitleBar over the same layout.
        return new TitleBar(this).setTitle(text);
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    protected void launchAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    protected void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Draws the screen under a transparent status bar and pads the given title bar by the status
     * bar height so its content stays below it.
     */
    protected void setImmerseTitleBar(View titleBar) {
        // Lollipop and later: a transparent bar with content laid out behind it. KitKat: only the
        // translucent flag. Older versions return before padding, so the title bar keeps its size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            return;
        }
        if (titleBar != null) {
            int statusBarHeight = 0;
            // If the system dimen is missing, the height stays 0 and the padding and height below
            // do not change.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resId);
            }
            // Adds to the current top padding, so each call shifts the content down by one more
            // status bar height.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            // Only a fixed height grows, e.g. 48dp plus a 24dp bar. wrap_content and match_parent
            // are negative, and 0 is excluded, so those stay as they are.
            if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
                titleBar.getLayoutParams().height += statusBarHeight;
            }
        }
    }
}
