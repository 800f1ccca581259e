package com.bravevo.meihaoapp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.api.DeviceApi;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.utils.permission.PermissionCallback;
import com.bravevo.meihaoapp.utils.permission.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Finds the user's location (last known location of the Android LocationManager, refreshed by one
 * network update when allowed) into LocationInfo, resolves province and city by reverse
 * geocoding when the platform offers it (stored in the USER_LOCATION_SHENG / USER_LOCATION_CITY
 * preferences), and uploads device info and location. Without the location permission start()
 * asks the activity it was handed for it (the activity forwards the answer here) and the location
 * stays 0 until it is granted.
 */
public class CityInfoLoader implements PermissionCallback {

    /**
     * The request code matched in the permission callbacks below.
     */
    private static final int REQUEST_LOCATION = 108;
    /**
     * Both are requested, and either one is enough for hasLocationPermission.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static CityInfoLoader instance;

    private final Context context;
    /**
     * Never reset, so each loader asks for a fresh network fix at most once. Later start() calls
     * only reread last known locations.
     */
    private boolean updateRequested;
    /**
     * Held weakly so the singleton does not keep a finished activity alive.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private CityInfoLoader(Context context) {
        if (context == null) {
            context = MyApp.getContext();
        }
        // The application context is kept for the same reason: an activity passed in is never
        // stored here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CityInfoLoader getInstance(Context context) {
        // A loader of an earlier application instance (e.g. between test runs) is replaced: its
        // context and its pending update belong to that application.
        if (instance == null || (MyApp.getContext() != null && instance.context != MyApp.getContext())) {
            instance = new CityInfoLoader(context);
        }
        // The latest activity passed in is the one that will ask for the permission.
        if (context instanceof Activity) {
            instance.activity = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the newest last known location and asks for one fresh network fix.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (!hasLocationPermission()) {
            LogUtils.log("没有定位权限");
            // Without a live activity nothing is requested, and the location stays 0.
            if (activity.get() != null) {
                PermissionUtils.requestPermissions(activity.get(), REQUEST_LOCATION, LOCATION);
            }
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        try {
            // Only enabled providers are read, and the newest fix by time wins.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) {
            // The old fix is used at once, so something is known before the fresh one arrives.
            onLocation(best);
        }
        // Only the network provider is asked for the fresh fix.
        if (!updateRequested && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onLocation(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
                updateRequested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtils.log("定位请求失败：" + e.getMessage());
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        if (requestCode == REQUEST_LOCATION) {
            start();
        }
    }

    /**
     * Only the approximate location granted (Android 12+) still locates.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        // The denial may cover only fine location while coarse was granted. That is still enough
        // to locate.
        if (requestCode == REQUEST_LOCATION && hasLocationPermission()) {
            start();
        }
    }

    @Override
    public void onPermissionsPermanentlyDenied(int requestCode, List<String> permissions) {
    }

    private void onLocation(final Location location) {
        LocationInfo.latitude = location.getLatitude();
        LocationInfo.longitude = location.getLongitude();
        // Without a geocoder only latitude and longitude change; province and city keep earlier
        // values.
        if (!Geocoder.isPresent()) {
            return;
        }
        // getFromLocation blocks on network or disk, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Locale.CHINA asks for place names in Chinese.
                    Geocoder geocoder = new Geocoder(context, Locale.CHINA);
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        String province = address.getAdminArea();
                        // When there is no locality, the sub-admin area stands in as the city.
                        String city = TextUtils.isEmpty(address.getLocality()) ? address.getSubAdminArea() : address.getLocality();
                        // These may be set to empty. The preferences are only written when
                        // non-empty, so uploadBasicInfo falls back to the last stored names.
                        LocationInfo.province = province;
                        LocationInfo.city = city;
                        if (!TextUtils.isEmpty(province)) {
                            PreferenceManager.getInstance().put(PreferenceManager.KEY_USER_LOCATION_SHENG, province);
                        }
                        if (!TextUtils.isEmpty(city)) {
                            PreferenceManager.getInstance().put(PreferenceManager.KEY_USER_LOCATION_CITY, city);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log("反地理编码失败：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Uploads the device description and then the location (province / city as far as known,
     * else from the preferences). Errors are only logged.
     */
    public void uploadBasicInfo(String longitude, String latitude, Context context, BaseView view) {
        // this.context is the application context.
        Context ctx = context != null ? context : this.context;
        DeviceApi.getInstance().uploadDeviceInfo(DeviceUtils.getDeviceInfoJson(ctx), new SilentObserver("设备信息"));

        String province = LocationInfo.province;
        if (TextUtils.isEmpty(province)) {
            province = (String) PreferenceManager.getInstance().get(PreferenceManager.KEY_USER_LOCATION_SHENG, "");
        }
        String city = LocationInfo.city;
        if (TextUtils.isEmpty(city)) {
            city = (String) PreferenceManager.getInstance().get(PreferenceManager.KEY_USER_LOCATION_CITY, "");
        }
        // uploadLocation takes latitude before longitude, the reverse of this method's parameters.
        DeviceApi.getInstance().uploadLocation(province, city, parse(latitude), parse(longitude), new SilentObserver("定位信息"));
    }

    private static double parse(String value) {
        // "31.2" gives 31.2. Null, "" or text give 0, since NullPointerException and
        // NumberFormatException are both caught.
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Background upload: no loading dialog, no toast.
     */
    private static class SilentObserver implements Observer<ApiResult<Void>> {

        private final String what;

        SilentObserver(String what) {
            this.what = what;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(ApiResult<Void> result) {
            // The result is only logged; nothing is shown to the user.
            LogUtils.log(what + "上传：" + result);
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.log(what + "上传失败：" + e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    }
}
