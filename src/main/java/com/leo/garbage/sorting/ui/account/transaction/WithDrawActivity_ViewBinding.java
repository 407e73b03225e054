/*
 * Connects WithDrawActivity's widget fields and click handler to its layout views, and later
 * releases them. The constructor looks up each view in source, assigns the seven widget fields,
 * and gives six views a DebouncingOnClickListener that forwards to onViewClicked, keeping each of
 * those views in a field. unbind may run once only: it clears the target's fields and those
 * listeners, then drops its own references.
 */
package com.leo.garbage.sorting.ui.account.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there to detect a second call.
   */
  private WithDrawActivity target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View viewBarLeftTv;

  private View viewAlipay1;

  private View viewAll;

  private View viewWeixin;

  private View viewBarLeftRight;

  private View viewAgreement;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is of another type; the quoted
    // text names the field in that error.
    target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_totalIntegral, "field 'tvTotalIntegral'", TextView.class);
    target.tvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tvMoneyNumber'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.edtAlipay = Utils.findRequiredViewAsType(source, R.id.edt_alipay, "field 'edtAlipay'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.edtCanUse = Utils.findRequiredViewAsType(source, R.id.edt_can_user, "field 'edtCanUse'", EditText.class);
    target.tvMaxHint = Utils.findRequiredViewAsType(source, R.id.tv_max_hint, "field 'tvMaxHint'", TextView.class);
    // The view local is reused for each click target. Each target gets its own listener, but all
    // of them call the same onViewClicked, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    viewBarLeftTv = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay1, "method 'onViewClicked'");
    viewAlipay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onViewClicked'");
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_left_right, "method 'onViewClicked'");
    viewBarLeftRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewAgreement = view;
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
    WithDrawActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalIntegral = null;
    target.tvMoneyNumber = null;
    target.tvHint = null;
    target.edtAlipay = null;
    target.tvCommit = null;
    target.edtCanUse = null;
    target.tvMaxHint = null;

    // Listeners are removed before the references are dropped, so the views stop calling
    // onViewClicked on the released activity.
    viewBarLeftTv.setOnClickListener(null);
    viewBarLeftTv = null;
    viewAlipay1.setOnClickListener(null);
    viewAlipay1 = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewBarLeftRight.setOnClickListener(null);
    viewBarLeftRight = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
