/*
 * Connects OpenTypeActivity to its layout. The constructor finds the toolbar, list and refresh
 * layout by id and writes them into the activity's fields. It then sends clicks from the two bar
 * buttons and the open-all button to onViewClicked, where the view id picks the action. unbind
 * clears the fields and listeners and can succeed only once.
 */
package com.leo.garbage.sorting.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class OpenTypeActivity_ViewBinding implements Unbinder {
  private OpenTypeActivity target;

  /**
   * Held so unbind can remove this view's click listener.
   */
  private View barLeftTv;

  private View barRightTv;

  private View tvOpenAll;

  @UiThread
  public OpenTypeActivity_ViewBinding(OpenTypeActivity target) {
    // All lookups are made under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenTypeActivity_ViewBinding(final OpenTypeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, so the layout must contain
    // all three views.
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", ToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    barLeftTv = view;
    // Debouncing drops extra clicks until the current one is handled, which keeps a fast double
    // tap from opening a bin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right_tv, "method 'onViewClicked'");
    barRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_all, "method 'onViewClicked'");
    tvOpenAll = view;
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
    OpenTypeActivity target = this.target;
    // Throws on repeated calls, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaches the listeners and nulls the references so the views and the activity are no longer
    // held.
    barLeftTv.setOnClickListener(null);
    barLeftTv = null;
    barRightTv.setOnClickListener(null);
    barRightTv = null;
    tvOpenAll.setOnClickListener(null);
    tvOpenAll = null;
  }
}
