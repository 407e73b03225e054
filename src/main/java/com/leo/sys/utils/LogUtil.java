/*
 * Writes verbose log lines under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.leo.sys.utils;

import android.util.Log;

/**
 * Logging helper.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void v(Object msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
