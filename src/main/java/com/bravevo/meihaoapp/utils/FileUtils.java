package com.bravevo.meihaoapp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * External storage state and the app's file locations.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * File for a downloaded APK: &lt;external storage&gt;/downloads/&lt;fileName&gt; (the directory is created;
     * shared through the FileProvider path "downloads").
     */
    public static File getDownloadFile(Context context, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "downloads");
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.log("下载目录创建失败：" + dir.getAbsolutePath());
        }
        return new File(dir, fileName);
    }

    /**
     * Absolute path of a file (null for null).
     */
    public static String getFilePath(Context context, File file) {
        return file == null ? null : file.getAbsolutePath();
    }
}
