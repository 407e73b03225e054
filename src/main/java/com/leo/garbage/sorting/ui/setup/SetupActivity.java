/*
 * Settings screen that shows the cache size and app version, opens web pages for about, agreement
 * and manual, clears the cache after a confirmation, checks for updates and logs the user out.
 * Views are injected into the bound fields, and every click goes through onViewClicked, which
 * dispatches on the view id. The update checker and the confirm dialog are created on first use
 * and reused after that, and onDestroy releases the checker if one was made.
 */
package com.leo.garbage.sorting.ui.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseWebActivity;
import com.leo.garbage.sorting.manager.LogOutEvent;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.MVPBaseActivity;
import com.leo.garbage.sorting.ui.account.login.LoginActivity;
import com.leo.garbage.sorting.ui.dialog.BAlterDialog;
import com.leo.garbage.sorting.ui.dialog.DialogClickListener;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.garbage.sorting.util.UpdateUtil;
import com.leo.sys.base.AppContext;
import com.leo.sys.cache.CacheUtil;

import org.greenrobot.eventbus.EventBus;

public class SetupActivity extends MVPBaseActivity<SetupContract.View, SetupPresenter> implements SetupContract.View {

    @BindView(R.id.too_bar)
    ToolBar toolBar;
    @BindView(R.id.checkImageButton)
    CheckBox checkImageButton;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.btn_agree)
    TextView btnAgree;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_logout)
    TextView btnLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }


    /**
     * The cache label is filled once here; after that, only the confirm path of the clear dialog
     * changes it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        toolBar.setBarTitle("设置");
        String cacheSize = CacheUtil.getCacheSize();
        tvCache.setText(cacheSize);
        tvVersion.setText(AppContext.VERSION_NAME);
        // The logout entry is shown only for a logged-in user, so the logout case below can only
        // be reached then.
        if (UserManager.getInstance().isUserLogin()){
            btnLogout.setVisibility(View.VISIBLE);
        }else {
            btnLogout.setVisibility(View.GONE);
        }
        tvVersion.setText(AppContext.VERSION_NAME);
    }


    @OnClick({R.id.bar_left_tv, R.id.btn_about, R.id.btn_agree, R.id.btn_logout, R.id.lay_cache, R.id.lay_version, R.id.btn_manual})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.btn_about:
                BaseWebActivity.startWebActivity(this,"http://www.sorting-app.example/wap/about.html");
                break;
            case R.id.btn_agree:
                BaseWebActivity.startWebActivity(this,"http://www.sorting-app.example/wap/agreement.html");
                break;
            // Order matters here: the presenter ends the session first, then LogOutEvent is posted
            // to EventBus subscribers, then the login screen is opened before this screen
            // finishes.
            case R.id.btn_logout:
                mPresenter.logOut();
                btnLogout.setVisibility(View.GONE);
                EventBus.getDefault().post(new LogOutEvent());
                LoginActivity.startActivity(this);
                finish();
                break;
            case R.id.btn_manual:
                BaseWebActivity.startWebActivity(this,"http://www.sorting-app.example/wap/help.html");
                break;
            case R.id.lay_cache:
                isSureCleanCache();
                break;
            case R.id.lay_version:
                if (updateUtil == null) {
                    updateUtil = new UpdateUtil(this);
                }
                updateUtil.checkIsUpdate(true);
                break;
        }
    }


    /**
     * Kept so onDestroy can release it; it stays null if the version row was never tapped.
     */
    UpdateUtil updateUtil;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateUtil != null) {
            updateUtil.onDestory();
        }
    }

    /**
     * Built on the first cache tap and kept; later taps show the same dialog again instead of
     * building a new one.
     */
    BAlterDialog memoryAlterDialog;

    public void isSureCleanCache() {
        if (memoryAlterDialog == null) {
            memoryAlterDialog = new BAlterDialog(this, "是否清除内存?", new DialogClickListener() {
                @Override
                public void doLeft() {
                    memoryAlterDialog.dismiss();
                }

                @Override
                public void doRight() {
                    // The label is set to 0B directly instead of being read again from CacheUtil
                    // after cleaning.
                    memoryAlterDialog.dismiss();
                    CacheUtil.cleanAll();
                    tvCache.setText("0B");
                }
            });
            memoryAlterDialog.show();
        } else {
            memoryAlterDialog.show();
        }
    }

}
