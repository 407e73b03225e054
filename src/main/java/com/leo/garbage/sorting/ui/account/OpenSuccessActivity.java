/*
 * Success screen: initView sets the title and posts a SoreEvent on the default EventBus for any
 * registered subscriber. Its buttons either close the screen or open RecordActivity.
 */
package com.leo.garbage.sorting.ui.account;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.event.SoreEvent;
import com.leo.garbage.sorting.ui.widget.ToolBar;

import org.greenrobot.eventbus.EventBus;

public class OpenSuccessActivity extends BaseActivity {
    @BindView(R.id.too_bar)
    public ToolBar tooBar;


    @Override
    protected void initView(Bundle savedInstanceState) {
        tooBar.setBarTitle("开箱成功");
        // Posted as soon as the view is set up, before any user action.
        EventBus.getDefault().post(new SoreEvent());
    }

    @OnClick({R.id.bar_left_tv, R.id.btn_myCode})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.btn_myCode:
                // Opens RecordActivity without finishing this screen here.
                startActivity(RecordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_success;
    }
}
