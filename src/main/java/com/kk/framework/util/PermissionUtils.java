/*
 * Wraps the support library's run-time permission calls. Check a permission first; ask for it only
 * if the check returns false.
 */
package com.kk.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Run-time permission checks.
 */
public class PermissionUtils {

    public static boolean permissionChecks(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This returns at once; the user's answer arrives later in the activity's
     * onRequestPermissionsResult with the same requestCode.
     */
    public static void permissionChecksRequest(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
