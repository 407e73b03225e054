/*
 * Builds intents that hand work to other apps, here the package installer for an apk file.
 */
package com.leo.sys.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.leo.sys.base.AppContext;

import java.io.File;

/**
 * Intents to other apps.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Intent that opens the package installer on the apk; startable from a Service.
     */
    public static Intent getInstallAppIntent(File file, String authority) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its paths.
            uri = FileProvider.getUriForFile(AppContext.appContext, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
