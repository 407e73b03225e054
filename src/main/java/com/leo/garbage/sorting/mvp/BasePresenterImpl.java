/*
 * Base presenter that holds the attached view and a list of RxJava subscriptions; detachView drops
 * the view and disposes every collected Disposable.
 */
package com.leo.garbage.sorting.mvp;

import com.leo.sys.utils.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    protected V mView;//持有接口对象引用

    /**
     * Subclasses add each subscription here so that detachView can cancel it.
     */
    protected List<Disposable> mDisposables = new ArrayList<>();

    @Override
    public void attachView(V mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
        LogUtil.v("mDisposables" + mDisposables.size());
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
    }
}
