package com.leo.garbage.sorting.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.leo.garbage.sorting.base.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * BaseActivity with a presenter: mPresenter is created from the second type argument and attached
 * before initView runs, and detached in onDestroy.
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseActivity implements BaseView {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = newPresenter(getClass());
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Instantiates the presenter named by the second type argument of the nearest parameterized
     * superclass of cls (all presenters have a no-arg constructor).
     */
    @SuppressWarnings("unchecked")
    static <P> P newPresenter(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > 1 && args[1] instanceof Class) {
                    try {
                        return (P) ((Class<?>) args[1]).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException("cannot create presenter " + args[1], e);
                    }
                }
            }
        }
        throw new IllegalStateException("no presenter type argument on " + cls.getName());
    }

    @Override
    public void showLoadingDialog() {
        showLoadDialog();
    }

    @Override
    public void stopLoadingDialog() {
        stopLoadDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
