/*
 * Sets BaseListFragment's recyclerView and swipeRefreshLayout fields from the given root view and
 * nulls them in unbind. Unlike the activity binding, it has only the two-argument form, because a
 * fragment's views are looked up under its inflated root rather than the window.
 */
package com.leo.garbage.sorting.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;

/**
 * Written by hand: binds BaseListFragment's list and refresh views inside its inflated root.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind then throws IllegalStateException.
     */
    private BaseListFragment target;

    @UiThread
    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
