/*
 * Binds AddMemberActivity's views: it finds the toolbar, both text fields and the submit button
 * under a root view and stores them in the activity's fields. It also attaches debounced click
 * listeners to the submit button and the toolbar back item, and both forward to onViewClicked.
 * unbind undoes all of this and may run only once.
 */
package com.leo.garbage.sorting.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class AddMemberActivity_ViewBinding implements Unbinder {
  private AddMemberActivity target;

  /**
   * Kept so unbind can detach the listener; the back item has no activity field.
   */
  private View btnSubmitView;

  private View barLeftTvView;

  @UiThread
  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", ToolBar.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    // findRequiredView throws if the id is absent. The description string is only used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    barLeftTvView = view;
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
    AddMemberActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.edtName = null;
    target.edtPhone = null;
    target.btnSubmit = null;

    // Listeners are detached so the stored views no longer hold the anonymous classes that point
    // back to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    barLeftTvView.setOnClickListener(null);
    barLeftTvView = null;
  }
}
