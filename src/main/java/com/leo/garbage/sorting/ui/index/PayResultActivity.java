/*
 * Shows the outcome of a payment, with text, icon and button label chosen by a success flag from
 * the launch bundle. The bottom button closes the screen. Only when the payment succeeded and did
 * not start from an order does it first open the my-order web page through TokenUserActivity.
 */
package com.leo.garbage.sorting.ui.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.net.ApiWeb;
import com.leo.garbage.sorting.ui.widget.ToolBar;

/**
 * 支付结果
 */

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.too_bar)
    ToolBar toolbar;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.iv_status)
    ImageView ivStatus;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_commit)
    TextView tvCommit;

    boolean isPaySuccess;

    boolean fromOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initBeforeContentView(@NonNull Bundle savedInstanceState) {
        super.initBeforeContentView(savedInstanceState);
        // Both keys default to false when absent, so a bundle without them shows the failure
        // layout and never opens the order page.
        isPaySuccess = savedInstanceState.getBoolean("result");

        fromOrder = savedInstanceState.getBoolean("fromOrder");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBarTitle("支付提示")
                .setOnLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


        if (isPaySuccess) {
            tvHint.setText("订单已完成支付，请留意发货信息");
            ivStatus.setImageResource(R.drawable.icon_with_draw_success);
            tvCommit.setText("我的订单");
            tvStatus.setText("支付成功");
        } else {
            tvHint.setText("支付失败，返回重新支付！");
            ivStatus.setImageResource(R.drawable.icon_with_draw_fail);
            tvCommit.setText("返回");
            tvStatus.setText("支付失败");
        }
    }

    /**
     * The toolbar's left view and the bottom button both route here, and the left view only closes
     * the screen.
     */
    @OnClick({R.id.bar_left_tv, R.id.tv_commit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.bar_left_tv:
                finish();
                break;

            case R.id.tv_commit:
                //支付成功，并且不是来自订单，才打开我的订单页面
                if (isPaySuccess && !fromOrder) {
                    TokenUserActivity.startWebTokenActivity(PayResultActivity.this, ApiWeb.getUrlByToken("https://www.shop.example/wap/mall/myOrder.html"));
                }

                finish();
                break;
        }
    }
}
