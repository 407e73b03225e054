/*
 * Wires the activity's layout to its fields. Each view is looked up by id in the source view,
 * cast, and assigned to the matching activity field, and clickable views get a debouncing listener
 * that forwards to onViewClicked. Clickable views are also kept here so that unbind can detach
 * their listeners. The one-argument constructor uses the window's decor view as the source, so it
 * must run after the content view is set. unbind clears the activity's fields and can be called
 * only once.
 */
package com.leo.garbage.sorting.ui.index.boxlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class BoxListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private BoxListActivity target;

  /**
   * These views are held only so that unbind can remove their click listeners. They are the same
   * objects assigned to the activity's fields.
   */
  private View barRightTvView;

  private View radioBtn1View;

  private View radioBtn2View;

  private View radioBtn3View;

  private View viewDistanceView;

  private View viewStatusView;

  private View viewDistance1View;

  private View barLeftTvView;

  @UiThread
  public BoxListActivity_ViewBinding(BoxListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxListActivity_ViewBinding(final BoxListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field from the description, if the id is not in
    // the layout. A missing view therefore fails at bind time rather than showing up later as a
    // null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.bar_right_tv, "field 'barRightTv' and method 'onViewClicked'");
    target.barRightTv = Utils.castView(view, R.id.bar_right_tv, "field 'barRightTv'", TextView.class);
    barRightTvView = view;
    // The debouncing listener ignores further clicks on any bound view until the main thread has
    // handled the current one, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn1, "field 'radioBtn1' and method 'onViewClicked'");
    target.radioBtn1 = Utils.castView(view, R.id.radio_btn1, "field 'radioBtn1'", RadioButton.class);
    radioBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn2, "field 'radioBtn2' and method 'onViewClicked'");
    target.radioBtn2 = Utils.castView(view, R.id.radio_btn2, "field 'radioBtn2'", RadioButton.class);
    radioBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn3, "field 'radioBtn3' and method 'onViewClicked'");
    target.radioBtn3 = Utils.castView(view, R.id.radio_btn3, "field 'radioBtn3'", RadioButton.class);
    radioBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_distance, "field 'viewDistance' and method 'onViewClicked'");
    target.viewDistance = Utils.castView(view, R.id.view_distance, "field 'viewDistance'", FrameLayout.class);
    viewDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus' and method 'onViewClicked'");
    target.viewStatus = Utils.castView(view, R.id.view_status, "field 'viewStatus'", FrameLayout.class);
    viewStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_distance1, "field 'viewDistance1' and method 'onViewClicked'");
    target.viewDistance1 = Utils.castView(view, R.id.view_distance1, "field 'viewDistance1'", FrameLayout.class);
    viewDistance1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDistance1 = Utils.findRequiredViewAsType(source, R.id.tv_distance1, "field 'tvDistance1'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // bar_left_tv has no field. Only its listener is bound, which routes the back button to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    barLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's view references; the listeners are removed below so the views stop
    // holding the activity through them.
    target.recyclerView = null;
    target.toolBar = null;
    target.barRightTv = null;
    target.radioBtn1 = null;
    target.radioBtn2 = null;
    target.radioBtn3 = null;
    target.viewDistance = null;
    target.viewStatus = null;
    target.viewDistance1 = null;
    target.tvDistance = null;
    target.tvStatus = null;
    target.tvDistance1 = null;
    target.swipeRefreshLayout = null;

    barRightTvView.setOnClickListener(null);
    barRightTvView = null;
    radioBtn1View.setOnClickListener(null);
    radioBtn1View = null;
    radioBtn2View.setOnClickListener(null);
    radioBtn2View = null;
    radioBtn3View.setOnClickListener(null);
    radioBtn3View = null;
    viewDistanceView.setOnClickListener(null);
    viewDistanceView = null;
    viewStatusView.setOnClickListener(null);
    viewStatusView = null;
    viewDistance1View.setOnClickListener(null);
    viewDistance1View = null;
    barLeftTvView.setOnClickListener(null);
    barLeftTvView = null;
  }
}
