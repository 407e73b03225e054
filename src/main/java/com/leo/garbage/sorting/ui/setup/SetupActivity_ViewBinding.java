/*
 * Connects SetupActivity's fields and click handler to views in its layout. The constructor looks
 * up each required id, casts it into the activity field, and attaches a debouncing click listener
 * that forwards to onViewClicked. The clickable views are also kept here so unbind can detach
 * their listeners and null the activity's fields, after which this binding cannot be used again.
 */
package com.leo.garbage.sorting.ui.setup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  private View viewBtnAgree;

  private View viewBtnLogout;

  private View viewBarLeftTv;

  private View viewBtnAbout;

  private View viewLayCache;

  private View viewLayVersion;

  private View viewBtnManual;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere inside
   * the activity's window.
   */
  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(final SetupActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has a different type, so layout edits must keep these ids and types.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", ToolBar.class);
    target.checkImageButton = Utils.findRequiredViewAsType(source, R.id.checkImageButton, "field 'checkImageButton'", CheckBox.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // This view is both a bound field and a click source, so it is fetched once, cast for the
    // field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", TextView.class);
    viewBtnAgree = view;
    // DebouncingOnClickListener drops a tap that arrives right after another one, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids have no field on the activity; the view is stored only so its click listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    viewBarLeftTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "method 'onViewClicked'");
    viewBtnAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_cache, "method 'onViewClicked'");
    viewLayCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_version, "method 'onViewClicked'");
    viewLayVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manual, "method 'onViewClicked'");
    viewBtnManual = view;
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
    SetupActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.checkImageButton = null;
    target.tvCache = null;
    target.btnAgree = null;
    target.tvVersion = null;
    target.btnLogout = null;

    // Removing the listeners stops these views from holding references back to the activity.
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewBarLeftTv.setOnClickListener(null);
    viewBarLeftTv = null;
    viewBtnAbout.setOnClickListener(null);
    viewBtnAbout = null;
    viewLayCache.setOnClickListener(null);
    viewLayCache = null;
    viewLayVersion.setOnClickListener(null);
    viewLayVersion = null;
    viewBtnManual.setOnClickListener(null);
    viewBtnManual = null;
  }
}
