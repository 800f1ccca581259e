/*
 * Checks the server for a newer app version, then takes the user through downloading and
 * installing it. checkVersion posts the current version, a device type and the channel if one is
 * present. On the main thread it either stores the result and calls startUpdate, or shows an
 * up-to-date message. startUpdate needs storage permission, then shows a normal or a forced update
 * dialog depending on the update level. The dialog's button works out a file path and starts a
 * download, whose listener drives a notification or a progress dialog and finally opens the
 * installer. Fields shared across these steps make an instance stateful, so calls must follow this
 * order.
 */
package com.bravevo.meihaoapp.utils.update;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.walle.WalleChannelReader;
import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.CheckAppVersionBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResponseConverter;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.net.RetrofitManager;
import com.bravevo.meihaoapp.api3.ApiService;
import com.bravevo.meihaoapp.c.download.DownloadManager;
import com.bravevo.meihaoapp.c.download.ProgressListener;
import com.bravevo.meihaoapp.ui.activity.AboutUsActivity;
import com.bravevo.meihaoapp.utils.FileUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.NetworkUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.dialog.message.MessageDialog;
import com.bravevo.meihaoapp.utils.dialog.a.ForceUpdateClickListener;
import com.bravevo.meihaoapp.utils.dialog.a.ForceUpdateDialog;
import com.bravevo.meihaoapp.utils.dialog.a.NormalUpdateDialog;
import com.bravevo.meihaoapp.utils.dialog.a.UpdateClickListener;
import com.bravevo.meihaoapp.utils.permission.PermissionUtils;

