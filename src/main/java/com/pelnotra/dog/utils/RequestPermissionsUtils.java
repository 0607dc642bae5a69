package com.pelnotra.dog.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class RequestPermissionsUtils {

    /**
     * These codes must match the checks in onRequestPermissionsResult and onActivityResult.
     */
    public static final int PERMISSION_REQUEST_CODE_STORAGE = 201;
    public static final int PERMISSION_REQUEST_CODE_CONTACTS = 202;
    public static final int PERMISSION_REQUEST_CODE_PHONE = 203;
    public static final int PERMISSION_REQUEST_CODE_SERVICE_TOP_OTHER_SERVICE = 204;

    /**
     * Check if the phone running the app has permissions to system Storage
     * @param activity
     * @return boolean
     */
    public static boolean hasPermissionsToStorage(Activity activity) {
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (activity.checkCallingOrSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Check if the phone running the app has permissions to system over the service to this top other service
     * @param activity
     * @return boolean true if has permission, false otherwise
     */
    public static boolean hasPermissionsToServiceTop(Activity activity) {
        // Below API 23 the overlay permission is granted at install, so it counts as held.
        if(Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(activity);
        }
        return true;
    }

    /**
     * Request permission to system storage.
     * @param activity
     */
    public static void requestPermissionWithRationaleToStorage(final Activity activity) {
        requestPermsStorage(activity);
    }

    private static void requestPermsStorage(Activity activity) {
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Below M, permissions are granted at install and no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, PERMISSION_REQUEST_CODE_STORAGE);
        }
    }

    /**
     * Request permission to system over the service to this top other service
     * @param activity
     */
    public static void requestPermissionWithRationaleToServiceTop(final Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result comes back in onActivityResult with code 204, not in
            // onRequestPermissionsResult. canDrawOverlays has to be checked again there.
            if (!Settings.canDrawOverlays(activity)) {
                // Get permission
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, PERMISSION_REQUEST_CODE_SERVICE_TOP_OTHER_SERVICE);
            }
        }
    }
}
