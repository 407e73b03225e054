/*
 * A screen for entering an address, built from the activity_address_add layout. Its fields hold
 * name, phone and detailed-address inputs, a default switch, their title labels, the toolbar and
 * its right-hand text. All of them are filled by binding the layout's views by id, and initView
 * sets nothing further up.
 */
package com.leo.garbage.sorting.ui.account.address;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.ui.widget.ToolBar;

public class AddActivity extends BaseActivity {
    @BindView(R.id.bar_right_tv)
    TextView barRightTv;
    @BindView(R.id.too_bar)
    ToolBar tooBar;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.edt_detail_address)
    EditText edtDetailAddress;
    @BindView(R.id.tv_default_title)
    TextView tvDefaultTitle;
    @BindView(R.id.switch_default)
    Switch switchDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void initView(Bundle state) {

    }
}
