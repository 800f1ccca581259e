package com.bravevo.meihaoapp.utils.permission;

import java.util.List;

/**
 * Result of a PermissionUtils.requestPermissions call, delivered by
 * PermissionUtils.onRequestPermissionsResult.
 */
public interface PermissionCallback {

    /**
     * Every requested permission was granted.
     */
    void onPermissionsGranted(int requestCode, List<String> grantedPermissions);

    /**
     * At least one permission was refused; the list holds the refused ones.
     */
    void onPermissionsDenied(int requestCode, List<String> deniedPermissions);

    /**
     * Called after onPermissionsDenied when some permissions were refused with "don't ask
     * again": only the system settings can grant them now.
     */
    void onPermissionsPermanentlyDenied(int requestCode, List<String> deniedPermissions);
}
