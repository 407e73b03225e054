/*
 * Connects ScoreActivity's annotated fields and both bar-button clicks to views found under a root
 * view. The constructor fills the fields and attaches one listener per button, each forwarding to
 * the activity's shared onClick. unbind releases all of it and may run only once.
 */
package com.leo.garbage.sorting.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;

public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  /**
   * These two views are kept only so unbind can detach the listeners it attached.
   */
  private View barRightView;

  private View barLeftView;

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target) {
    // Uses the window's decor view as the lookup root, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws right away, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_totalIntegral, "field 'tvTotal'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    // The right button is both an injected field and a click target, so one lookup serves both and
    // the view is then cast for the field.
    view = Utils.findRequiredView(source, R.id.bar_right_tv, "field 'barRightTv' and method 'onClick'");
    target.barRightTv = Utils.castView(view, R.id.bar_right_tv, "field 'barRightTv'", TextView.class);
    barRightView = view;
    // Debouncing ignores a second click that follows too closely, so a quick double tap cannot
    // open WithDrawActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onClick'");
    barLeftView = view;
    // Goes to the same onClick as the right button; the activity tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreActivity target = this.target;
    // Nulling target before clearing the fields makes any later unbind throw rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.tvTotal = null;
    target.tvTitle = null;
    target.tvContentTitle = null;
    target.barRightTv = null;

    // Detaching both listeners removes their references to the activity before the view fields are
    // dropped.
    barRightView.setOnClickListener(null);
    barRightView = null;
    barLeftView.setOnClickListener(null);
    barLeftView = null;
  }
}
