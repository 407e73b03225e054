/*
 * Binds the register screen's views from a root view into the fields of a RegisterActivity. It
 * also routes taps on eleven of those views to the activity's single onViewClicked method, and
 * unbind undoes both. The constructor looks up each view by resource id through Butter Knife's
 * Utils, which throws IllegalStateException when a required id is missing or the view has the
 * wrong type, so the layout must contain every id listed here. Each clickable view is also kept in
 * a private field of this binding, so that unbind can detach its listener. unbind first nulls the
 * activity's view fields, then clears the listeners, and it may run only once per binding.
 */
package com.leo.garbage.sorting.ui.account.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * Views that carry a click listener, held here only so that unbind can remove those listeners.
   * tvAgrassClick is the one among them with no matching field in the activity.
   */
  private View barLeftTvClick;
  private View btnSendCodeClick;
  private View btnRigisterClick;
  private View tvUserTypeClick;
  private View tvUnitClick;
  private View tvAreaClick;
  private View tvArea1Click;
  private View edtBuildClick;
  private View edtHomeNumberClick;
  private View tvAddressClick;
  private View tvAgrassClick;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window. The activity's content view must therefore already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler method, so a missing id reports both in
    // the exception message. castView then checks that the same view is a TextView.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "field 'barLeftTv' and method 'onViewClicked'");
    target.barLeftTv = Utils.castView(view, R.id.bar_left_tv, "field 'barLeftTv'", TextView.class);
    barLeftTvClick = view;
    // DebouncingOnClickListener drops any further clicks until the main thread has handled the
    // first one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view itself, so onViewClicked has to tell the eleven
        // sources apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call, and no reference to
    // them is kept in this binding.
    target.barTitleTv = Utils.findRequiredViewAsType(source, R.id.bar_title_tv, "field 'barTitleTv'", TextView.class);
    target.barRightTv = Utils.findRequiredViewAsType(source, R.id.bar_right_tv, "field 'barRightTv'", TextView.class);
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", ToolBar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    btnSendCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.edtPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_pwd_again, "field 'edtPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_rigister, "field 'btnRigister' and method 'onViewClicked'");
    target.btnRigister = Utils.castView(view, R.id.btn_rigister, "field 'btnRigister'", TextView.class);
    btnRigisterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The resource id radio_read_ is bound to the field radioReadButton as a CheckBox.
    target.radioReadButton = Utils.findRequiredViewAsType(source, R.id.radio_read_, "field 'radioReadButton'", CheckBox.class);
    // layRead is stored as a plain View, so no type check or cast is applied to it.
    target.layRead = Utils.findRequiredView(source, R.id.lay_read, "field 'layRead'");
    view = Utils.findRequiredView(source, R.id.tv_user_type, "field 'tvUserType' and method 'onViewClicked'");
    target.tvUserType = Utils.castView(view, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    tvUserTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd_title, "field 'tvPwdTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tvUnit' and method 'onViewClicked'");
    target.tvUnit = Utils.castView(view, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    tvUnitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layUnit = Utils.findRequiredViewAsType(source, R.id.lay_unit, "field 'layUnit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area1, "field 'tvArea1' and method 'onViewClicked'");
    target.tvArea1 = Utils.castView(view, R.id.tv_area1, "field 'tvArea1'", TextView.class);
    tvArea1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layAreaName = Utils.findRequiredViewAsType(source, R.id.lay_area_name, "field 'layAreaName'", LinearLayout.class);
    // edtBuild and edtHomeNumber are typed as TextView and get click listeners, so taps on them
    // reach onViewClicked just as taps on the other clickable fields do.
    view = Utils.findRequiredView(source, R.id.edt_build, "field 'edtBuild' and method 'onViewClicked'");
    target.edtBuild = Utils.castView(view, R.id.edt_build, "field 'edtBuild'", TextView.class);
    edtBuildClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_home_number, "field 'edtHomeNumber' and method 'onViewClicked'");
    target.edtHomeNumber = Utils.castView(view, R.id.edt_home_number, "field 'edtHomeNumber'", TextView.class);
    edtHomeNumberClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layAreaNumber = Utils.findRequiredViewAsType(source, R.id.lay_area_number, "field 'layAreaNumber'", LinearLayout.class);
    target.layUserType = Utils.findRequiredViewAsType(source, R.id.lay_user_type, "field 'layUserType'", LinearLayout.class);
    target.layAreaName1 = Utils.findRequiredViewAsType(source, R.id.lay_area_name1, "field 'layAreaName1'", LinearLayout.class);
    target.layAddress = Utils.findRequiredViewAsType(source, R.id.lay_address, "field 'layAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_agrass is bound only for its click. No activity field receives it, and its description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.tv_agrass, "method 'onViewClicked'");
    tvAgrassClick = view;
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
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must call unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields are touched, so the binding drops its own reference to
    // the activity even though the local copy is still used below.
    this.target = null;

    // Nulling every bound field releases the activity's hold on the view hierarchy.
    target.barLeftTv = null;
    target.barTitleTv = null;
    target.barRightTv = null;
    target.tooBar = null;
    target.edtPhone = null;
    target.btnSendCode = null;
    target.edtVerifyCode = null;
    target.edtPwd = null;
    target.edtPwdAgain = null;
    target.btnRigister = null;
    target.radioReadButton = null;
    target.layRead = null;
    target.tvUserType = null;
    target.tvPwdTitle = null;
    target.tvUnit = null;
    target.layUnit = null;
    target.tvArea = null;
    target.tvArea1 = null;
    target.layAreaName = null;
    target.edtBuild = null;
    target.edtHomeNumber = null;
    target.layAreaNumber = null;
    target.layUserType = null;
    target.layAreaName1 = null;
    target.layAddress = null;
    target.tvAddress = null;

    // Each anonymous listener captured target, so leaving the listeners on the views would keep
    // the activity reachable from them. Removing the listeners breaks that link.
    barLeftTvClick.setOnClickListener(null);
    barLeftTvClick = null;
    btnSendCodeClick.setOnClickListener(null);
    btnSendCodeClick = null;
    btnRigisterClick.setOnClickListener(null);
    btnRigisterClick = null;
    tvUserTypeClick.setOnClickListener(null);
    tvUserTypeClick = null;
    tvUnitClick.setOnClickListener(null);
    tvUnitClick = null;
    tvAreaClick.setOnClickListener(null);
    tvAreaClick = null;
    tvArea1Click.setOnClickListener(null);
    tvArea1Click = null;
    edtBuildClick.setOnClickListener(null);
    edtBuildClick = null;
    edtHomeNumberClick.setOnClickListener(null);
    edtHomeNumberClick = null;
    tvAddressClick.setOnClickListener(null);
    tvAddressClick = null;
    tvAgrassClick.setOnClickListener(null);
    tvAgrassClick = null;
  }
}
