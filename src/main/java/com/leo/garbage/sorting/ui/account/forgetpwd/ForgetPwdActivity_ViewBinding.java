/*
 * Binds ForgetPwdActivity's thirteen @BindView fields to views of its layout and routes four
 * clickable views to onViewClicked. The constructor finds each view by id, assigns the activity's
 * field and, for the four clickable ones, attaches a debouncing listener and keeps the view here.
 * unbind reverses all of it: it clears target, nulls every activity field and detaches and drops
 * each listener. It may run only once, and a second call throws.
 */
package com.leo.garbage.sorting.ui.account.forgetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Views that received a click listener, kept only so unbind can detach it; there is one per
   * clickable id.
   */
  private View view2131230761;

  private View view2131230760;

  private View view2131230791;

  private View view2131230789;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "field 'barLeftTv' and method 'onViewClicked'");
    target.barLeftTv = Utils.castView(view, R.id.bar_left_tv, "field 'barLeftTv'", TextView.class);
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right_tv, "field 'barRightTv' and method 'onViewClicked'");
    target.barRightTv = Utils.castView(view, R.id.bar_right_tv, "field 'barRightTv'", TextView.class);
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields without click handlers are fetched and cast in one typed lookup, which throws
    // if the id is absent or the type differs.
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", ToolBar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'edtOldPwd'", EditText.class);
    target.layOldPwd = Utils.findRequiredViewAsType(source, R.id.lay_old_pwd, "field 'layOldPwd'", LinearLayout.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
    target.layCode = Utils.findRequiredViewAsType(source, R.id.lay_code, "field 'layCode'", LinearLayout.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.edtPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_pwd_again, "field 'edtPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_rigister, "field 'btnRigister' and method 'onViewClicked'");
    target.btnRigister = Utils.castView(view, R.id.btn_rigister, "field 'btnRigister'", TextView.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layPhone is declared as a plain View, so the lookup needs no cast or type check.
    target.layPhone = Utils.findRequiredView(source, R.id.lay_phone, "field 'layPhone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barLeftTv = null;
    target.barRightTv = null;
    target.tooBar = null;
    target.edtPhone = null;
    target.btnSendCode = null;
    target.edtOldPwd = null;
    target.layOldPwd = null;
    target.edtVerifyCode = null;
    target.layCode = null;
    target.edtPwd = null;
    target.edtPwdAgain = null;
    target.btnRigister = null;
    target.layPhone = null;

    // Removing the listeners stops these views from calling back into an activity whose fields are
    // now null.
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
  }
}
