package com.leo.garbage.sorting.ui.index.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ButterKnife binding for MineFragment. It finds each view by id, assigns the annotated fields and
 * routes every listed click to onViewClicked. Each clickable view is also kept in a field so that
 * unbind can detach its listener.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewImageViewHeader;

  private View viewTvMsg;

  private View viewTvSetup;

  private View viewLayScore;

  private View viewLayPutin;

  private View viewLayMember;

  private View viewBtnConvert;

  private View viewBtnIdea;

  private View viewBtnAlterPwd;

  private View viewBtnQrCode;

  private View viewTvWithDraw;

  private View viewTvShoppingCar;

  private View viewTvOrder;

  private View viewTvCollect;

  private View viewTvAddress;

  private View viewTvHistory;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView_header, "field 'imageViewHeader' and method 'onViewClicked'");
    target.imageViewHeader = Utils.castView(view, R.id.imageView_header, "field 'imageViewHeader'", CircleImageView.class);
    viewImageViewHeader = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvPutin = Utils.findRequiredViewAsType(source, R.id.tv_putin, "field 'tvPutin'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolBarView = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBarView'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_, "field 'msgImageView' and method 'onViewClicked'");
    target.msgImageView = Utils.castView(view, R.id.tv_msg_, "field 'msgImageView'", ImageView.class);
    viewTvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A view bound only for clicks gets no field on the fragment, just a listener and a reference
    // kept here.
    view = Utils.findRequiredView(source, R.id.tv_setup, "method 'onViewClicked'");
    viewTvSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_score, "method 'onViewClicked'");
    viewLayScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_putin, "method 'onViewClicked'");
    viewLayPutin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_member, "method 'onViewClicked'");
    viewLayMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_convert, "method 'onViewClicked'");
    viewBtnConvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_idea, "method 'onViewClicked'");
    viewBtnIdea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alter_pwd, "method 'onViewClicked'");
    viewBtnAlterPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code, "method 'onViewClicked'");
    viewBtnQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_with_draw, "method 'onViewClicked'");
    viewTvWithDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping_car, "method 'onViewClicked'");
    viewTvShoppingCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    viewTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    viewTvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Call this once, after the fragment's view is destroyed. A second call throws because target is
   * cleared first.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the destroyed view tree be collected while the fragment itself
    // stays alive.
    target.imageViewHeader = null;
    target.tvName = null;
    target.tvScore = null;
    target.tvPutin = null;
    target.tvMember = null;
    target.swipeRefreshLayout = null;
    target.toolBarView = null;
    target.appBarLayout = null;
    target.msgImageView = null;

    // Each listener reaches the fragment through target, so listeners are detached before the view
    // references are dropped.
    viewImageViewHeader.setOnClickListener(null);
    viewImageViewHeader = null;
    viewTvMsg.setOnClickListener(null);
    viewTvMsg = null;
    viewTvSetup.setOnClickListener(null);
    viewTvSetup = null;
    viewLayScore.setOnClickListener(null);
    viewLayScore = null;
    viewLayPutin.setOnClickListener(null);
    viewLayPutin = null;
    viewLayMember.setOnClickListener(null);
    viewLayMember = null;
    viewBtnConvert.setOnClickListener(null);
    viewBtnConvert = null;
    viewBtnIdea.setOnClickListener(null);
    viewBtnIdea = null;
    viewBtnAlterPwd.setOnClickListener(null);
    viewBtnAlterPwd = null;
    viewBtnQrCode.setOnClickListener(null);
    viewBtnQrCode = null;
    viewTvWithDraw.setOnClickListener(null);
    viewTvWithDraw = null;
    viewTvShoppingCar.setOnClickListener(null);
    viewTvShoppingCar = null;
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;
  }
}