import java.io.File;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppUpdater {
    private Context context;
    private BaseView loadingView;
    private CheckAppVersionBean versionBean;
    /**
     * 1 shows progress in a notification and 2 in a blocking progress dialog. startUpdate copies
     * it from the server's level, and each listener callback reads it; any other value skips the
     * progress UI.
     */
    private int updateLevel = 1; // 默认通知栏进度更新方式
    private Notification.Builder notificationBuilder;
    private Notification notification;
    private NotificationManager notificationManager;
    public String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/";
    private String apkFileName;
    private ProgressDialog progressDialog;
    /**
     * cancelUpdate resets this to false, so later level-1 updates show the normal dialog.
     */
    private boolean silentMode = false; // 为 true 时不弹出普通更新对话框
    private String apkFilePath;
    /**
     * The id is fixed, so each notify call replaces the same notification instead of adding a new
     * one.
     */
    private int notificationId = 0;
    private NormalUpdateDialog appUpdateDialog;
    private MessageDialog latestVersionDialog;
    private ForceUpdateDialog forceUpdateDialog;

    public AppUpdater(Context context, BaseView loadingView, boolean silentMode) {
        this.context = context;
        this.loadingView = loadingView;
        this.silentMode = silentMode;
    }

    /**
     * 获取最新版本信息
     *
     * @param currentAppVerId
     */
    public void checkVersion(String currentAppVerId) {
        // The request carries the current version and the device type "2" as strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("versionNum", currentAppVerId); // 版本号
        params.put("deviceType", "2"); // 设备类型
        // The channel is read from the installed package through the Walle channel reader; when it
        // is empty, the parameter is left out.
        if (!TextUtils.isEmpty(WalleChannelReader.getChannel(MyApp.getContext()))) {
            String channelId = WalleChannelReader.getChannel(MyApp.getContext());
            params.put("channel", channelId);
        }

        ApiService httpService = RetrofitManager.getInstance(context).create(ApiService.class);
        // ResponseConverter maps the response to a CheckAppVersionBean. The request runs on the io
        // scheduler, and the result arrives on the main thread because onNext opens dialogs.
        httpService.checkAppVersion("app/common/version/update.json", params)
                .map(new ResponseConverter<CheckAppVersionBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CheckAppVersionBean>(loadingView, MyApp.getContext().getString(R.string.version_update_checking), false) {
                    @Override
                    public void onNext(CheckAppVersionBean value) {
                        // The bean is stored before startUpdate because startUpdate reads the
                        // field, not a parameter. A value of 0 shows the up-to-date dialog, and
                        // any other value does nothing.
                        if (value.getNeedUpdate() == 1) { // 需要升级
                            versionBean = value;
                            startUpdate(); // 启动更新
                        } else if (value.getNeedUpdate() == 0) { // 不需要升级
                            showLatestVersionDialog();
                        }
                    }
                });
    }

    /**
     * 开始更新
     */
    public void startUpdate() {
        // Without write permission no dialog is shown. Instead, permission is requested with
        // request code 106, and context must be an AboutUsActivity here because it is cast to one.
        boolean permissionCheck = PermissionUtils.checkPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (permissionCheck) {
            // versionBean stays null until checkVersion has seen needUpdate 1, so calling this
            // earlier shows nothing. At level 1 silent mode only records updateLevel, while level
            // 2 shows the forced dialog even in silent mode. Other levels show nothing.
            if (versionBean != null) {
                if (versionBean.getUpdateLevel() == 1) {
                    updateLevel = 1;
                    if (!silentMode) {
                        showUpdateDialog(versionBean);
                    }
                } else if (versionBean.getUpdateLevel() == 2) {
                    updateLevel = 2;
                    showForceUpdateDialog(versionBean);
                }
            }
        } else {
            PermissionUtils.requestPermissions((AboutUsActivity) context, 106, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    /**
     * 显示最新版本对话框
     */
    private void showLatestVersionDialog() {
        // A new dialog is built each time; the field lets the click listener cancel the instance
        // it belongs to.
        latestVersionDialog = new MessageDialog(context, R.style.dialog);
        latestVersionDialog.getTipsView().setText(R.string.already_latest_app_verion);
        latestVersionDialog.setOnSureClickListener(new MessageDialog.SureClickListener() {
            @Override
            public void onSureClick() {
                latestVersionDialog.cancel();
            }
        });
        latestVersionDialog.show();
    }

    /**
     * 显示更新对话框，普通升级
     *
     * @param versionBean
     */
    private void showUpdateDialog(CheckAppVersionBean versionBean) {
        final String downloadUrl = versionBean.getDownloadUrl();
        appUpdateDialog = new NormalUpdateDialog(context, R.style.dialog);
        appUpdateDialog.setOnAppUpdateClickListener(new UpdateClickListener() {
            @Override
            public void onUpdateClick() {
                // The name is the text after the last slash, e.g. a/b/x-1.2.apk gives x-1.2.apk.
                // With no slash, lastIndexOf returns -1, so the start index is 0 and the whole URL
                // is used.
                apkFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                // An empty name, such as from a URL ending in a slash, or one without .apk, falls
                // back to <package>-release-<channel>-v<versionId>.apk.
                if (TextUtils.isEmpty(apkFileName) || !apkFileName.contains(".apk")) {
                    String channelId = WalleChannelReader.getChannel(MyApp.getContext());
                    apkFileName = context.getPackageName() + "-release-" + channelId + "-v" + versionBean.getVersionId() + ".apk";
                }
                // apkFilePath is set only here, and hideLoading installs from it, so the download
                // must start after this step.
                if (FileUtils.isSdCardAvailable()) {
                    File saveFile = FileUtils.getDownloadFile(context, apkFileName);
                    // 更新文件名
                    apkFilePath = saveFile.getAbsolutePath();
                } else {
                    ToastUtils.show(R.string.no_sd_card_can_not_save);
                    appUpdateDialog.cancel();
                    return; // nowhere to save the APK: no download
                }
                LogUtils.log("\u4e0b\u8f7d\u6587\u4ef6\u8def\u5f84"+apkFilePath);
                // downloadListener is shared with the forced path. The subscriber's onNext ends
                // the download through hideLoading, which installs the APK, and onError passes the
                // message to showError after ResultSubscriber's own handling.
                DownloadManager manager = new DownloadManager(downloadListener);
                manager.download(downloadUrl, apkFilePath, new ResultSubscriber(loadingView) {
                    @Override
                    public void onNext(Object value) {
                        downloadListener.hideLoading();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        downloadListener.showError(e.getMessage());
                    }
                });
            }
        });

        // Description and title are set only when the server sent them; the title formats
        // version_update_title with the version id.
        if (!TextUtils.isEmpty(versionBean.getUpdateDesc())) {
            appUpdateDialog.getDescView().setText(versionBean.getUpdateDesc());
        }
        if (!TextUtils.isEmpty(versionBean.getVersionId())) {
            appUpdateDialog.getTitleView().setText(String.format(MyApp.getContext().getResources()
                    .getString(R.string.version_update_title), versionBean.getVersionId()));
        }
        // Off WiFi, a warning tip is made visible before the user starts a download.
        if (!NetworkUtils.isWifi(context)) {
            appUpdateDialog.getTipsView().setText(R.string.tip_not_wifi_status);
            appUpdateDialog.getTipsView().setVisibility(View.VISIBLE);
        }
        appUpdateDialog.show();
    }

    /**
     * 显示更新对话框，强制升级
     *
     * @param versionBean
     */
    private void showForceUpdateDialog(CheckAppVersionBean versionBean) {
        // Same steps as showUpdateDialog, but with a ForceUpdateDialog; any change to file naming
        // or download handling must be made in both methods.
        final String downloadUrl = versionBean.getDownloadUrl();
        forceUpdateDialog = new ForceUpdateDialog(context, R.style.dialog);
        forceUpdateDialog.setForceUpdateClickListener(new ForceUpdateClickListener() {
            @Override
            public void onForceUpdateClick() {
                apkFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                // The fallback name has the same form as in showUpdateDialog, so both paths save
                // to the same file for a given version.
                if (apkFileName == null || TextUtils.isEmpty(apkFileName) || !apkFileName.contains(".apk")) {
                    String channelId = WalleChannelReader.getChannel(MyApp.getContext());
                    apkFileName = context.getPackageName() + "-release-" + channelId + "-v" + versionBean.getVersionId() + ".apk";
                }
                if (FileUtils.isSdCardAvailable()) {
                    File saveFile = FileUtils.getDownloadFile(context, apkFileName);
                    // 更新文件名
                    apkFilePath = saveFile.getAbsolutePath();
                } else {
                    ToastUtils.show(R.string.no_sd_card_can_not_save);
                    forceUpdateDialog.cancel();
                    return; // nowhere to save the APK: no download
                }
                LogUtils.log("\u4e0b\u8f7d\u6587\u4ef6\u8def\u5f84"+apkFilePath);
                DownloadManager manager = new DownloadManager(downloadListener);
                manager.download(downloadUrl, apkFilePath, new ResultSubscriber(loadingView) {
                    @Override
                    public void onNext(Object o) {
                        downloadListener.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        downloadListener.showError(e.getMessage());
                    }
                });
            }
        });

        if (!TextUtils.isEmpty(versionBean.getUpdateDesc())) {
            forceUpdateDialog.getDescView().setText(versionBean.getUpdateDesc());
        }
        if (!TextUtils.isEmpty(versionBean.getVersionId())) {
            forceUpdateDialog.getTitleView().setText(String.format(MyApp.getContext().getResources()
                    .getString(R.string.version_update_title), versionBean.getVersionId()));
        }
        if (!NetworkUtils.isWifi(context)) {
            forceUpdateDialog.getTipsView().setText(R.string.tip_not_wifi_status);
            forceUpdateDialog.getTipsView().setVisibility(View.VISIBLE);
        }
        forceUpdateDialog.show();
    }

    /**
     * 监听下载进度
     */
    final ProgressListener downloadListener = new ProgressListener() {
        @Override
        public void showLoading() {
            // First closes whichever update dialog is open, then builds the progress UI that
            // matches updateLevel. notificationManager and notificationBuilder are created only
            // here, and updateProgress and hideLoading use them later.
            LogUtils.log("\u5f00\u59cb\u4e0b\u8f7dapk---\u7ebf\u7a0b\uff1a" + Thread.currentThread().getName());
            dismissDialogs();
            ToastUtils.show(R.string.start_download_apk);
            if (updateLevel == 2) {
                // Max is 100 because progress values are treated as percentages.
                progressDialog = new ProgressDialog(context);
                progressDialog.setMax(100);
                // Neither the back key nor a touch outside can dismiss it, so a forced update
                // stays on screen until the download ends or fails.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(MyApp.getContext().getString(R.string.starting_donwload_apk_wait_a_moment));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置ProgressDialog 的进度条是横向还是环形
                progressDialog.show();
            } else if (updateLevel == 1) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationBuilder = new Notification.Builder(context);
                notificationBuilder.setSmallIcon(R.mipmap.img_app_logo);
                notificationBuilder.setTicker(MyApp.getContext().getString(R.string.downloading_wait_Sec));
                notificationBuilder.setWhen(System.currentTimeMillis());
                notificationBuilder.setContentTitle(MyApp.getContext().getString(R.string.downloading_percent) + "0%");
                notificationBuilder.setProgress(100, 0, false);
                // An ongoing notification cannot be swiped away while the download runs.
                notificationBuilder.setOngoing(true);
                notificationBuilder.setAutoCancel(true);
                notification = notificationBuilder.build();
                notificationManager.notify(notificationId, notification);
            }
        }

        @Override
        public void updateProgress(int progress) {
            LogUtils.log("\u4e0b\u8f7dapk\u8fdb\u5ea6" + progress + "---\u7ebf\u7a0b\uff1a" + Thread.currentThread().getName());
            // progress is a percentage. At level 2 it moves the dialog bar. At level 1, 42 gives
            // the downloading_percent text followed by 42% and a bar at 42 of 100.
            if (updateLevel == 2) {
                // progressDialog exists only after showLoading has run at level 2.
                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                }
            } else if (updateLevel == 1) {
                if (progress >= 100 ) {
                    // cancelAll removes every notification this app has posted, not only
                    // notificationId.
                    notificationManager.cancelAll();
                } else {
                    LogUtils.log("\u66f4\u65b0\u901a\u77e5\u680f\u8fdb\u5ea6\u6761");
                    notificationBuilder.setContentTitle(MyApp.getContext().getString(R.string.downloading_percent) + progress + "%");
                    notificationBuilder.setProgress(100, progress, false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }
            }
        }

        @Override
        public void hideLoading() {
            LogUtils.log("\u4e0b\u8f7dapk\u5b8c\u6210---\u7ebf\u7a0b\uff1a" + Thread.currentThread().getName());
            // The progress UI is closed before the installer starts. apkFilePath was set by the
            // dialog click that began this download.
            if (updateLevel == 2) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            } else if (updateLevel == 1) {
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
            }

            installApk(context, new File(apkFilePath));
        }

        @Override
        public void showError(String errorMsg) {
            LogUtils.log("\u4e0b\u8f7dapk\u5931\u8d25" + errorMsg);
            // Closes the progress UI the same way hideLoading does, then shows the message as a
            // toast; the installer is not started.
            if (updateLevel == 2) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            } else if (updateLevel == 1) {
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
            }
            ToastUtils.show(errorMsg);
        }
    };

    /**
     * 安装APK
     * @param context
     */
    private void installApk(Context context, File file) {
        // KEY_ALREADY_INSTALLED is set to false just before the installer is launched.
        PreferenceManager.getInstance().put(PreferenceManager.KEY_ALREADY_INSTALLED, false);
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行动作
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);

        // The helper puts the file and the APK MIME type on the intent; on Android N and above,
        // the grant flags below let the installer read the URI it set.
        com.melvin.android7.FileProviderTool.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", file, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        context.startActivity(intent);
    }

    /**
     * 取消更新通知并关闭更新对话框
     */
    public void cancelUpdate() {
        // Removes any download notification, closes both update dialogs and turns silent mode off.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        dismissDialogs();
        silentMode = false;
    }

    public void dismissDialogs() {
        // Either dialog may be null if it was never shown, so each is checked before cancel.
        if (appUpdateDialog != null) {
            appUpdateDialog.cancel();
        }
        if(forceUpdateDialog != null) {
            forceUpdateDialog.cancel();
        }
    }
}
