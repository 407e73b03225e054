/*
 * Fills the three public view fields of a BaseListActivity from a root view and clears them again
 * in unbind. The one-argument constructor uses the window's decor view as the root, so lookups
 * search the whole screen. Each lookup is required: a missing id or a wrong view type raises an
 * error that names the field.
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
import com.leo.garbage.sorting.ui.widget.ToolBar;

/**
 * Written by hand: binds BaseListActivity's fields. The list screens have no binding of their own,
 * so ButterKnife walks up to this one.
 */
public class BaseListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected and rejected.
     */
    private BaseListActivity target;

    @UiThread
    public BaseListActivity_ViewBinding(BaseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
        this.target = target;

        target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", ToolBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tooBar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
