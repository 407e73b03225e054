package com.leo.garbage.sorting.mvp;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;

/**
 * MVPBaseActivity that can take a picture or pick one from the gallery through getTakePhoto();
 * a successful take/crop hands the local file path to setImagePath.
 */
public abstract class TakeMvpBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends MVPBaseActivity<V, T>
        implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(String path) {
        setImagePath(path);
    }

    @Override
    public void takeFail(String msg) {
        showMessage(msg);
    }

    /**
     * Called with the local path of the taken (and cropped) picture.
     */
    protected void setImagePath(@NonNull String path) {
    }
}
