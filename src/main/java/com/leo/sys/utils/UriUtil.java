package com.leo.sys.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.leo.sys.base.AppContext;

import java.io.File;

/**
 * Output locations for captured photos.
 */
public class UriUtil {

    private UriUtil() {
    }

    /**
     * Uri of a new image file in the app's external cache (or Pictures) directory; null when
     * external storage is not mounted.
     */
    public static Uri getOutPutUri() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        Context context = AppContext.appContext;
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            return null;
        }
        File imageDir = new File(dir, "images");
        if (!imageDir.exists() && !imageDir.mkdirs()) {
            return null;
        }
        return Uri.fromFile(new File(imageDir, System.currentTimeMillis() + ".jpg"));
    }
}
