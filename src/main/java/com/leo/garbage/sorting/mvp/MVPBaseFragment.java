package com.leo.garbage.sorting.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.base.BaseFragment;
import com.leo.sys.utils.ToastUtil;

/**
 * BaseFragment with a presenter: mPresenter is created from the second type argument and attached
 * in onCreate, before the view (initWidget/initData) exists, and detached in onDestroy.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseFragment implements BaseView {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = MVPBaseActivity.newPresenter(getClass());
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showLoadDialog();
    }

    @Override
    public void stopLoadingDialog() {
        ((BaseActivity) getActivity()).stopLoadDialog();
    }
}
