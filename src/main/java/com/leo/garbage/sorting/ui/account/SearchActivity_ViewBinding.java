/*
 * Binds the search screen's views to SearchActivity's fields and sends five click targets to
 * onViewClicked, and unbind undoes all of it. The constructor looks up each view by id under the
 * source view and keeps the clickable views, so that unbind can later detach their listeners.
 * unbind clears the fields and listeners, and it works only once: a second call throws because
 * target is already null.
 */
package com.leo.garbage.sorting.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131231201;

  private View view2131231192;

  private View view2131231191;

  private View view2131230760;

  private View view2131230761;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the activity's decor view as the root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layPlaceView = Utils.findRequiredView(source, R.id.lay_place_view, "field 'layPlaceView'");
    view = Utils.findRequiredView(source, R.id.view_province, "field 'viewProvince' and method 'onViewClicked'");
    target.viewProvince = view;
    view2131231201 = view;
    // Forwards the click to onViewClicked, which chooses the action by view id;
    // DebouncingOnClickListener drops repeat clicks that arrive too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_city, "field 'viewCity' and method 'onViewClicked'");
    target.viewCity = view;
    view2131231192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_area, "field 'viewArea' and method 'onViewClicked'");
    target.viewArea = view;
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The two title-bar buttons have no fields in the activity, so only their listeners are set.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right_tv, "method 'onViewClicked'");
    view2131230761 = view;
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
    SearchActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
    target.layPlaceView = null;
    target.viewProvince = null;
    target.tvProvince = null;
    target.viewCity = null;
    target.tvCity = null;
    target.viewArea = null;
    target.tvArea = null;
    target.viewLine = null;

    // Removing the listeners drops their references to target.
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
    view2131231192.setOnClickListener(null);
    view2131231192 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}
