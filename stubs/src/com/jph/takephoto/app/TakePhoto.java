// Stand-in for TakePhoto's TakePhoto interface (com.jph.takephoto.app): take a photo with the
// camera or pick one from the gallery into a given file uri. Cropping is not done.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;

public interface TakePhoto {

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** To be called from the host activity's onActivityResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(String path);

        void takeFail(String msg);
    }
}
