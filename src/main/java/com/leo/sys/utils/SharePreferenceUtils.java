/*
 * Stores strings, longs and floats in one private SharedPreferences file, reached through
 * AppContext.appContext on every call.
 */
package com.leo.sys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.leo.sys.base.AppContext;

/**
 * Key/value storage in one SharedPreferences file.
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "sys_share_data";

    private SharePreferenceUtils() {
    }

    private static SharedPreferences sp() {
        return AppContext.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        sp().edit().putString(key, value).apply();
    }

    public static void save(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void save(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    /**
     * @return the stored string, "" when none
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * @return the stored float, -1 when none
     */
    public static float getFloat(String key) {
        // A stored -1 cannot be told apart from a missing key; reading a key saved with another
        // type throws ClassCastException.
        return sp().getFloat(key, -1f);
    }
}
