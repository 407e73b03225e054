/*
 * Reads facts about this app and about other installed packages from the PackageManager of
 * AppContext.appContext.
 */
package com.leo.sys.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.leo.sys.base.AppContext;

/**
 * Facts about this app and other installed apps.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static String getAppName() {
        Context context = AppContext.appContext;
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // A null label becomes "", so callers never get null.
        return label == null ? "" : label.toString();
    }

    public static boolean isInstallApp(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is how false is found.
            AppContext.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
