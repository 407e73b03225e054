/*
 * Binds the fragment's toolbar field to its view in the inflated layout and clears it again on
 * unbind.
 */
package com.leo.garbage.sorting.ui.index.dustbin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class DustbinFragment1_ViewBinding implements Unbinder {
  private DustbinFragment1 target;

  @UiThread
  public DustbinFragment1_ViewBinding(DustbinFragment1 target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DustbinFragment1 target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
