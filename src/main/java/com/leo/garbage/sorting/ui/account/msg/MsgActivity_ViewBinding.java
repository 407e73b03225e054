/*
 * Connects the views of a MsgActivity layout to the activity's fields and sends clicks on twelve
 * of those views to the activity's single onViewClicked method. The constructor looks up each view
 * under a source root, stores nineteen of them in target fields, and keeps every clickable view in
 * a private field. unbind reverses both steps: it clears the target fields, detaches each
 * listener, and then forgets the view. unbind may be called only once per binding, and the
 * activity must have its layout in place before the binding is built.
 */
package com.leo.garbage.sorting.ui.account.msg;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, so a null here means the bindings
     * are already cleared.
     */
    private MsgActivity target;

    /**
     * Each of these fields holds one view that received a click listener, so unbind can detach it
     * later; the bar_left_tv and tv_header views have no target field, so they are referenced only
     * here.
     */
    private View view2131231162;
    private View view2131230847;
    private View view2131231174;
    private View view2131230809;
    private View view2131231175;
    private View view2131230843;
    private View view2131230790;
    private View view2131231110;
    private View view2131231176;
    private View view2131231103;
    private View view2131230760;
    private View view2131231128;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's whole window
     * can be found; call it only after the content view is set, or the required lookups fail.
     */
    @UiThread
    public MsgActivity_ViewBinding(MsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgActivity_ViewBinding(final MsgActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view, so that one lookup serves the field,
        // the stored copy and the listener.
        View view;
        target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", ToolBar.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
        // Finding the view first and casting it afterwards lets the same instance be assigned to
        // tvSex and also to the stored field that holds it for unbind.
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
        target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view2131231162 = view;
        // DebouncingOnClickListener drops a further click that arrives before the current one has
        // been handled, so a fast double tap triggers the action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener calls the same handler, so onViewClicked must tell the views
                // apart by the id of clickedView.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_home_number, "field 'edtHomeNumber' and method 'onViewClicked'");
        // Cast as TextView, so the layout element behind this id must be a TextView or a subclass
        // of it; castView throws if it is not.
        target.edtHomeNumber = Utils.castView(view, R.id.edt_home_number, "field 'edtHomeNumber'", TextView.class);
        view2131230847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvUserType' and method 'onViewClicked'");
        target.tvUserType = Utils.castView(view, R.id.tv_type, "field 'tvUserType'", TextView.class);
        view2131231174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Display-only field: it is looked up and typed, but no click listener is attached.
        target.tvVipId = Utils.findRequiredViewAsType(source, R.id.tv_vip_id, "field 'tvVipId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cir_imageView, "field 'circleImageView' and method 'onViewClicked'");
        target.circleImageView = Utils.castView(view, R.id.cir_imageView, "field 'circleImageView'", CircleImageView.class);
        view2131230809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tvUnit' and method 'onViewClicked'");
        target.tvUnit = Utils.castView(view, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        view2131231175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_build, "field 'edtBuild' and method 'onViewClicked'");
        target.edtBuild = Utils.castView(view, R.id.edt_build, "field 'edtBuild'", TextView.class);
        view2131230843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
        view2131230790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        view2131231110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The lay fields are bound as plain View with no cast, so any view type at these ids is
        // accepted.
        target.layDan = Utils.findRequiredView(source, R.id.lay_dan, "field 'layDan'");
        target.layUnit = Utils.findRequiredView(source, R.id.lay_unit, "field 'layUnit'");
        target.layArea = Utils.findRequiredView(source, R.id.lay_area, "field 'layArea'");
        target.layBuild = Utils.findRequiredView(source, R.id.lay_build, "field 'layBuild'");
        target.layRoom = Utils.findRequiredView(source, R.id.lay_room, "field 'layRoom'");
        view = Utils.findRequiredView(source, R.id.tv_unit1, "field 'tvUnit1' and method 'onViewClicked'");
        target.tvUnit1 = Utils.castView(view, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
        view2131231176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Unlike the other lay fields, this one must be a LinearLayout.
        target.layAddress = Utils.findRequiredViewAsType(source, R.id.lay_address, "field 'layAddress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view2131231103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound only to receive clicks; the activity gets no field for this view.
        view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
        view2131230760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_header, "method 'onViewClicked'");
        view2131231128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and cleared before any other work, so a second unbind
        // call fails the null check right away.
        MsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to views that belong to the window.
        target.tooBar = null;
        target.edtName = null;
        target.tvSex = null;
        target.edtHomeNumber = null;
        target.tvUserType = null;
        target.tvVipId = null;
        target.circleImageView = null;
        target.tvUnit = null;
        target.edtBuild = null;
        target.btnSave = null;
        target.tvArea = null;
        target.layDan = null;
        target.layUnit = null;
        target.layArea = null;
        target.layBuild = null;
        target.layRoom = null;
        target.tvUnit1 = null;
        target.layAddress = null;
        target.tvAddress = null;

        // Detaching each listener releases the anonymous listener, which captures target; the
        // stored views cannot be null here, because the constructor would have thrown if any
        // lookup had failed.
        view2131231162.setOnClickListener(null);
        view2131231162 = null;
        view2131230847.setOnClickListener(null);
        view2131230847 = null;
        view2131231174.setOnClickListener(null);
        view2131231174 = null;
        view2131230809.setOnClickListener(null);
        view2131230809 = null;
        view2131231175.setOnClickListener(null);
        view2131231175 = null;
        view2131230843.setOnClickListener(null);
        view2131230843 = null;
        view2131230790.setOnClickListener(null);
        view2131230790 = null;
        view2131231110.setOnClickListener(null);
        view2131231110 = null;
        view2131231176.setOnClickListener(null);
        view2131231176 = null;
        view2131231103.setOnClickListener(null);
        view2131231103 = null;
        view2131230760.setOnClickListener(null);
        view2131230760 = null;
        view2131231128.setOnClickListener(null);
        view2131231128 = null;
    }
}
