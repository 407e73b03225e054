package com.leo.garbage.sorting.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.manager.LogOutEvent;
import com.leo.garbage.sorting.manager.TokenInvalidEvent;
import com.leo.garbage.sorting.ui.dialog.LoadingDialog;
import com.leo.sys.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base screen: hands the intent extras (an empty Bundle when there are none) to
 * initBeforeContentView, sets getLayoutId() as content, binds ButterKnife, registers with EventBus
 * when the class has @Subscribe methods, then calls initView. Unregisters in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        initBeforeContentView(extras != null ? extras : new Bundle());
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        registerEventBus(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopLoadDialog();
        super.onDestroy();
    }

    /**
     * EventBus throws for a subscriber class without @Subscribe methods; such a class simply stays
     * unregistered.
     */
    static void registerEventBus(Object subscriber) {
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe method in this class
        }
    }

    protected abstract int getLayoutId();

    /**
     * Runs before setContentView with the intent extras, never null.
     */
    protected void initBeforeContentView(@NonNull Bundle extras) {
    }

    protected abstract void initView(Bundle savedInstanceState);

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * One dialog per screen, so a second show before a stop does not stack dialogs.
     */
    public void showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).createDialog();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.stop();
        }
    }

    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * Takes an http address or a local file path; shows the default avatar while loading and on
     * failure.
     */
    public void displayHeaderImage(String url, ImageView imageView) {
        Glide.with(this).load(url)
                .placeholder(R.drawable.ic_userdefault)
                .error(R.drawable.ic_userdefault)
                .dontAnimate()
                .into(imageView);
    }

    public void setContentViewBackground(int color) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setBackgroundColor(color);
        } else {
            content.setBackgroundColor(color);
        }
    }

    /**
     * 用户注销事件. IndexActivity subscribes to it.
     */
    public void Event(LogOutEvent event) {
    }

    /**
     * 用户token失效事件. IndexActivity subscribes to it.
     */
    public void eventToken(TokenInvalidEvent event) {
    }
}
