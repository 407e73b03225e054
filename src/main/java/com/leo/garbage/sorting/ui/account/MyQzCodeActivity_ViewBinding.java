/*
 * Connects MyQzCodeActivity's five view fields and its onClickView handler to the layout. The
 * one-argument constructor searches the window's decor view. The two-argument one resolves each
 * required view by id and type, and gives both bar_left_tv and btn_openCapture a debouncing
 * listener that forwards to onClickView, which tells them apart by view id. unbind clears the
 * fields and both listeners once.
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
import com.leo.garbage.sorting.ui.widget.RatioRoundImageView;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class MyQzCodeActivity_ViewBinding implements Unbinder {
    private MyQzCodeActivity target;

    /**
     * Both clickable views are kept so unbind can detach the listeners set on them.
     */
    private View viewBarLeftTv;
    private View viewBtnOpenCapture;

    @UiThread
    public MyQzCodeActivity_ViewBinding(MyQzCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyQzCodeActivity_ViewBinding(final MyQzCodeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the id is missing or the view has
        // another type, so a layout change shows up at bind time.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", ToolBar.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTv = Utils.findRequiredViewAsType(source, R.id.tv_tv, "field 'tvTv'", TextView.class);
        target.ratioImageView = Utils.findRequiredViewAsType(source, R.id.ratioImageView, "field 'ratioImageView'", RatioRoundImageView.class);
        view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onClickView'");
        viewBarLeftTv = view;
        // The debouncing listener drops clicks that follow another too quickly, so a double tap
        // does not start two permission requests or two scanner launches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The local view variable is reused; the field assignment above keeps the first view
        // reachable for unbind.
        view = Utils.findRequiredView(source, R.id.btn_openCapture, "method 'onClickView'");
        viewBtnOpenCapture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyQzCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so a repeat call fails at the check above rather than clearing twice.
        this.target = null;

        target.toolBar = null;
        target.ivHeader = null;
        target.tvName = null;
        target.tvTv = null;
        target.ratioImageView = null;

        viewBarLeftTv.setOnClickListener(null);
        viewBarLeftTv = null;
        viewBtnOpenCapture.setOnClickListener(null);
        viewBtnOpenCapture = null;
    }
}
