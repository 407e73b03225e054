/*
 * Binds LoginActivity's view fields and its onViewClicked handler to the views found under a root
 * view. Each clickable view gets a DebouncingOnClickListener that forwards to onViewClicked and is
 * also kept in a field, so unbind can remove the listener later. unbind clears every bound field
 * and listener and can run only once.
 */
package com.leo.garbage.sorting.ui.account.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
	/**
	 * This stays non-null until unbind, and null means the bindings are already cleared.
	 */
	private LoginActivity target;

	/**
	 * There is one field per view given a click listener, kept only so unbind can detach it.
	 */
	private View view7f09018b;
	private View view7f090189;
	private View view7f090180;
	private View view7f090095;
	private View view7f090224;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		// The window's decor view is used as the lookup root, so the layout must already be set on
		// the activity.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		View view;
		// Required lookups throw if the id is missing or has the wrong type, and the description
		// string names the field in that error.
		target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
		target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
		// A single lookup both fills the field and receives the click listener.
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
		target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
		view7f09018b = view;
		// The debouncing listener suppresses rapid repeated clicks before calling the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_to_register, "field 'btnToRegister' and method 'onViewClicked'");
		target.btnToRegister = Utils.castView(view, R.id.btn_to_register, "field 'btnToRegister'", TextView.class);
		view7f090189 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_getBack_pwd, "field 'btnGetBackPwd' and method 'onViewClicked'");
		target.btnGetBackPwd = Utils.castView(view, R.id.btn_getBack_pwd, "field 'btnGetBackPwd'", TextView.class);
		view7f090180 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.toobar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toobar'", ToolBar.class);
		// This view and iv_wx have no field, so they are found only to attach the click handler.
		view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
		view7f090095 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
		view7f090224 = view;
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
		LoginActivity target = this.target;
		// A second call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.edtPhone = null;
		target.edtPwd = null;
		target.btnLogin = null;
		target.btnToRegister = null;
		target.btnGetBackPwd = null;
		target.toobar = null;

		// Removing the listeners drops the references the views held to the activity through the
		// anonymous listeners.
		view7f09018b.setOnClickListener(null);
		view7f09018b = null;
		view7f090189.setOnClickListener(null);
		view7f090189 = null;
		view7f090180.setOnClickListener(null);
		view7f090180 = null;
		view7f090095.setOnClickListener(null);
		view7f090095 = null;
		view7f090224.setOnClickListener(null);
		view7f090224 = null;
	}
}
