/*
 * Connects SearchRoomNumberActivity's view fields and toolbar clicks to the views of its layout.
 * The one-argument constructor passes the window's decor view as the root. The two-argument one
 * looks up searchView and recyclerView by id and assigns them, then wires bar_left_tv and
 * bar_right_tv so that a click on either calls onViewClicked with that view. unbind reverses all
 * of this and may run only once.
 */
package com.leo.garbage.sorting.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;

public class SearchRoomNumberActivity_ViewBinding implements Unbinder {
    private SearchRoomNumberActivity target;

    private View barLeftTvView;
    private View barRightTvView;

    @UiThread
    public SearchRoomNumberActivity_ViewBinding(SearchRoomNumberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchRoomNumberActivity_ViewBinding(final SearchRoomNumberActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted name goes into that error message.
        target.searchView = Utils.findRequiredViewAsType(view, R.id.searchView, "field 'searchView'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        barLeftTvView = Utils.findRequiredView(view, R.id.bar_left_tv, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap on the search button sends one request.
        barLeftTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        barRightTvView = Utils.findRequiredView(view, R.id.bar_right_tv, "method 'onViewClicked'");
        barRightTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRoomNumberActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.recyclerView = null;

        // Removing the listeners stops the views from holding the activity through their click
        // handlers.
        barLeftTvView.setOnClickListener(null);
        barLeftTvView = null;
        barRightTvView.setOnClickListener(null);
        barRightTvView = null;
    }
}
