package com.bravevo.meihaoapp.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 上传帮助类
 */
public class UploadHelper {

    /**
     * Built once in the private constructor and shared by every caller, so all uploads reuse one
     * configured manager.
     */
    public UploadManager uploadManager;

    private UploadHelper(){
        this.initConfig();
    }

    private void initConfig() {
        // Files above the 1 MB threshold go up in 512 KB chunks, so a 3 MB file takes six chunks.
        // Connect timeout is 10 and response timeout is 60.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(FixedZone.zone0)        // 设置区域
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
        return SingletonHolder.INSTANCE;
    }

}
