// Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions2): a headless fragment that asks
// the system for permissions once it is attached and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private String[] mPermissions;
    private ObservableEmitter<Boolean> mEmitter;

    void setRequest(String[] permissions, ObservableEmitter<Boolean> emitter) {
        mPermissions = permissions;
        mEmitter = emitter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPermissions == null) {
            // Recreated without a pending request.
            removeSelf();
            return;
        }
        requestPermissions(mPermissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean granted = grantResults.length == mPermissions.length;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!mEmitter.isDisposed()) {
            mEmitter.onNext(granted);
            mEmitter.onComplete();
        }
        // Unlike the library's fragment, which is retained and stays attached for later requests,
        // this stub serves a single request and then removes itself.
        removeSelf();
    }

    private void removeSelf() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
