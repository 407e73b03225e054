/*
 * Fills AddActivity's ten view fields from its layout and clears them again. The one-argument
 * constructor uses the activity window's decor view as the root, and the two-argument one looks up
 * each id under the given root and casts it to the field's type. There are no click listeners
 * here, so unbind only has to drop the target and null the fields.
 */
package com.leo.garbage.sorting.ui.account.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class AddActivity_ViewBinding implements Unbinder {
    private AddActivity target;

    @UiThread
    public AddActivity_ViewBinding(AddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddActivity_ViewBinding(AddActivity target, View view) {
        this.target = target;

        // Each lookup throws if its id is absent under view or the view is not of the stated
        // class, naming the field in the message; a throw stops binding part way, so later fields
        // stay unset.
        target.barRightTv = Utils.findRequiredViewAsType(view, R.id.bar_right_tv, "field 'barRightTv'", TextView.class);
        target.tooBar = Utils.findRequiredViewAsType(view, R.id.too_bar, "field 'tooBar'", ToolBar.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(view, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        target.edtName = Utils.findRequiredViewAsType(view, R.id.edt_name, "field 'edtName'", EditText.class);
        target.tvPhoneTitle = Utils.findRequiredViewAsType(view, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
        target.edtPhone = Utils.findRequiredViewAsType(view, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.tvAddressTitle = Utils.findRequiredViewAsType(view, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
        target.edtDetailAddress = Utils.findRequiredViewAsType(view, R.id.edt_detail_address, "field 'edtDetailAddress'", EditText.class);
        target.tvDefaultTitle = Utils.findRequiredViewAsType(view, R.id.tv_default_title, "field 'tvDefaultTitle'", TextView.class);
        target.switchDefault = Utils.findRequiredViewAsType(view, R.id.switch_default, "field 'switchDefault'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding no longer references the activity
        // while the local copy is used below.
        this.target = null;

        target.barRightTv = null;
        target.tooBar = null;
        target.tvNameTitle = null;
        target.edtName = null;
        target.tvPhoneTitle = null;
        target.edtPhone = null;
        target.tvAddressTitle = null;
        target.edtDetailAddress = null;
        target.tvDefaultTitle = null;
        target.switchDefault = null;
    }
}
