/*
 * Shows the signed-in user's delivery record: a total weight in the collapsing header and a list
 * of per-category weights fetched from the server. initView sets up the toolbar fade and the list
 * adapter, then calls loadData. loadData's callback fills the header and hands the categories to
 * the adapter. Tapping a category opens DeliveryListActivity with that category's id and name. The
 * layout and row layout are the same ones ScoreActivity uses; only the texts and data differ.
 */
package com.leo.garbage.sorting.ui.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.DeliveryBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.TextUtil;
import com.leo.sys.utils.ToastUtil;

public class RecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_totalIntegral)
    TextView tvTotal;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Built in initView and read again inside its own convert and in onItemClick, so it must exist
     * before loadData's callback or any click arrives.
     */
    BaseQuickAdapter<DeliveryBean.DataBean.CategoryDelivery, BaseViewHolder> baseQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score;
    }

    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    /**
     * One drawable instance is reused for every offset change; only its alpha is switched, so the
     * toolbar background is either fully shown or fully hidden, never partly faded.
     */
    Drawable drawable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        tvTitle.setText("投放记录");
        tvContentTitle.setText("投放量");

        drawable = getResources().getDrawable(R.drawable.shape_gradient);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is zero when the bar is fully expanded and grows negative as it
                // collapses, so its absolute value over the total scroll range gives the collapsed
                // fraction from 0 to 1.
                float distance = Math.abs(i * 1.0f);
                float total = appBarLayout.getTotalScrollRange();
                float percent = (distance / total);
                LogUtil.v(percent);
                // With a scroll range of 200, an offset of -192 gives 0.96 and makes the toolbar
                // opaque, while -180 gives 0.90 and keeps it transparent. If the range is 0, 0/0
                // is NaN, the comparison is false and the toolbar stays transparent.
                if (percent > 0.95) {
                    drawable.setAlpha(255);
                    toolbar.setBackground(drawable);
                } else {
                    drawable.setAlpha(0);
                    toolbar.setBackground(drawable);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Passing null data starts the adapter with no rows; rows arrive only through setNewData
        // in loadData.
        baseQuickAdapter = new BaseQuickAdapter<DeliveryBean.DataBean.CategoryDelivery, BaseViewHolder>(R.layout.item_integral, null) {
            @Override
            protected void convert(BaseViewHolder helper, DeliveryBean.DataBean.CategoryDelivery item) {
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_score, item.getWeight() + "kg");
                // Hides the divider only on the last row, e.g. with three categories rows 0 and 1
                // keep it and row 2 hides it. The else branch is needed because recycled holders
                // may carry a hidden line into a middle row.
                if (helper.getLayoutPosition() == baseQuickAdapter.getItemCount() - 1) {
                    helper.setVisible(R.id.item_line, false);
                } else {
                    helper.setVisible(R.id.item_line, true);
                }

            }
        };
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setEmptyView(R.layout.item_empty);
        baseQuickAdapter.setOnItemClickListener(this);
        loadData();

    }

    @OnClick(R.id.bar_left_tv)
    public void onClick(View v) {
        finish();
    }


    public void loadData() {
        NetUtils.subScribe(NetUtils.getApi().getMyDeliverys(NetUtils.getRequestBody()), new SysCallBack<DeliveryBean>(null) {
            @Override
            protected void onFail(String errorCode, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            protected void onSuccess(DeliveryBean response) {
                // A response without data leaves both the header and the list unchanged, so the
                // empty view stays visible.
                if (response.getData() != null) {
                    String totalText = response.getData().getTotalDelivery() + "kg";
                    // The style range covers only the trailing unit, e.g. "12.5kg" has length 6,
                    // so characters 4 to 6 ("kg") get size 14 and the number keeps the view's own
                    // size.
                    SpannableString spannableString = TextUtil.setTextSize(totalText, totalText.length() - 2, totalText.length(), 14, true);
                    tvTotal.setText(spannableString);
                    baseQuickAdapter.setNewData(response.getData().getItems());
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes straight into the adapter's data, which holds exactly the rows shown
        // since the list has no header.
        DeliveryBean.DataBean.CategoryDelivery item = baseQuickAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("typeId", item.getId());
        bundle.putString("typeName", item.getName());
        startActivity(DeliveryListActivity.class, bundle);
    }
}
