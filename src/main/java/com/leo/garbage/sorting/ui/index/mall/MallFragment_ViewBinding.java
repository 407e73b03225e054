/*
 * Connects MallFragment's web view, error overlay and progress bar fields to views in the inflated
 * layout. Clicks on the overlay reach the fragment's onClick through a debouncing listener. unbind
 * clears the three fields and removes that listener. It nulls the target first, so a second call
 * throws.
 */
package com.leo.garbage.sorting.ui.index.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  /**
   * The overlay view is kept here so unbind can still remove its click listener after the
   * fragment's own field is cleared.
   */
  private View loadErrorView;

  @UiThread
  public MallFragment_ViewBinding(final MallFragment target, View source) {
    this.target = target;

    target.baseWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'baseWebview'", WebView.class);
    View view;
    // One lookup serves both the loadError field and the onClick binding, so the description names
    // both. The view is then cast to FrameLayout for the field.
    view = Utils.findRequiredView(source, R.id.tv_load_error, "field 'loadError' and method 'onClick'");
    target.loadError = Utils.castView(view, R.id.tv_load_error, "field 'loadError'", FrameLayout.class);
    loadErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseWebview = null;
    target.loadError = null;
    target.progressBar = null;

    loadErrorView.setOnClickListener(null);
    loadErrorView = null;
  }
}
