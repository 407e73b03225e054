/*
 * Supplies the activity_weixin layout to BaseActivity and adds no setup of its own in initView.
 */
package com.leo.garbage.sorting.ui.account.transaction;

import android.os.Bundle;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;

public class WeixinActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_weixin;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
