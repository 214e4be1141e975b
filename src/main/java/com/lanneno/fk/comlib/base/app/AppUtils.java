/*
 * Reads the app's display label and version name for the context's own package from the
 * PackageManager.
 */
package com.lanneno.fk.comlib.base.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        PackageManager packageManager = context.getPackageManager();
        // A null label would become the text "null".
        return String.valueOf(packageManager.getApplicationLabel(info));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers must allow for null, returned when the package lookup fails.
            return null;
        }
    }
}
