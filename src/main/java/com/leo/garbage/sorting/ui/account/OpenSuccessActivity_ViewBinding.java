/*
 * Connects OpenSuccessActivity's toolbar field and its onClickView handler to the layout. The
 * two-argument constructor looks up the toolbar by id and type and attaches debouncing listeners
 * to bar_left_tv and btn_myCode, both forwarding to onClickView. The one-argument form searches
 * the window's decor view. unbind nulls the field and removes both listeners, and a second call
 * throws.
 */
package com.leo.garbage.sorting.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class OpenSuccessActivity_ViewBinding implements Unbinder {
    private OpenSuccessActivity target;

    /**
     * Held only so unbind can detach their listeners.
     */
    private View viewBarLeftTv;
    private View viewBtnMyCode;

    @UiThread
    public OpenSuccessActivity_ViewBinding(OpenSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenSuccessActivity_ViewBinding(final OpenSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming field 'tooBar', when the id is missing or the view is not a ToolBar.
        target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", ToolBar.class);
        view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onClickView'");
        viewBarLeftTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_myCode, "method 'onClickView'");
        viewBtnMyCode = view;
        // A second quick tap is dropped by the debouncing listener, so one tap opens
        // RecordActivity once.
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
        OpenSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field and listeners, so a repeat call fails at the check above.
        this.target = null;

        target.tooBar = null;

        viewBarLeftTv.setOnClickListener(null);
        viewBarLeftTv = null;
        viewBtnMyCode.setOnClickListener(null);
        viewBtnMyCode = null;
    }
}
