// Stand-in for lib_zxing's CodeUtils (com.uuzuche.lib_zxing.activity): fragment arguments, the
// torch switch (recorded only) and the scan callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {

    static final String LAYOUT_ID = "layout_id";

    private static boolean lightOn;

    /** The layout the CaptureFragment inflates. */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /** Turns the torch on or off; there is no camera, so the state is only recorded. */
    public static void isLightEnable(boolean isEnable) {
        lightOn = isEnable;
    }

    /** The torch state last set by isLightEnable (for tests; no caller in the app). */
    public static boolean isLightOn() {
        return lightOn;
    }

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
