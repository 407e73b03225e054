/*
 * Shows a pull-to-refresh, paged list of collection boxes near a start point, filtered by a
 * three-way radio choice and by area, status and distance picked from one shared dropdown popup.
 * The filter values live in fields, and getParaMap packs them with the start point for the
 * presenter, which calls back through the BoxListContract.View methods to replace, append, empty
 * or fail the list. Each filter change calls getTrashList(true), while pull-to-refresh and the
 * first load call getTrashList(false). Tapping a row's navigation button opens a reused navigation
 * dialog from the start point to that box.
 */
package com.leo.garbage.sorting.ui.index.boxlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.example.zhouwei.library.CustomPopWindow;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.bean.AreaBean;
import com.leo.garbage.sorting.bean.CuDataBean;
import com.leo.garbage.sorting.bean.Trash;
import com.leo.garbage.sorting.mvp.MVPBaseActivity;
import com.leo.garbage.sorting.ui.dialog.NavigationDialog;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.garbage.sorting.util.DoubleUtils;
import com.leo.garbage.sorting.util.PopupWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxListActivity extends MVPBaseActivity<BoxListContract.View, BoxListPresenter> implements BoxListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * The radio button that is currently selected; its tag holds the type index it stands for, and
     * setCheckButton compares against that tag to skip a repeat selection.
     */
    RadioButton checkRadioButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    BaseQuickAdapter<Trash, BaseViewHolder> baseQuickAdapter;

    @BindView(R.id.too_bar)
    ToolBar toolBar;
    @BindView(R.id.bar_right_tv)
    TextView barRightTv;
    @BindView(R.id.radio_btn1)
    RadioButton radioBtn1;
    @BindView(R.id.radio_btn2)
    RadioButton radioBtn2;
    @BindView(R.id.radio_btn3)
    RadioButton radioBtn3;
    @BindView(R.id.view_distance)
    FrameLayout viewDistance;
    @BindView(R.id.view_status)
    FrameLayout viewStatus;
    @BindView(R.id.view_distance1)
    FrameLayout viewDistance1;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_distance1)
    TextView tvDistance1;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Area options are rebuilt from server data on each showAreaDialog call; entry 0 has id -1,
     * which means all areas.
     */
    List<CuDataBean> distanceAreaData;
    /**
     * Distance and status options are built once and then kept, so their check flags survive
     * between popup openings.
     */
    List<CuDataBean> distanceData;
    List<CuDataBean> typeStatusDatas;
    /**
     * One popup and one adapter serve all three option lists; the adapter's data is swapped on
     * each showing.
     */
    CustomPopWindow popWindow;
    BaseQuickAdapter<CuDataBean, BaseViewHolder> popBaseAdapter;
    /**
     * Which list the popup is showing: 0 for area, 1 for status, 2 for distance. The popup's item
     * click switches on this value.
     */
    int selectIndex;

    /**
     * The defaults match the preselected options. An empty area and status -1 both mean all,
     * distance 1 matches the first distance option, which starts checked, and type 0 matches
     * radioBtn1.
     */
    String area = "";
    int status = -1;
    int distance = 1;
    int type = 0;
    LatLng startPt;

    @Override
    protected void initBeforeContentView(@NonNull Bundle saveInstance) {
        super.initBeforeContentView(saveInstance);
        // startPt is null when the bundle has no entry under "data", and in that case
        // startNavigation does nothing.
        startPt = saveInstance.getParcelable("data");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolBar.setBarTitle("环保箱列表");
        //ToolBar的右侧菜单
        toolBar.setRightDrawable(R.drawable.icon_map).setRightVisible(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Each row shows name, status, type, address and a distance label; only the navigation
        // button is registered for child clicks.
        baseQuickAdapter = new BaseQuickAdapter<Trash, BaseViewHolder>(R.layout.item_box_, null) {
            @Override
            protected void convert(BaseViewHolder helper, Trash item) {
                double distance = item.getDistance();
                String distanceS;
                // Above 1000 the value is divided by 1000 and shown in km. Otherwise it is
                // truncated to whole metres, so 999.7 gives "999m" and exactly 1000 gives "1000m".
                if (distance > 1000) {
                    Double div = DoubleUtils.div(distance, 1000.0, 1);
                    distanceS = div + "km";
                } else {
                    distanceS = (int) distance + "m";

                }
                helper.setText(R.id.tv_address, item.getUnitName())
                        .setText(R.id.tv_status, item.getStatus())
                        .setText(R.id.tv_type, item.getTypeName())
                        .setText(R.id.tv_detail_address, "地址：" + item.getAddress())
                        .setText(R.id.item_distance, distanceS);
                View space = helper.getView(R.id.space_view);
                helper.addOnClickListener(R.id.tv_navigation);
                // The spacer under a row is hidden only for the last row; with 5 items, position 4
                // hides it. Rows are recycled, so the visible case has to be set back explicitly.
                int layoutPosition = helper.getLayoutPosition();
                if (layoutPosition == baseQuickAdapter.getItemCount() - 1) {
                    space.setVisibility(View.GONE);
                } else {
                    space.setVisibility(View.VISIBLE);
                }
                helper.setVisible(R.id.space_view, helper.getLayoutPosition() != baseQuickAdapter.getItemCount() - 1);
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemChildClickListener(this);
        // This first call only checks radioBtn1 and tags it with 0. It does not fetch, because the
        // delayed task below does the first load.
        setCheckButton(0, radioBtn1);

        // Runs on the UI thread 50 ms after initView, showing the spinner and loading the first
        // page with showLoading false.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                mPresenter.getTrashList(false);
            }
        }, 50);

        // 需要加载的类，以及返回显示的view。
        baseQuickAdapter.setOnLoadMoreListener(this, recyclerView);
        baseQuickAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Load-more stays off until the presenter turns it on through setLoadEnable.
        baseQuickAdapter.setEnableLoadMore(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_box_list;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the navigation button is registered as a clickable child, so this opens navigation
        // to the tapped box's coordinates.
        Trash item = (Trash) adapter.getItem(position);
        startNavigation(new LatLng(item.getLatitude(), item.getLongitude()));
    }

    @OnClick({R.id.bar_right_tv, R.id.radio_btn1, R.id.radio_btn2, R.id.radio_btn3, R.id.view_distance, R.id.view_status, R.id.view_distance1,R.id.bar_left_tv})
    public void onViewClicked(View view) {
        // The right toolbar button and the area bar both ask the presenter for areas, which come
        // back through showAreaDialog. The status and distance options are built locally.
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.bar_right_tv:
                mPresenter.loadAreaData();
                break;
            case R.id.radio_btn1:
                setCheckButton(0, radioBtn1);
                break;
            case R.id.radio_btn2:
                setCheckButton(1, radioBtn2);
                break;
            case R.id.radio_btn3:
                setCheckButton(2, radioBtn3);
                break;
            case R.id.view_distance:
                mPresenter.loadAreaData();
                break;
            case R.id.view_status:
                initTypeStatusData();
                showDistancePopuWindow(typeStatusDatas, 1);
                break;
            case R.id.view_distance1:
                initDistanceData();
                showDistancePopuWindow(distanceData, 2);
                break;
        }
    }

    /**
     * Built only on the first call; later calls keep the existing list and its check flags. The
     * chosen id becomes the status filter, with -1 standing for all.
     */
    public void initTypeStatusData() {
        if (typeStatusDatas != null) {
            return;
        }
        typeStatusDatas = new ArrayList<>();
        typeStatusDatas.add(new CuDataBean(-1, "全部", true));
        typeStatusDatas.add(new CuDataBean(0, "离线", false));
        typeStatusDatas.add(new CuDataBean(1, "在线", false));
    }

    /**
     * The chosen id becomes the distance filter value; -1 is the whole-city option.
     */
    public void initDistanceData() {
        if (distanceData != null) {
            return;
        }
        distanceData = new ArrayList<>();
        distanceData.add(new CuDataBean(1, "1000米内", true));
        distanceData.add(new CuDataBean(2, "2km以内", false));
        distanceData.add(new CuDataBean(3, "3km以内", false));
        distanceData.add(new CuDataBean(5, "5km以内", false));
        distanceData.add(new CuDataBean(10, "10km以内", false));
        distanceData.add(new CuDataBean(-1, "全城", false));

    }

    /**
     * The popup is built on first use with mData as the adapter's list, and later calls only swap
     * the list in. selectIndex must be set before showing, since the shared click handler reads it
     * to decide which filter the clicked row updates.
     */
    private void showDistancePopuWindow(final List<CuDataBean> mData, int selectIndex) {
        this.selectIndex = selectIndex;
        if (popWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popu_recycler, null);
            RecyclerView contentRecyclerView = contentView.findViewById(R.id.recyclerView);
            contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            popBaseAdapter = new BaseQuickAdapter<CuDataBean, BaseViewHolder>(R.layout.item_tv_popu, mData) {
                @Override
                protected void convert(BaseViewHolder helper, CuDataBean item) {
                    helper.setText(R.id.item_tv, item.getContent());
                    if (item.isCheck()) {
                        helper.setTextColor(R.id.item_tv, getResources().getColor(R.color.colorPrimary));
                    } else {
                        helper.setTextColor(R.id.item_tv, getResources().getColor(R.color.colorGray1));
                    }
                }
            };
            popBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks only the clicked row as checked and copies its id or text into the
                    // matching filter field and label. It then closes the popup and reloads with
                    // the spinner showing.
                    switch (BoxListActivity.this.selectIndex) {
                        case 0:
                            CuDataBean areaBean = distanceAreaData.get(position);
                            //处理区域
                            for (int i = 0; i < distanceAreaData.size(); i++) {
                                distanceAreaData.get(i).setCheck(position == i);
                            }
                            // The -1 entry clears the area filter to an empty string and labels it
                            // as all.
                            if (areaBean.getId() == -1) {
                                area = "";
                                tvDistance.setText(String.format("区域选择：%s", "全部"));
                            } else {
                                area = areaBean.getContent();
                                tvDistance.setText(String.format("区域选择：%s", area));
                            }
                            break;
                        case 1:
                            CuDataBean statusBean = typeStatusDatas.get(position);
                            //处理状态
                            for (int i = 0; i < typeStatusDatas.size(); i++) {
                                typeStatusDatas.get(i).setCheck(position == i);
                            }
                            status = statusBean.getId();
                            tvStatus.setText(String.format("状态：%s", statusBean.getContent()));
                            break;
                        case 2:
                            CuDataBean distanceBean = distanceData.get(position);
                            //处理距离数据
                            for (int i = 0; i < distanceData.size(); i++) {
                                distanceData.get(i).setCheck(position == i);
                            }
                            distance = distanceBean.getId();
                            tvDistance1.setText(String.format("距离：%s", distanceBean.getContent()));
                            break;
                    }
                    popWindow.dissmiss();
                    mPresenter.getTrashList(true);

                }
            });
            contentRecyclerView.setAdapter(popBaseAdapter);
            View transparent_view = contentView.findViewById(R.id.transparent_view);
            //创建popWindow
            popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .enableBackgroundDark(false)
                    .create();
            // Tapping the transparent part of the popup layout closes it without changing any
            // filter.
            transparent_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dissmiss();
                }
            });
        } else {
            popBaseAdapter.setNewData(mData);
        }
        // All three lists drop down anchored to viewDistance.
        PopupWindowUtil.show(popWindow.getPopupWindow(), viewDistance);
    }


    /**
     * type is stored before any check, so it changes even when the method returns early. Once a
     * button is tagged, picking a different one unchecks the old button, tags the new one and
     * reloads; for example, radioBtn2 replaces radioBtn1 (tag 0) and gets tag 1. Picking the
     * current type again returns without a fetch.
     */
    public void setCheckButton(int type, RadioButton button) {
        this.type = type;
        if (checkRadioButton != null) {
            Object tag = checkRadioButton.getTag();
            if (tag == null || type == (int) tag) {
                return;
            }
            checkRadioButton.setChecked(false);
            button.setChecked(true);
            checkRadioButton = button;
            checkRadioButton.setTag(type);
            mPresenter.getTrashList(true);
        } else {
            button.setChecked(true);
            checkRadioButton = button;
            checkRadioButton.setTag(type);

        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with showLoading false, because the swipe spinner already shows
        // progress.
        mPresenter.getTrashList(false);
    }

    @Override
    public Map<String, Object> getParaMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", startPt.longitude);
        map.put("latitude", startPt.latitude);
        map.put("type", type);
        map.put("area", area);
        map.put("status", status);
        map.put("distance", distance);
        return map;
    }

    @Override
    public Map<String, Object> getAreaMap() {
        // Area requests need only the start coordinates.
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", startPt.longitude);
        map.put("latitude", startPt.latitude);
        return map;
    }

    @Override
    public void refreshFail() {
        // Stops the spinner and installs an error view whose button retries with loading shown. It
        // then clears the data so that this view becomes visible.
        swipeRefreshLayout.setRefreshing(false);
        View error_view = LayoutInflater.from(BoxListActivity.this).inflate(R.layout.item_fresh_fail, null);
        error_view.findViewById(R.id.iv_load_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getTrashList(true);
            }
        });
        baseQuickAdapter.setEmptyView(error_view);
        baseQuickAdapter.setNewData(null);
    }

    @Override
    public void loadFail() {
        // Only marks the load-more footer as failed; rows already shown stay in place.
        baseQuickAdapter.loadMoreFail();
    }

    @Override
    public void loadEmpty() {
        // The empty layout appears because the data is cleared right after setting it.
        baseQuickAdapter.setEmptyView(R.layout.item_empty);
        baseQuickAdapter.setNewData(null);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setNewData(List<Trash> data) {
        swipeRefreshLayout.setRefreshing(false);
        baseQuickAdapter.setNewData(data);
    }

    @Override
    public void setLoadEnable(boolean enable) {
        baseQuickAdapter.setEnableLoadMore(enable);
    }

    @Override
    public void addData(List<Trash> data) {
        baseQuickAdapter.addData(data);
    }

    @Override
    public void loadMoreEnd() {
        baseQuickAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreComplete() {
        baseQuickAdapter.loadMoreComplete();
    }

    @Override
    public void setArea(String area) {
        // Stores the area filter and updates its label. When area is null or empty, the label
        // keeps only its prefix.
        this.area = area;
        if (TextUtils.isEmpty(area)) {
            tvDistance.setText("区域选择：");
        } else {
            tvDistance.setText("区域选择：" + area);
        }
    }

    @Override
    public void showAreaDialog(List<AreaBean.DataBean.ItemsBean> data) {
        // Null or empty area data shows no popup. Otherwise a fresh list is built: an "all" entry
        // with id -1, checked when no area is set, then one entry per area with ids from 0, each
        // checked when its area name equals the current area.
        if (data != null && data.size() > 0) {
            distanceAreaData = new ArrayList<>();
            distanceAreaData.add(new CuDataBean(-1, "全部", TextUtils.isEmpty(area)));
            for (int i = 0; i < data.size(); i++) {
                CuDataBean cuDataBean = new CuDataBean(i, data.get(i), data.get(i).getAreaName().equals(area));
                distanceAreaData.add(cuDataBean);
            }
            showDistancePopuWindow(distanceAreaData, 0);
        }
    }

    /**
     * 导航弹窗
     */
    NavigationDialog navigationDialog;

    /**
     * Nothing happens without a start point. The dialog is created once, and after that it only
     * gets new start and end points before each showing.
     */
    private void startNavigation(LatLng endPt) {
        if (startPt == null) {
            return;
        }
        if (navigationDialog == null) {
            navigationDialog = new NavigationDialog(this, startPt, endPt);
            navigationDialog.createDialog();
        } else {
            navigationDialog.setStartPt(startPt);
            navigationDialog.setEndPt(endPt);
        }
        navigationDialog.show();
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this on reaching the end of the list while load-more is enabled.
        // addData, loadMoreComplete, loadMoreEnd and loadFail are the view's side of this request.
        mPresenter.loadMoreTrashList();
    }
}
