/*
 * Shows a fixed list of nine rows laid out with item_address_sw, inside the base list layout.
 * Pull-to-refresh is switched off, and the adapter's convert sets nothing, so every row appears
 * just as its layout is inflated.
 */
package com.leo.garbage.sorting.ui.account.address;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;

import java.util.Arrays;

public class DemoA extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView(Bundle state) {
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Nine entries give nine rows; convert never reads their text, so only the array length
        // matters.
        String[] strings = {"", "", "", "", "", "", "", "", ""};
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_address_sw, Arrays.asList(strings)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        });
    }
}
