/*
 * Connects SortFragment's annotated fields and click handlers to views in an inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it to
 * the fragment. It then attaches debounced click listeners that forward to onViewClicked or
 * onClick. Views that receive listeners are kept in fields so that unbind can remove them. unbind
 * clears every view field of the fragment and every listener, and may be called only once.
 */
package com.leo.garbage.sorting.ui.index.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SortFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SortFragment target;

  /**
   * Clickable views are held in these fields so that unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View view2131230889;

  private View view2131230919;

  private View view2131230934;

  private View view2131230925;

  private View view2131230926;

  @UiThread
  public SortFragment_ViewBinding(final SortFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field when the id is missing from the layout or
    // the view has another type, so a layout change that drops an id breaks here rather than
    // later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_View, "field 'nestedScrollView'", NestedScrollView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The header image is both a bound field and a click target, so it is found once, cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.imageView_header, "field 'imageViewHeader' and method 'onViewClicked'");
    target.imageViewHeader = Utils.castView(view, R.id.imageView_header, "field 'imageViewHeader'", CircleImageView.class);
    view2131230889 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.tvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'tvTotalTitle'", TextView.class);
    target.tvMyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_myIntegral, "field 'tvMyIntegral'", TextView.class);
    target.viewIntegral = Utils.findRequiredView(source, R.id.view_integral_line, "field 'viewIntegral'");
    target.tvMyDelivery = Utils.findRequiredViewAsType(source, R.id.tv_myDelivery, "field 'tvMyDelivery'", TextView.class);
    target.viewDelivery = Utils.findRequiredView(source, R.id.view_delivery_line, "field 'viewDelivery'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The capture area has no field; only its click is forwarded, to onClick.
    view = Utils.findRequiredView(source, R.id.lay_capture, "method 'onClick'");
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // lay_type_more, lay_myDelivery and lay_myIntegral all forward to onViewClicked, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.lay_type_more, "method 'onViewClicked'");
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_myDelivery, "method 'onViewClicked'");
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_myIntegral, "method 'onViewClicked'");
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.toolbar = null;
    target.nestedScrollView = null;
    target.appBarLayout = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.imageViewHeader = null;
    target.tvName = null;
    target.tvHouse = null;
    target.tvId = null;
    target.tvVip = null;
    target.tvScore = null;
    target.tvSort = null;
    target.tvTotalTitle = null;
    target.tvMyIntegral = null;
    target.viewIntegral = null;
    target.tvMyDelivery = null;
    target.viewDelivery = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops the references these views hold to the fragment through the
    // anonymous listener classes.
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
  }
}
