/*
 * instance(Application) creates the singleton once, but refreshes appContext and VERSION_NAME on
 * every call, so it must run before anything reads those statics.
 */
package com.leo.sys.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the application context and version name for the helpers that take no Context.
 */
public class AppContext {

    public static Context appContext;

    /**
     * Starts empty and stays empty when the package lookup fails or versionName is null.
     */
    public static String VERSION_NAME = "";

    private static AppContext instance;

    private AppContext() {
    }

    public static AppContext instance(Application application) {
        if (instance == null) {
            instance = new AppContext();
        }
        // getApplicationContext gives the process-wide context, so keeping it in a static field
        // does not hold on to an Activity.
        appContext = application.getApplicationContext();
        try {
            String name = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
            VERSION_NAME = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            VERSION_NAME = "";
        }
        return instance;
    }
}
