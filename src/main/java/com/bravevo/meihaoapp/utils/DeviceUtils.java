package com.bravevo.meihaoapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.bravevo.meihaoapp.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resource shortcuts through the application context, app version, phone call and a JSON
 * description of the device.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(MyApp.getContext(), colorRes);
    }

    public static String getString(@StringRes int stringRes) {
        return MyApp.getContext().getString(stringRes);
    }

    /**
     * The dimension in px.
     */
    public static float getDimension(@DimenRes int dimenRes) {
        // A float, not rounded to whole pixels.
        return MyApp.getContext().getResources().getDimension(dimenRes);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The caller gets "" instead of an exception.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The caller gets 0 instead of an exception.
            return 0;
        }
    }

    /**
     * Calls the number directly (the caller holds CALL_PHONE); without the permission the dialer
     * opens with the number filled in.
     */
    @SuppressLint("MissingPermission")
    public static void callPhone(Context context, String phoneNumber) {
        // The number is used as given; nothing is encoded or checked.
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent;
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_CALL, uri);
        } else {
            intent = new Intent(Intent.ACTION_DIAL, uri);
        }
        // Starting an activity from a non-activity context needs NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Device description sent by CityInfoLoader: deviceType "2" (Android), brand, model, OS
     * version, app version, screen size, network type and the Android id.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceInfoJson(Context context) {
        if (context == null) {
            context = MyApp.getContext();
        }
        JSONObject json = new JSONObject();
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Sent as the string "2", not a number.
            json.put("deviceType", "2");
            json.put("brand", Build.BRAND);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("appVersion", getVersionName(context));
            json.put("appVersionCode", getVersionCode(context));
            json.put("screenWidth", metrics.widthPixels);
            json.put("screenHeight", metrics.heightPixels);
            json.put("density", metrics.density);
            json.put("network", NetworkUtils.getNetworkType(context));
            // ANDROID_ID may be null; it is sent as "" then.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            json.put("androidId", androidId == null ? "" : androidId);
        } catch (JSONException e) {
            LogUtils.log("设备信息生成失败：" + e.getMessage());
        }
        // Always a JSON object string, at least "{}".
        return json.toString();
    }
}
