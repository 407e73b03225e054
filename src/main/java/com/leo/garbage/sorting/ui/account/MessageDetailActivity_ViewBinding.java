/*
 * Connects MessageDetailActivity's annotated fields and click handler to views in its layout. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument one
 * looks up each required view by id, casts it to the field's type, and wires bar_left_tv to
 * onViewClicked through a debouncing listener. unbind reverses this once, nulling the fields and
 * detaching the listener.
 */
package com.leo.garbage.sorting.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View viewBarLeftTv;

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the id is absent or the view has another
        // type.
        target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", ToolBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iamgeView, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
        viewBarLeftTv = view;
        // The debouncing listener drops clicks that follow another too quickly, so a double tap
        // does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat unbind fails at the check above instead of
        // clearing twice.
        this.target = null;

        target.tooBar = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvTime = null;
        target.imageView = null;

        viewBarLeftTv.setOnClickListener(null);
        viewBarLeftTv = null;
    }
}
