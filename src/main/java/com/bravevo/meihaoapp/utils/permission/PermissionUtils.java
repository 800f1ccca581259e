package com.bravevo.meihaoapp.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: check, request, sort the result into PermissionCallback calls, and send the
 * user to the app's system settings (opened for result with the request code, so the screen
 * retries in onActivityResult).
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * The permissions that still mean something on this device: from Android 13 the storage
     * permissions are never granted and not needed for the app's own files, so they are left out.
     */
    private static String[] effective(String[] permissions) {
        if (Build.VERSION.SDK_INT < 33) {
            return permissions;
        }
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (!Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    && !Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                result.add(permission);
            }
        }
        // On Android 13 and later, a request for storage permissions alone becomes empty, and
        // hasPermissions reports true for it.
        return result.toArray(new String[0]);
    }

    /**
     * True when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : effective(permissions)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as hasPermissions.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // The filtered list is what gets requested, so from Android 13 the result arrays never
        // contain storage permissions.
        ActivityCompat.requestPermissions(activity, effective(permissions), requestCode);
    }

    /**
     * All granted → onPermissionsGranted. Otherwise onPermissionsDenied with the refused ones,
     * then onPermissionsPermanentlyDenied with those the system will no longer ask for (only
     * known when the callback is the Activity or a Fragment).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback) {
        // Any null input delivers no callback at all.
        if (callback == null || permissions == null || grantResults == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant result counts as refused.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (permissions.length == 0) {
            // an interrupted request: nothing was decided
            return;
        }
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
            return;
        }
        callback.onPermissionsDenied(requestCode, denied);
        // Any other callback never gets onPermissionsPermanentlyDenied, and neither does a
        // fragment with no activity.
        Activity activity = activityOf(callback);
        if (activity != null) {
            List<String> permanentlyDenied = permanentlyDenied(activity, denied);
            if (!permanentlyDenied.isEmpty()) {
                callback.onPermissionsPermanentlyDenied(requestCode, permanentlyDenied);
            }
        }
    }

    private static Activity activityOf(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }

    private static List<String> permanentlyDenied(Activity activity, List<String> denied) {
        List<String> result = new ArrayList<>();
        for (String permission : denied) {
            // The rationale check is also false for a permission never requested, so pass only
            // permissions that were just refused.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * Handling of refused permissions: when some of them can only be granted in the settings, asks
     * whether to go there (returning with requestCode); otherwise nothing happens and the next tap
     * asks again.
     */
    public static void handlePermissionsDenied(Activity activity, List<String> deniedPermissions, int requestCode) {
        // The dialog names every refused permission, not only the permanently refused ones.
        if (!permanentlyDenied(activity, deniedPermissions).isEmpty()) {
            showSettingsDialog(activity, deniedPermissions, requestCode);
        }
    }

    /**
     * Explains that the permissions are needed and offers the app's settings page, started for
     * result with requestCode.
     */
    public static void showSettingsDialog(final Activity activity, List<String> deniedPermissions, final int requestCode) {
        // A dialog on a finishing activity would outlive its window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("此功能需要" + describe(deniedPermissions) + "权限，请在设置中开启")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openAppSettings(activity, requestCode);
                    }
                })
                .show();
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The result brings no grant information, so the screen must recheck with hasPermissions
        // in onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    private static String describe(List<String> permissions) {
        StringBuilder builder = new StringBuilder();
        if (permissions != null) {
            for (String permission : permissions) {
                String name;
                // Matched by suffix, so both LOCATION permissions share one name, and so do both
                // STORAGE ones. For example, [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                // CAMERA] gives "存储、相机".
                if (permission.endsWith("CAMERA")) {
                    name = "相机";
                } else if (permission.endsWith("STORAGE")) {
                    name = "存储";
                } else if (permission.endsWith("CALL_PHONE")) {
                    name = "拨打电话";
                } else if (permission.endsWith("LOCATION")) {
                    name = "定位";
                } else {
                    // Other permissions show the name after the last dot, e.g.
                    // android.permission.RECORD_AUDIO gives RECORD_AUDIO.
                    name = permission.substring(permission.lastIndexOf('.') + 1);
                }
                // A name already in the text is not added again.
                if (builder.indexOf(name) < 0) {
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    builder.append(name);
                }
            }
        }
        return builder.toString();
    }
}
