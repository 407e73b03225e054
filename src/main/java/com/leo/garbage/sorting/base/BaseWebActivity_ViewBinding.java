/*
 * Fills BaseWebActivity's view fields with views looked up by id in a source view. Clicks on the
 * error panel and the toolbar's left button are sent to target.onClick through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the source. unbind nulls
 * the fields and removes both listeners, and may run only once.
 */
package com.leo.garbage.sorting.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class BaseWebActivity_ViewBinding implements Unbinder {
    private BaseWebActivity target;

    /**
     * Kept only so unbind can detach this view's click listener; the same holds for the field
     * below.
     */
    private View view2131230760;

    private View view2131231134;

    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
        this.target = target;

        View view;
        target.baseWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'baseWebview'", WebView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", ToolBar.class);
        // One lookup serves both the loadError field and the click listener, so the view is found
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_load_error, "field 'loadError' and method 'onClick'");
        target.loadError = Utils.castView(view, R.id.tv_load_error, "field 'loadError'", FrameLayout.class);
        view2131231134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onClick'");
        view2131230760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebActivity target = this.target;
        // Clearing target makes a second unbind throw instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseWebview = null;
        target.toolBar = null;
        target.loadError = null;
        target.progressBar = null;

        view2131231134.setOnClickListener(null);
        view2131231134 = null;
        view2131230760.setOnClickListener(null);
        view2131230760 = null;
    }
}
