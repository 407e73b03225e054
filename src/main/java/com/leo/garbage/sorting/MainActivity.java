/*
 * Picks the first screen at launch from UserManager's login state, marks the intent with
 * IS_FIRST_START, then finishes.
 */
package com.leo.garbage.sorting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.ui.account.login.LoginActivity;
import com.leo.garbage.sorting.ui.index.IndexActivity;

/**
 * 启动页: 已登录进入首页, 否则进入登录页
 */
public class MainActivity extends Activity {

    public static final String IS_FIRST_START = "is_first_start";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, UserManager.getInstance().isUserLogin() ? IndexActivity.class : LoginActivity.class);
        intent.putExtra(IS_FIRST_START, true);
        startActivity(intent);
        // Finishing here takes this screen off the back stack, so Back from the next screen does
        // not return to it.
        finish();
    }
}
