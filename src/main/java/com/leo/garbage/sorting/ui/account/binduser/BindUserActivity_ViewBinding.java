/*
 * Wires BindUserActivity's @BindView fields and its single onViewClicked handler to the views of
 * its layout, and undoes that wiring. The constructor looks up each view by id and stores it in
 * the activity's field. For each of the four clickable ids it attaches a debouncing listener that
 * forwards to onViewClicked, and it keeps that view here so unbind can detach the listener. unbind
 * nulls the activity's fields, removes the listeners and throws if called a second time.
 */
package com.leo.garbage.sorting.ui.account.binduser;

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

public class BindUserActivity_ViewBinding implements Unbinder {
  private BindUserActivity target;

  /**
   * Views that received a click listener, held only so unbind can clear it; there is one field per
   * clickable id.
   */
  private View view2131230782;

  private View view2131230794;

  private View view2131230795;

  private View view2131230760;

  @UiThread
  public BindUserActivity_ViewBinding(BindUserActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUserActivity_ViewBinding(final BindUserActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the given description when the id is missing or the view has
    // another type, so a layout lacking any of these ids fails at bind time.
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.btn_to_register, "field 'btnToRegister' and method 'onViewClicked'");
    target.btnToRegister = Utils.castView(view, R.id.btn_to_register, "field 'btnToRegister'", TextView.class);
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_to_forget, "field 'btnToForget' and method 'onViewClicked'");
    target.btnToForget = Utils.castView(view, R.id.btn_to_forget, "field 'btnToForget'", TextView.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id has a click handler but no field in the activity, so only the listener reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    view2131230760 = view;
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
    BindUserActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of reaching the already
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.btnToRegister = null;
    target.edtPhone = null;
    target.edtPwd = null;
    target.btnToForget = null;
    target.btnLogin = null;

    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
  }
}
