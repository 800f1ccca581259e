package com.bravevo.meihaoapp.utils;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 上传帮助类
 */
public class UploadHelper {

    /**
     * Built in the private constructor and shared by every caller, so all uploads reuse one
     * configured manager (rebuilt only when the UPLOAD_HOST setting changes).
     */
    public UploadManager uploadManager;

    /**
     * The UPLOAD_HOST setting the manager was built with ("" = default zone).
     */
    private String uploadHost;

    private UploadHelper(){
        this.initConfig();
    }

    private void initConfig() {
        // With the UPLOAD_HOST setting ("host[:port]") uploads go to that host over http;
        // without it to the default zone over https.
        uploadHost = readUploadHost();
        boolean customHost = !TextUtils.isEmpty(uploadHost);
        // Files above the 1 MB threshold go up in 512 KB chunks, so a 3 MB file takes six chunks.
        // Connect timeout is 10 and response timeout is 60.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(!customHost)        // 是否https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(customHost ? new FixedZone(new String[]{uploadHost}) : FixedZone.zone0) // 设置区域
                .build();

        // 重用uploadManager。一般地，只需要创建一个实例即可
        uploadManager = new UploadManager(config);
    }

    /**
     * The holder class is loaded only on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class SingletonHolder{
        private static UploadHelper INSTANCE = new UploadHelper();
    }

    public static UploadHelper getInstance(){
        SingletonHolder.INSTANCE.refreshConfig();
        return SingletonHolder.INSTANCE;
    }

    /**
     * Rebuilds the manager when the UPLOAD_HOST setting changed since it was built.
     */
    private synchronized void refreshConfig() {
        if (!readUploadHost().equals(uploadHost)) {
            initConfig();
        }
    }

    /**
     * The UPLOAD_HOST setting as "host[:port]"; a scheme or trailing slash given with it is dropped.
     */
    private static String readUploadHost() {
        String host = String.valueOf(PreferenceManager.getInstance().get(PreferenceManager.KEY_UPLOAD_HOST, "")).trim();
        if (host.contains("://")) {
            host = host.substring(host.indexOf("://") + 3);
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

}
