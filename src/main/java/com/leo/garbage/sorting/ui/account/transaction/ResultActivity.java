/*
 * Final screen after a withdrawal. The "aliPay" flag from the launch bundle decides whether the
 * hint points to Alipay or WeChat. Both the bar's left view and the commit view close the screen.
 */
package com.leo.garbage.sorting.ui.account.transaction;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;

public class ResultActivity extends BaseActivity {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Stays false when the bundle lacks the key, so the WeChat hint is the default.
     */
    boolean aliPay = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initBeforeContentView(@NonNull Bundle savedInstanceState) {
        super.initBeforeContentView(savedInstanceState);
        aliPay = savedInstanceState.getBoolean("aliPay");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (aliPay)
            tvHint.setText("请到支付宝查询提现金额~");
        else
            tvHint.setText("请到微信查询提现金额~");
    }

    @OnClick({R.id.bar_left_tv, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.tv_commit:
                finish();
                break;
        }
    }
}
