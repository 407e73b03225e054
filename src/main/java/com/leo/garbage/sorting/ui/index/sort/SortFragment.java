/*
 * Shows the user's profile header and a horizontal list of score or delivery entries, with a tab
 * switch, pull-to-refresh and a toolbar that fades in. initData selects the score tab and asks the
 * presenter for user info and a fresh score load. The presenter answers through showHeaderImage,
 * showMessage, setNewData and loadFail. The type field records the active tab (0 score, 1
 * delivery) and decides what onRefresh, onResume and onHiddenChanged reload. EventBus events only
 * set flags; the reload they cause runs later, in onResume or onHiddenChanged, while the fragment
 * is visible.
 */
package com.leo.garbage.sorting.ui.index.sort;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.base.BaseWebActivity;
import com.leo.garbage.sorting.bean.CuBean;
import com.leo.garbage.sorting.event.SoreEvent;
import com.leo.garbage.sorting.event.UpdateUserMsgEvent;
import com.leo.garbage.sorting.mvp.MVPBaseFragment;
import com.leo.garbage.sorting.ui.CaptureActivity;
import com.leo.garbage.sorting.ui.account.msg.MsgActivity;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SortFragment extends MVPBaseFragment<SortContract.View, SortPresenter>
        implements SortContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.nested_scroll_View)
    NestedScrollView nestedScrollView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initWidget with no data; setNewData replaces its list on each result.
     */
    BaseQuickAdapter baseQuickAdapter;

    @BindView(R.id.imageView_header)
    CircleImageView imageViewHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_vip)
    TextView tvVip;

    /**
     * Gradient toolbar background; init keeps this one instance and only changes its alpha on each
     * app bar offset change.
     */
    Drawable drawable;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_total_title)
    TextView tvTotalTitle;
    @BindView(R.id.tv_myIntegral)
    TextView tvMyIntegral;
    @BindView(R.id.view_integral_line)
    View viewIntegral;
    @BindView(R.id.tv_myDelivery)
    TextView tvMyDelivery;
    @BindView(R.id.view_delivery_line)
    View viewDelivery;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set once a delivery result has been shown; before that, tapping the delivery tab shows the
     * load dialog.
     */
    boolean isLoadDelivery = false;
    /**
     * Active tab: 0 for score, 1 for delivery; changed only by checked.
     */
    int type = 0;
    /**
     * Set by UpdateUserMsgEvent and cleared by showMessage; while it is set, onResume reloads user
     * info.
     */
    boolean isUserUpdate = false;
    /**
     * Set by SoreEvent and cleared when a score result is shown; while set, the score tab fetches
     * from the network instead of using the cached result.
     */
    boolean isSoreEvent = false;
    /**
     * Set by SoreEvent and cleared when a delivery result is shown.
     */
    boolean isDeliverEvent = false;
    /**
     * Mirrors the hidden state passed to onHiddenChanged so that onResume skips reloading while
     * the fragment is hidden.
     */
    boolean isHidden = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sort;
    }

    @Override
    protected void initWidget(android.view.View view) {
        super.initWidget(view);
        init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        baseQuickAdapter = new BaseQuickAdapter<CuBean, BaseViewHolder>(R.layout.item_type_score, null) {
            @Override
            protected void convert(BaseViewHolder helper, CuBean item) {
                LogUtil.v(helper.getAdapterPosition() + "===" + helper.getLayoutPosition() + "===" + helper.getPosition() + "==" + baseQuickAdapter.getItemCount());
                // Hides the divider on the last item only, so dividers appear between items but
                // not after the end; with 3 items, position 2 gets no line.
                if (helper.getAdapterPosition() == baseQuickAdapter.getItemCount() - 1) {
                    helper.setVisible(R.id.recyclerView_line, false);
                } else {
                    helper.setVisible(R.id.recyclerView_line, true);
                }
                helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_number, item.getNumber());
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // Highlights the score tab before any data arrives, matching the score request made below.
        checked(0);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The spinner is shown up front and is stopped by setNewData or loadFail.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        mPresenter.getUserMsg();

        // true forces a network request even if the presenter already holds score data.
        mPresenter.getMyScore(true);
    }

    //标题渐现
    public void init() {
        // Fades the toolbar in as the app bar collapses: verticalOffset is 0 when fully expanded
        // and negative while scrolled, so alpha = |offset| / totalScrollRange runs from 0 to 1.
        // Example: offset -150 with a range of 300 gives 0.5, a drawable alpha of 127 and a
        // half-transparent white title.
        drawable = getResources().getDrawable(R.drawable.shape_gradient);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded, so a
                // downward drag in the collapsed state scrolls the content instead of refreshing.
                if (verticalOffset >= 0)
                    swipeRefreshLayout.setEnabled(true);
                else
                    swipeRefreshLayout.setEnabled(false);
                float alpha = (Math.abs(verticalOffset * 1.0f)) / appBarLayout.getTotalScrollRange();
                drawable.setAlpha((int) (alpha * 255));
                toolbar.setBackground(drawable);
                tvTitle.setTextColor(changeAlpha(getResources().getColor(android.R.color.white), alpha));
            }
        });
    }

    /**
     * 生成新的颜色
     *
     * @param origColor       原色
     * @param newActualAlpha  新的alpha值
     * @return color
     */
    public int changeAlpha(int origColor, float newActualAlpha ) {
        // Keeps the RGB channels and scales the existing alpha: white (alpha 255) with 0.5 gives
        // alpha 127.
        int red = Color.red(origColor);
        int blue = Color.blue(origColor);
        int green = Color.green(origColor);
        int newAlpha = (int) (Color.alpha(origColor) * newActualAlpha);
        return Color.argb(newAlpha, red, green, blue);
    }

    @OnClick(R.id.lay_capture)
    public void onClick(View v) {
        if (v.getId() == R.id.lay_capture) {
            openCapture();
        }
    }

    private void openCapture() {
        // Asks for the camera permission at runtime and opens the scanner only if it is granted;
        // otherwise a toast asks the user to enable it.
        new RxPermissions(getActivity()).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    startActivity(CaptureActivity.class);
                } else {
                    ToastUtil.show("请先开启拍照权限");
                }
            }
        });
    }

    //点击事件
    @OnClick({R.id.imageView_header, R.id.lay_myDelivery, R.id.lay_myIntegral, R.id.lay_type_more})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.imageView_header:
                startActivity(MsgActivity.class);
                break;
            case R.id.lay_myDelivery:
                // Before the first delivery result, the load dialog covers the fetch made by
                // getMyDelivery(false). After a SoreEvent, the dialog is shown and a network fetch
                // is issued. getMyDelivery(false) itself fetches only when nothing is cached;
                // otherwise it redraws the cached data.
                if (!isLoadDelivery) {
                    ((BaseActivity) getActivity()).showLoadDialog();
                } else if (isDeliverEvent) {
                    ((BaseActivity) getActivity()).showLoadDialog();
                    mPresenter.getMyDelivery();
                }
                mPresenter.getMyDelivery(false);

                break;
            case R.id.lay_myIntegral:
                // After a SoreEvent the score is fetched again from the network; otherwise the
                // cached result is reused when there is one.
                if (isSoreEvent)
                    mPresenter.getMyScore();
                else mPresenter.getMyScore(false);
                break;
            case R.id.lay_type_more:
                BaseWebActivity.startWebActivity(getActivity(), "http://www.garbage-sorting.example/wap/index.html");
                break;
        }
    }

    @Override
    public void showHeaderImage(String url) {
        ((BaseActivity)getContext()).displayHeaderImage(url, imageViewHeader);
    }

    /**
     * 设置个人信息
     */
    @Override
    public void showMessage(String name, String area, String grade, String numbers) {
        // Clears the update flag so onResume stops refetching until the next UpdateUserMsgEvent.
        isUserUpdate = false;
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        tvHouse.setText(TextUtils.isEmpty(area) ? "" : area);
        // An empty grade shows as VIP1; a grade of 3 shows as VIP3.
        tvVip.setText(TextUtils.isEmpty(grade) ? "VIP1" : "VIP" + grade);
        tvId.setText(String.format("%s", TextUtils.isEmpty(numbers) ? "" : numbers));
    }

    /**
     * 绑定列表数据
     */
    @Override
    public void setNewData(String tolListIntegral,List<CuBean> items, int type) {
        // Both loading indicators stop here, since this is the success path for both tabs.
        swipeRefreshLayout.setRefreshing(false);
        ((BaseActivity) getActivity()).stopLoadDialog();
        // The tab highlight follows the type of the data received, so a tab changes its look only
        // once its data arrives.
        checked(type);
        if (type == 0) {
            isSoreEvent = false;
            tvTotalTitle.setText("总积分");
        } else {
            isDeliverEvent = false;
            // Marks that delivery data has been shown once, so later taps on the delivery tab skip
            // the dialog unless a SoreEvent came in.
            isLoadDelivery = true;
            tvTotalTitle.setText("投放量");
        }
        baseQuickAdapter.setNewData(items);
        // Shows the total passed by the presenter: the available score for tab 0, the total
        // delivery amount for tab 1.
        tvScore.setText(tolListIntegral);
    }

    @Override
    public void loadFail() {
        // Only the swipe spinner stops here; the load dialog is stopped by showMessage(String),
        // which the presenter calls before this on score and delivery failures.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Records the active tab and styles both tabs: the active one gets the primary color and a
     * visible underline, the other gets gray and a gone underline. Any nonzero type counts as
     * delivery.
     */
    public void checked(int type) {
        this.type = type;
        if (this.type == 0) {
            tvMyDelivery.setTextColor(getResources().getColor(R.color.colorGray));
            viewDelivery.setVisibility(android.view.View.GONE);//gone为不占位置，invisble为占位置，只是不显示
            tvMyIntegral.setTextColor(getResources().getColor(R.color.colorPrimary));
            viewIntegral.setVisibility(android.view.View.VISIBLE);
        } else {
            tvMyDelivery.setTextColor(getResources().getColor(R.color.colorPrimary));
            viewDelivery.setVisibility(android.view.View.VISIBLE);
            tvMyIntegral.setTextColor(getResources().getColor(R.color.colorGray));
            viewIntegral.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Also closes the load dialog, because the presenter reports failed score and delivery
        // requests through this method.
        super.showMessage(msg);
        ((BaseActivity) getActivity()).stopLoadDialog();
    }

    @Override
    public void onRefresh() {
        // Refreshes user info and forces a network fetch for whichever tab is active.
        mPresenter.getUserMsg();
        if (type == 0)
            mPresenter.getMyScore(true);
        else
            mPresenter.getMyDelivery(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateUserMsgEvent userMsg) {
        // Runs on the main thread and only raises the flag; the reload happens in onResume.
        isUserUpdate = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SoreEvent(SoreEvent soreEvent) {
        // Marks both score and delivery as stale, so the next view of either tab fetches from the
        // network.
        isSoreEvent = true;
        isDeliverEvent = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only what events have marked stale. The active tab is fetched from the network
        // while isSoreEvent is set and the fragment is not hidden.
        if(isUserUpdate){
            mPresenter.getUserMsg();
        }
        if (isSoreEvent) {
            if(!isHidden){
                if (type == 0)
                    mPresenter.getMyScore();
                else
                    mPresenter.getMyDelivery();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not call onResume, so the same stale-data reload runs
        // here when the fragment becomes visible.
        isHidden = hidden;
        if (isSoreEvent) {
            if(!isHidden){
                if (type == 0)
                    mPresenter.getMyScore();
                else
                    mPresenter.getMyDelivery();
            }
        }
    }
}
