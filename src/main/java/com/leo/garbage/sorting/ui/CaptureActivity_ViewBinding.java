/*
 * Connects CaptureActivity's annotated fields and click method to its layout. The constructor
 * looks up the checkbox and toolbar, and routes clicks on the my-code button and both toolbar
 * texts to onViewClick through debouncing listeners. The three clicked views are kept so unbind
 * can remove their listeners and clear the activity's fields.
 */
package com.leo.garbage.sorting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View viewBtnMyCode;
  private View viewBarLeftTv;
  private View viewBarRightTv;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Without an explicit root, views are searched in the window's decor view, which contains the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.checkBoxFlash = Utils
        .findRequiredViewAsType(source, R.id.checkbox_flash, "field 'checkBoxFlash'",
            CheckBox.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'",
        ToolBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_myCode, "method 'onViewClick'");
    viewBtnMyCode = view;
    // Debouncing ignores a rapid second click, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClick'");
    viewBarLeftTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right_tv, "method 'onViewClick'");
    viewBarRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // A second call finds target null and throws, so bindings can be cleared only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.checkBoxFlash = null;
    target.toolBar = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // activity through the anonymous listeners.
    viewBtnMyCode.setOnClickListener(null);
    viewBtnMyCode = null;
    viewBarLeftTv.setOnClickListener(null);
    viewBarLeftTv = null;
    viewBarRightTv.setOnClickListener(null);
    viewBarRightTv = null;
  }
}
