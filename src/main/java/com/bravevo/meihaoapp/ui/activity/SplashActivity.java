/*
 * Runs the launch countdown. initData starts the SplashPresenter timer, which feeds the remaining
 * time to showCountdown and ends in onCountdownFinished, where the presenter's intent is launched.
 * The skip view cancels the timer and takes the same finish path, and onDestroy cancels it again
 * so no tick reaches a closed screen.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.presenter.SplashPresenter;
import com.bravevo.meihaoapp.ui.view.CountdownView;

/**
 * 启动页：倒计时结束或点击跳过后进入首页
 */
public class SplashActivity extends BaseActivity implements CountdownView {

    private TextView mTvSkip;

    @Override
    protected BasePresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set here, before initListener attaches its click handler, which would fail on a null
        // view.
        mTvSkip = (TextView) findViewById(R.id.tv_splash_skip);
        ((SplashPresenter) mPresenter).startTimer();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping ends the countdown early and goes on as its end would.
                ((SplashPresenter) mPresenter).cancelTimer();
                onCountdownFinished();
            }
        });
    }

    /**
     * Receives the milliseconds left; whole seconds are shown, so the 3400 ms timer reads 3, 2, 1.
     */
    @Override
    public void showCountdown(long millis) {
        // Integer division truncates, so 2999 ms is shown as 2.
        mTvSkip.setText(String.format(getString(R.string.splash_skip), millis / 1000));
    }

    @Override
    public void showError(Throwable exception) {
    }

    @Override
    public void onCountdownFinished() {
        // Once the screen is finishing, a second call, such as a skip and the timer end arriving
        // together, launches nothing.
        if (!isFinishing()) {
            launchAndFinish(((SplashPresenter) mPresenter).createSplashIntent());
        }
    }

    @Override
    protected void onDestroy() {
        ((SplashPresenter) mPresenter).cancelTimer();
        super.onDestroy();
    }
}
