/*
 * Lets a developer choose which of three server base URLs the app uses. The current choice is read
 * from preferences under APP_ENVIROMENT, defaulting to the first of the three, and its row is
 * marked with a prefix and red text. Tapping another row stores the new value, clears the saved
 * login and ends the process; tapping the row already selected only shows a toast.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;

public class EnviromentChangeActivity extends BaseActivity {

    @BindView(R.id.tv_normal_enviroment)
    TextView mTvNormalEnviroment;
    @BindView(R.id.tv_test_enviroment)
    TextView mTvTestEnviroment;
    @BindView(R.id.tv_mengzhao_enviroment)
    TextView mTvMengzhao;
    /**
     * Read once in initData; every click compares against this value, so it must be set before any
     * row can be tapped.
     */
    private String currentEnvironment;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enviroment_change;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText("开发环境切换");
        currentEnvironment = (String) PreferenceManager.getInstance().get("APP_ENVIROMENT", "https://c.api.app.example/");
        // A stored value that matches none of the three cases leaves every row unmarked.
        switch (currentEnvironment) {
            case "https://c.api.app.example/":
                // The prefix is joined to the text from the layout, so the marked row shows both.
                mTvNormalEnviroment.setText("当前：" + mTvNormalEnviroment.getText());
                mTvNormalEnviroment.setTextColor(DeviceUtils.getColor(android.R.color.holo_red_light));
                break;
            case "https://test.c.api.app.example/":
                mTvTestEnviroment.setText("当前：" + mTvTestEnviroment.getText());
                mTvTestEnviroment.setTextColor(DeviceUtils.getColor(android.R.color.holo_red_light));
                break;
            case "http://192.168.0.239:8050/":
                mTvMengzhao.setText("当前：" + mTvMengzhao.getText());
                mTvMengzhao.setTextColor(DeviceUtils.getColor(android.R.color.holo_red_light));
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvNormalEnviroment.setOnClickListener(environmentClickListener);
        mTvTestEnviroment.setOnClickListener(environmentClickListener);
        mTvMengzhao.setOnClickListener(environmentClickListener);
    }

    /**
     * Every case follows the same steps: if the row is already selected, show a toast; otherwise
     * save the value, drop the login and end the process.
     */
    private SafeClickListener environmentClickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            switch (v.getId()) {
                case R.id.tv_mengzhao_enviroment:
                    if (!currentEnvironment.equals("http://192.168.0.239:8050/")) {
                        PreferenceManager.getInstance().put("APP_ENVIROMENT", "http://192.168.0.239:8050/");
                        // The saved login is cleared together with the switch, so the process ends
                        // logged out.
                        PreferenceManager.getInstance().clearLoginInfo();
                        restartApp();
                    } else {
                        ToastUtils.show("当前就是张三电脑服务器环境，你还切换个毛");
                    }
                    break;
                case R.id.tv_normal_enviroment:
                    if (!currentEnvironment.equals("https://c.api.app.example/")) {
                        PreferenceManager.getInstance().put("APP_ENVIROMENT", "https://c.api.app.example/");
                        PreferenceManager.getInstance().clearLoginInfo();
                        restartApp();
                    } else {
                        ToastUtils.show("当前就是正式环境，你还切换个毛");
                    }
                    break;
                case R.id.tv_test_enviroment:
                    if (!currentEnvironment.equals("https://test.c.api.app.example/")) {
                        PreferenceManager.getInstance().put("APP_ENVIROMENT", "https://test.c.api.app.example/");
                        PreferenceManager.getInstance().clearLoginInfo();
                        restartApp();
                    } else {
                        ToastUtils.show("当前就是测试环境，你还切换个毛");
                    }
                    break;
            }
        }
    };

    private void restartApp() {
        // The analytics agent is told first so it can save its session data, then System.exit(0)
        // ends the process without returning.
        MobclickAgent.onKillProcess(this);
        System.exit(0);
    }
}
