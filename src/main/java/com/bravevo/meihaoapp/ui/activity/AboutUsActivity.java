/*
 * Shows the about screen: the installed version, a customer-service call entry, a version check
 * and a link to the registration agreement. Every tap goes through one SafeClickListener that
 * dispatches on view id. Calling needs CALL_PHONE: if it is already granted a confirm dialog
 * appears at once, otherwise it is requested with code 100 and the dialog follows from
 * onPermissionsGranted or from returning from the settings screen. Request code 106 belongs to the
 * update flow; both its permission grant and its settings return go to continueUpdate, which
 * resumes the stored AppUpdater or runs a fresh check.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.presenter.AboutUsPresenter;
import com.bravevo.meihaoapp.ui.view.ReceiptView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.permission.PermissionCallback;
import com.bravevo.meihaoapp.utils.permission.PermissionUtils;
import com.bravevo.meihaoapp.utils.update.AppUpdater;

import java.util.List;

/**
 * 关于我们页面
 */

public class AboutUsActivity extends BaseActivity implements ReceiptView, PermissionCallback {
    /**
     * These four views are filled by AboutUsActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_aboutus_version)
    TextView mTvAboutusVersion;
    @BindView(R.id.rl_aboutus_customer_services)
    RelativeLayout mRlAboutusCustomerServices;
    @BindView(R.id.rl_aboutus_check_version)
    RelativeLayout mRlAboutusCheckVersion;
    @BindView(R.id.tv_aboutus_register)
    TextView mTvAboutusRegister;
    /**
     * Holds the most recent confirm dialog so its cancel button can close it; each
     * showCallConfirmDialog call replaces it with a new one.
     */
    private AlertDialog callDialog;
    /**
     * Kept so a later permission or settings callback with code 106 can call startUpdate; it
     * stays null until checkVersion has run.
     */
    private AppUpdater versionChecker;

    /**
     * The presenter receives this activity as its ReceiptView.
     */
    protected AboutUsPresenter createPresenter() {
        return new AboutUsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.about_us));
        // The version name from DeviceUtils fills the placeholder in the current_app_version
        // string.
        mTvAboutusVersion.setText(String.format(getString(R.string.current_app_version), DeviceUtils.getVersionName(this)));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All three views share clickListener, whose onSafeClick picks the action by view id.
        mRlAboutusCustomerServices.setOnClickListener(clickListener);
        mRlAboutusCheckVersion.setOnClickListener(clickListener);
        mTvAboutusRegister.setOnClickListener(clickListener);
    }

    @Override
    public void showData(Object obj) {
    }

    /**
     * Ids other than the three listed fall through the switch and do nothing.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            switch (v.getId()) {
                case R.id.rl_aboutus_customer_services://客服
                    callCustomerService();
                    break;
                case R.id.rl_aboutus_check_version://检查版本更新
                    checkVersion();
                    break;
                case R.id.tv_aboutus_register://注册协议
                    Intent intent = new Intent(AboutUsActivity.this, ProtocolDisplayActivity.class);
                    startActivity(intent);
                    break;
            }

        }
    };

    private void checkVersion() {
        // A new updater is made on every tap, so startUpdate always acts on the most recent
        // check.
        versionChecker = new AppUpdater(this, this, false);
        // The installed version name is handed to the updater's check.
        versionChecker.checkVersion(DeviceUtils.getVersionName(this));
    }

    public void callCustomerService() {
        // Only CALL_PHONE is checked; when it is missing, request code 100 lets the later
        // callbacks return to the call flow.
        if (PermissionUtils.hasPermissions(this, new String[]{"android.permission.CALL_PHONE"})) {
            showCallConfirmDialog();
        } else {
            //当没有授权，主动请求
            PermissionUtils.requestPermissions(this, 100, new String[]{"android.permission.CALL_PHONE"});
        }
    }

    private void showCallConfirmDialog() {
        // A new dialog is built on every call rather than reused.
        callDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.customer_service_phone)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The null and showing checks keep cancel from acting on a dialog that is
                        // already gone.
                        if (callDialog != null && callDialog.isShowing()) {
                            callDialog.cancel();
                        }
                    }
                })
                .setPositiveButton(R.string.call_customer_service_phone_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //拨打客服电话
                        DeviceUtils.callPhone(AboutUsActivity.this, "02100000000");
                    }
                })
                .create();
        callDialog.show();
    }

    /**
     * what is the request code given when asking; 100 goes back to the call flow, and codes other
     * than 100 and 106 are ignored.
     */
    @Override
    public void onPermissionsGranted(int what, List<String> grantedPermissions) {
        switch (what) {
            case 100:
                showCallConfirmDialog();
                break;
            case 106:
                // A 106 result can reach a re-created screen (e.g. rotated while the permission
                // dialog was up) whose versionChecker is still null: check the version again then.
                continueUpdate();
                break;
        }
    }

    /**
     * A plain denial does nothing; tapping the call entry again asks again, because
     * callCustomerService rechecks each time.
     */
    @Override
    public void onPermissionsDenied(int what, List<String> deniedPermissions) {

    }

    /**
     * The settings dialog reuses the same request code, matching the 100 and 106 cases handled in
     * onActivityResult.
     */
    @Override
    public void onPermissionsPermanentlyDenied(int what, List<String> deniedPermissions) {
        if (100 == what) {
            PermissionUtils.showSettingsDialog(this, deniedPermissions, 100);
        } else if (106 == what) {
            PermissionUtils.showSettingsDialog(this, deniedPermissions, 106);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //把申请权限的回调交由PermissionUtils处理
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // resultCode is not looked at; any return with code 100 shows the confirm dialog.
                showCallConfirmDialog();
                break;
            case 106:
                continueUpdate();
                break;
        }
    }

    /**
     * Shared by both paths for code 106: an updater made by this instance is resumed, otherwise
     * checkVersion creates a new one and checks again.
     */
    private void continueUpdate() {
        if (versionChecker == null) {
            checkVersion();
        } else {
            versionChecker.startUpdate();
        }
    }
}
