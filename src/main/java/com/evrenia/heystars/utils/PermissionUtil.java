/*
 * Wraps Android runtime permissions so that callers can check, request and explain them the same
 * way on every API level. Below API 23, checks report granted, requests do nothing and the
 * rationale is false. A flag for each permission in the default SharedPreferences records whether
 * the app has already asked for it.
 */
package com.evrenia.heystars.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

/**
 * This is to check {@link android.Manifest.permission} permission
 */

public class PermissionUtil {

    /**
     * An SDK above 22 means API 23 or later, where permissions are granted at run time.
     */
    public static boolean useRunTimePermissions() {
        return Build.VERSION.SDK_INT > 22;
    }

    public static boolean hasPermission(Activity activity, String targetPermission) {
        return !useRunTimePermissions() || activity.checkSelfPermission(targetPermission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null activity, a null array or an empty array all count as granted; otherwise one missing
     * permission returns false.
     */
    public static boolean hasPermission(Activity activity, String... targetPermissions) {
        if (!useRunTimePermissions() || activity == null || targetPermissions == null) {
            return true;
        }
        for (String s : targetPermissions) {
            if (activity.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (useRunTimePermissions()) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (useRunTimePermissions()) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean shouldShowRational(Activity activity, String permission) {
        if (useRunTimePermissions()) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /**
     * True when the permission is missing and it was either never marked as asked or would get a
     * rationale; a permission asked once and then denied with no rationale returns false.
     */
    public static boolean shouldAskForPermission(Activity activity, String permission) {
        if (useRunTimePermissions() && !hasPermission(activity, permission)) {
            return !hasAskedForPermission(activity, permission) || shouldShowRational(activity, permission);
        }
        return false;
    }

    /**
     * Opens this app's system details page; the result comes back to onActivityResult with
     * requestCode.
     */
    public static void goToAppSettings(Activity activity, int requestCode) {
        Intent i = new Intent();
        i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Reads the flag that markedPermissionAsAsked sets, false if it was never set; the request
     * methods do not set it themselves.
     */
    public static boolean hasAskedForPermission(Activity activity, String permission) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(permission, false);
    }

    public static void markedPermissionAsAsked(Activity activity, String permission) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(permission, true).apply();
    }
}
