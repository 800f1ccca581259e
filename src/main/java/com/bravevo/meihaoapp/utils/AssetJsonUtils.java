package com.bravevo.meihaoapp.utils;

import com.bravevo.meihaoapp.MyApp;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JSON file from src/main/assets into a bean with Gson.
 */
public class AssetJsonUtils {

    private AssetJsonUtils() {
    }

    /**
     * The text of an asset file (UTF-8), or null when it cannot be read.
     */
    public static String readAsset(String fileName) {
        InputStream in = null;
        try {
            in = MyApp.getContext().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks. Any file size fits, since the output stream grows.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded only after the whole file is read, so a UTF-8 character split across two
            // chunks stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.log("读取asset失败：" + fileName + " " + e.getMessage());
            return null;
        } finally {
            // in stays null when open itself failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The asset parsed as clazz, or null when it is missing or not valid JSON.
     */
    public static <T> T parseAsset(Class<T> clazz, String fileName) {
        String json = readAsset(fileName);
        if (json == null) {
            return null;
        }
        try {
            // Gson throws a RuntimeException subclass on malformed JSON; that is caught below. An
            // empty file gives null.
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            LogUtils.log("解析asset失败：" + fileName + " " + e.getMessage());
            return null;
        }
    }
}
