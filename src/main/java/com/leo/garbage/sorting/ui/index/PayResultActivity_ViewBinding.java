/*
 * Connects PayResultActivity's annotated fields and click handler to its inflated views. The
 * constructor looks up each id under a root view, stores the views in the activity's fields, and
 * routes clicks on tv_commit and bar_left_tv to onViewClick; unbind reverses all of it. The two
 * view references are kept so that unbind can detach their listeners.
 */
package com.leo.garbage.sorting.ui.index;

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

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View tvCommitView;
  private View barLeftTvView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or its view has another type, so a layout change
    // fails here rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolbar'", ToolBar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // Debounced, so a rapid second tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClick'");
    barLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvHint = null;
    target.ivStatus = null;
    target.tvCommit = null;
    target.tvStatus = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    barLeftTvView.setOnClickListener(null);
    barLeftTvView = null;
  }
}
