/*
 * Binds ResultActivity's hint field and connects the bar's left view and the commit view to one
 * onViewClicked handler, which gets the clicked view so it can tell them apart. unbind clears the
 * field and both listeners, and it throws if called twice.
 */
package com.leo.garbage.sorting.ui.account.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View view2131230760;

  private View view2131231117;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // Only the click handler needs this view, so no field is set. The message names that method in
    // the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked switch on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131231117 = view;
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
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;

    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
  }
}
