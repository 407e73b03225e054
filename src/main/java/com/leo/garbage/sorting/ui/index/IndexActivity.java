/*
 * Runs the main tabbed screen: a NavFragment bar swaps content fragments in the R.id.fragment
 * container. The activity passes tab re-taps on to the shown fragment, slides the bar in or out on
 * request, and turns the back key into a double-press exit. A first-start flag is read from the
 * bundle before the view is built, and when it is set initView runs an update check once the bar
 * is wired. Event-bus subscribers close the screen on sign-out, and on token expiry they open
 * login first.
 */
package com.leo.garbage.sorting.ui.index;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.leo.garbage.sorting.MainActivity;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.manager.LogOutEvent;
import com.leo.garbage.sorting.manager.TokenInvalidEvent;
import com.leo.garbage.sorting.ui.account.login.LoginActivity;
import com.leo.garbage.sorting.ui.index.mall.MallFragment;
import com.leo.garbage.sorting.ui.index.nav.NavFragment;
import com.leo.garbage.sorting.ui.index.nav.NavigationButton;
import com.leo.garbage.sorting.ui.index.nav.OnTabReselectListener;
import com.leo.garbage.sorting.util.UpdateUtil;
import com.leo.sys.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends BaseActivity implements NavFragment.OnNavigationReselectListener {
    private NavFragment mNavBar;

    /**
     * Set only from the launch bundle and decides whether initView runs the update check.
     */
    boolean isFirstStart = false;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    long m_backPressTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initBeforeContentView(@NonNull Bundle bundle) {
        super.initBeforeContentView(bundle);
        // A missing key reads as false, so only launches that pass the flag trigger the check.
        isFirstStart = bundle.getBoolean(MainActivity.IS_FIRST_START, false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mNavBar = (NavFragment) fragmentManager.findFragmentById(R.id.fag_nav);
        // This activity is passed as both host and reselect listener, so a tap on the tab already
        // selected arrives in onReselect.
        mNavBar.setup(this, fragmentManager, R.id.fragment, this);

        if (isFirstStart) {
            new UpdateUtil(this).checkIsUpdate(false);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }


    /**
     * Only fragments that implement OnTabReselectListener get onTabReselect; for any other
     * fragment the re-tap is ignored.
     */
    @Override
    public void onReselect(NavigationButton navigationButton) {
        Fragment fragment = navigationButton.getFragment();
        if (fragment != null && fragment instanceof OnTabReselectListener) {
            // 进行重选第二次点击的操作
            OnTabReselectListener listener = (OnTabReselectListener) fragment;
            listener.onTabReselect();
        }
    }

    /**
     * 设置底部tablayout的显示与隐藏
     *
     * @param isShow 是否显示tablayout
     */
    public void toggleNavTabView(boolean isShow) {
        // The bar fragment has no view before its view is created or after it is destroyed, so the
        // toggle does nothing then.
        final View view = mNavBar.getView();
        if (view == null){
            return;
        }

        // Both branches return early when the bar is already in the wanted state, so repeated
        // calls don't restart an animation.
        if (!isShow) {
            if (view.getVisibility() == View.GONE) {
                return;
            }
            view.animate()
                    .translationY(view.getHeight())
                    .setDuration(300)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Pins the offset at the full height before hiding, so the next show
                            // slides up from below.
                            view.setTranslationY(view.getHeight());
                            view.setVisibility(View.GONE);
                        }
                    });
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }

            // A GONE view is not drawn, so it is made visible before it slides from its offset
            // back to 0 over 180 ms.
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .translationY(0)
                    .setDuration(180)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(View.VISIBLE);
                            view.setTranslationY(0);
                        }
                    });
        }

    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example of the double press: a press at t=10000 ms is more than 3000 ms after 0, so the
        // hint shows and 10000 is stored. A press at 12000 ms is 2000 ms later, so it reaches
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //商城页面时先交给webview处理返回
            if (mNavBar.isShoppingFragment()) {
                MallFragment mallFragment = (MallFragment) mNavBar.getFragment();
                // When webGoBack() returns false the press ends here, and m_backPressTime is left
                // unchanged, so no exit countdown starts.
                if (!mallFragment.webGoBack()) {
                    return false;
                }
            }
            if ((System.currentTimeMillis() - m_backPressTime) <= 3000L) {
                System.gc();
                return super.onKeyDown(keyCode, event);
            } else {
                ToastUtil.show(this, "再次点击退出");

                m_backPressTime = System.currentTimeMillis();
            }
        }
        return false;
    }

    /**
     * 用户注销事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(LogOutEvent event) {
        // Delivered on the main thread when a LogOutEvent is posted; closing this screen is the
        // whole reaction.
        finish();
    }


    /**
     * 用户token失效事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventToken(TokenInvalidEvent event) {
        // Shows the event's message and opens login, then finishes, so backing out of login does
        // not return here.
        ToastUtil.show(event.getMsg());
        LoginActivity.startActivity(this);
        finish();
    }

}
