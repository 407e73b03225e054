/*
 * Shows the user's available points in the collapsing header and a per-category points list
 * fetched from the server. initView sets up the toolbar fade and the adapter, then calls loadData,
 * whose callback fills the header and the list. The right bar button opens WithDrawActivity, and
 * tapping a row opens ScoreListActivity with that category's id and name. It shares its layout and
 * row layout with RecordActivity, and its fade logic matches RecordActivity's with the threshold
 * held in a constant.
 */
package com.leo.garbage.sorting.ui.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.IntegralBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.account.transaction.WithDrawActivity;
import com.leo.sys.utils.ToastUtil;

public class ScoreActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_totalIntegral)
    TextView tvTotal;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.bar_right_tv)
    TextView barRightTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created in initView and read again from its own convert and from onItemClick, so loadData
     * must not run before it exists.
     */
    BaseQuickAdapter<IntegralBean.DataBean.ItemDataBean, BaseViewHolder> baseQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score;
    }

    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    /**
     * Fraction of the total scroll range past which the toolbar background turns opaque.
     */
    public static final double BRAKE_VALUE = 0.95;
    Drawable drawable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        tvTitle.setText("积分");
        // Made visible here because this screen is the only one with a right-bar action;
        // RecordActivity uses the same layout but never changes this view.
        barRightTv.setVisibility(View.VISIBLE);
        tvContentTitle.setText("总积分");

        // Reused on every offset change with only its alpha switched between 0 and 255, so the
        // toolbar has no in-between fade.
        drawable = getResources().getDrawable(R.drawable.shape_gradient);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                float distance = Math.abs(i * 1.0f);
                float total = appBarLayout.getTotalScrollRange();
                // With a range of 300, an offset of -291 gives 0.97, which is above the brake
                // value, so the bar becomes opaque; -270 gives 0.90 and keeps it clear. A zero
                // range yields NaN, which fails the comparison and leaves the bar clear.
                float percent = (distance / total);
                if (percent > BRAKE_VALUE) {
                    drawable.setAlpha(255);
                    toolbar.setBackground(drawable);
                } else {
                    drawable.setAlpha(0);
                    toolbar.setBackground(drawable);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        baseQuickAdapter = new BaseQuickAdapter<IntegralBean.DataBean.ItemDataBean, BaseViewHolder>(R.layout.item_integral, null) {
            @Override
            protected void convert(BaseViewHolder helper, IntegralBean.DataBean.ItemDataBean item) {
                // The points are shown with a unit suffix appended, e.g. 120 becomes "120"
                // followed by the suffix.
                String integralText = item.getIntegral() + "分";
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_score, integralText);
                // Only the final row hides its divider. Setting it back to visible otherwise keeps
                // recycled holders from carrying a hidden line into other rows.
                if (helper.getLayoutPosition() == baseQuickAdapter.getItemCount() - 1) {
                    helper.setVisible(R.id.item_line, false);
                } else {
                    helper.setVisible(R.id.item_line, true);
                }

            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        baseQuickAdapter.setEmptyView(R.layout.item_empty);
        baseQuickAdapter.setOnItemClickListener(this);
        loadData();

    }

    @OnClick({R.id.bar_left_tv, R.id.bar_right_tv})
    public void onClick(View v) {
        // One handler serves both bar buttons, telling them apart by view id: the left one closes
        // the screen and the right one opens the withdraw screen.
        switch (v.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.bar_right_tv:
                startActivity(WithDrawActivity.class);
                break;
        }
    }

    public void loadData() {
        NetUtils.subScribe(NetUtils.getApi().getIntegrals(NetUtils.getRequestBody()), new SysCallBack<IntegralBean>(null) {
            @Override
            protected void onFail(String errorCode, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            protected void onSuccess(IntegralBean response) {
                // When the response has no data, nothing is changed and the empty view remains.
                if (response.getData() != null) {
                    int integral = response.getData().getAbleIntegral();
                    // Concatenating with "" turns the int into text, so a balance of 0 is shown as
                    // "0", not treated as a resource id.
                    tvTotal.setText(integral + "");
                    baseQuickAdapter.setNewData(response.getData().getItems());
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // These keys are the ones ScoreListActivity reads back in initBeforeContentView.
        IntegralBean.DataBean.ItemDataBean item = baseQuickAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("typeId", item.getId());
        bundle.putString("typeName", item.getName());
        startActivity(ScoreListActivity.class, bundle);
    }
}
