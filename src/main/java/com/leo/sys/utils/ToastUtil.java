/*
 * Shows short toasts through the application context, so that a toast does not keep an activity
 * referenced.
 */
package com.leo.sys.utils;

import android.content.Context;
import android.widget.Toast;

import com.leo.sys.base.AppContext;

/**
 * Short toasts.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg) {
        Toast.makeText(AppContext.appContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        // A null context falls back to AppContext.appContext.
        Toast.makeText(context != null ? context.getApplicationContext() : AppContext.appContext,
                msg, Toast.LENGTH_SHORT).show();
    }
}
