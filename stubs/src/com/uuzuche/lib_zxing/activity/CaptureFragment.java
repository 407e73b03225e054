// Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing.activity). There is no camera:
// the frame is the image file named by the system property "zxing.capture.image", read when the
// fragment resumes and again on each restart_preview message; it is decoded with zxing core and
// the text goes to the AnalyzeCallback (onAnalyzeFailed when the image holds no code). Without
// the property nothing is reported.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureFragment extends Fragment {

    /** System property naming the image file that stands in for the camera frame. */
    public static final String IMAGE_PROPERTY = "zxing.capture.image";

    private CodeUtils.AnalyzeCallback analyzeCallback;
    /** The app's R.id.restart_preview, looked up by name. */
    private int restartPreviewId;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == restartPreviewId) {
                decodeFrame();
            }
        }
    };

    private final Runnable decodeRunnable = new Runnable() {
        @Override
        public void run() {
            decodeFrame();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        restartPreviewId = getResources().getIdentifier("restart_preview", "id", getContext().getPackageName());
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId == 0) {
            return new FrameLayout(getContext());
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(decodeRunnable);
    }

    @Override
    public void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Takes messages such as restart_preview, which makes the fragment read its frame again. */
    public Handler getHandler() {
        return handler;
    }

    private void decodeFrame() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || analyzeCallback == null || !isResumed()) {
            return;
        }
        Bitmap bitmap = readImage(path);
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(bitmap, text);
        }
    }

    private static Bitmap readImage(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result = new MultiFormatReader().decode(binaryBitmap);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
