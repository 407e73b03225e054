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
        return label == null ? "" : label.toString();
    }

    /** The installed version, as the manifest's versionName gives it. */
    public static String getVersionName() {
        Context context = AppContext.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isInstallApp(String packageName) {
        try {
            AppContext.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
