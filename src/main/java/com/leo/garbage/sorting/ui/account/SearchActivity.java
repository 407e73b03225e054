/*
 * Lets the user search units by keyword and by a province, city and district filter, then posts
 * the tapped unit on the default EventBus and closes. Start-up reads the type and starting region
 * from the incoming bundle, fills the three region labels, parses the city.json asset off the main
 * thread into province, city and area lists, and runs a first search. One popup and adapter serve
 * all three region levels: selectIndex records which level is open, and picking an entry resets
 * the levels below it, reruns the search and refreshes the labels. Paging state lives in page:
 * search resets it to 1, and each full page moves it on for onLoadMoreRequested.
 */
package com.leo.garbage.sorting.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.example.zhouwei.library.CustomPopWindow;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.CityBean;
import com.leo.garbage.sorting.bean.UnitBean;
import com.leo.garbage.sorting.bean.UnitBean.DataBean.Unit;
import com.leo.garbage.sorting.event.UnitEvent;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.widget.MyDecoration;
import com.leo.garbage.sorting.util.AssetsUtils;
import com.leo.garbage.sorting.util.PopupWindowUtil;
import com.leo.sys.utils.GsonUtil;
import com.leo.sys.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own result-click, keyboard-action and load-more listener; initView wires the adapter
 * and search field to this instance.
 */
public class SearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener {

    // 标识
    int type;
    @BindView(R.id.searchView)
    EditText searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lay_place_view)
    View layPlaceView;
    /**
     * Result list whose rows show only the unit name; search replaces its data and
     * onLoadMoreRequested appends to it.
     */
    BaseQuickAdapter<Unit, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.view_province)
    View viewProvince;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.view_city)
    View viewCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.view_area)
    View viewArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    /**
     * Built on the first region tap and then reused for all three levels.
     */
    CustomPopWindow popWindow;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Adapter inside the popup; it holds whichever list showDistancePopWindow was last given, and
     * its row highlight depends on selectIndex.
     */
    BaseQuickAdapter<String, BaseViewHolder> popBaseAdapter;

    /**
     * Null until initJson's parse delivers; mProvinceData is filled in the same order, so a popup
     * position indexes both lists.
     */
    List<CityBean> allCityBeans;
    /**
     * Record of the chosen province; the city level reads its area lists from it by city index.
     */
    CityBean mProvinceBean ;
    /**
     * An empty list here blocks the province popup, so no province can be picked before the parse
     * arrives.
     */
    List<String> mProvinceData = new ArrayList<>();
    /**
     * Copied from the record so that clear() never alters the parsed data; when the record has no
     * cities it holds just the province name.
     */
    List<String> mCityData = new ArrayList<>();
    List<String> mAreaData = new ArrayList<>();


    boolean isLoadData = false;
    /**
     * Next page number to request: search resets it to 1, and every page that looks full moves it
     * on.
     */
    public int page = 1;
    /**
     * A first page of exactly 20 rows turns load-more on, and a later page of fewer than 10 rows
     * ends it.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Kept so a reused popup can scroll back to its top.
     */
    LinearLayoutManager linearLayoutManager;

    //关键字
    String searchText;
    // 弹窗类型：0省 1市 2区
    int selectIndex = 0;
    /**
     * Region filter sent with every request; an empty string means no choice at that level, and
     * choosing a higher level resets the lower ones to empty.
     */
    String province = "";
    String city = "";
    String district = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initBeforeContentView(@NonNull Bundle savedInstanceState) {
        super.initBeforeContentView(savedInstanceState);
        type = savedInstanceState.getInt("type", 10);
        province = savedInstanceState.getString("province");
        city = savedInstanceState.getString("city");
        district = savedInstanceState.getString("district");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        layPlaceView.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDecoration(this, MyDecoration.VERTICAL_LIST, R.drawable.shape_line));
        baseQuickAdapter = new BaseQuickAdapter<Unit, BaseViewHolder>(R.layout.item_unit, null) {
            @Override
            protected void convert(BaseViewHolder helper, Unit item) {
                helper.setText(R.id.tv_unit_name, item.getName());
            }
        };
        baseQuickAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnLoadMoreListener(this, recyclerView);
        baseQuickAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Stays off until search sees a full first page, so a short list does not ask for a second
        // one.
        baseQuickAdapter.setEnableLoadMore(false);

        searchView.setOnEditorActionListener(this);

        tvArea.setText(district);
        tvCity.setText(city);
        tvProvince.setText(province);


        // Delivers on the main thread after the parse, so the region lists may still be empty when
        // the first search below runs with the bundle's region.
        initJson();

        // isFirst suppresses the keyword toast, so opening with no region and no text leaves the
        // list empty without a message.
        search(true);
    }

    @OnClick({R.id.view_province, R.id.view_city, R.id.view_area, R.id.bar_right_tv, R.id.bar_left_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_province:
                // Only the province list depends on the asset parse; the city and area lists start
                // as empty lists, so their popups can open with no rows.
                if (mProvinceData.isEmpty()) {
                    return;
                }
                showDistancePopWindow(mProvinceData, 0);
                break;
            case R.id.view_city:
                showDistancePopWindow(mCityData, 1);
                break;
            case R.id.view_area:
                showDistancePopWindow(mAreaData, 2);
                break;
            case R.id.bar_right_tv:
                search();
                break;
            case R.id.bar_left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Parses city.json on an io thread, then on the main thread builds the province list and, for
     * the province and city given at start, the matching city and area lists. The subscriber's
     * onError body is empty, so a failed parse leaves every list empty.
     */
    public void initJson() {
        Observable.create(new Observable.OnSubscribe<List<CityBean>>() {
            @Override
            public void call(Subscriber<? super List<CityBean>> subscriber) {
                subscriber.onNext(GsonUtil.parseJsonArrayWithGson(AssetsUtils.getJson(SearchActivity.this, "city.json"), CityBean.class));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CityBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CityBean> cityEntityList) {
                isLoadData = true;
                allCityBeans = cityEntityList;


                for (int i = 0; i < allCityBeans.size(); i++) {
                    CityBean cityBean = allCityBeans.get(i);

                    // Every province is added, so a list position equals an index into
                    // allCityBeans.
                    mProvinceData.add(cityBean.getProvince());

                    if (cityBean.getProvince().equals(province)) {
                        mProvinceBean = cityBean;
                        // 复制一份，避免清空时改动原始数据
                        mCityData = cityBean.getCity() == null ? null : new ArrayList<>(cityBean.getCity());

                        // A province with no city entries is offered as its own single city; for
                        // example, a record with a null city list yields mCityData = [province].
                        if (mCityData == null || mCityData.size() == 0) {
                            mCityData = new ArrayList<>();
                            mCityData.add(province);
                        }

                        // City position j selects the j-th area list, so a record's cities and
                        // _Area must line up by index.
                        for (int j = 0; j < mCityData.size(); j++) {
                            if (mCityData.get(j).equals(city)) {
                                List<List<String>> _area = cityBean.get_Area();

                                // Without area data the city itself becomes the only district.
                                if (_area != null && _area.size() != 0) {
                                    mAreaData = new ArrayList<>(_area.get(j));
                                } else {
                                    mAreaData = new ArrayList<>();
                                    mAreaData.add(city);
                                }

                                if (mAreaData == null || mAreaData.size() == 0) {
                                    mAreaData.add(city);
                                }
                            }
                        }
                    }

                }
            }
        });
    }


    private void search() {
        search(false);
    }

    /**
     * Starts a fresh query and replaces the list. It needs a keyword or a province; if both are
     * empty it returns, showing a toast only when the user started the search.
     */
    private void search(boolean isFirst) {
        searchText = searchView.getText().toString().trim();

        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(searchText)) {
            if (!isFirst) {
                ToastUtil.show("请输入关键字");
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", searchText.trim());
        // A new search restarts paging, however far load-more had gone.
        page = 1;
        map.put("pageNo", page);
        map.put("type", type);
        map.put("pageSize", PAGE_SIZE);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        showLoadDialog();
        // The loading dialog is closed on both the failure path and the success path.
        NetUtils.subScribe(NetUtils.getApi().getUnitList(NetUtils.getRequestBody(map)), new SysCallBack<UnitBean>(null) {
            @Override
            protected void onFail(String code, String message) {
                stopLoadDialog();
                ToastUtil.show(message);
                baseQuickAdapter.setNewData(null);
                baseQuickAdapter.setEmptyView(R.layout.item_empty);
            }

            @Override
            protected void onSuccess(UnitBean data) {
                stopLoadDialog();
                List<UnitBean.DataBean.Unit> units = data.getData().getItems();
                baseQuickAdapter.setNewData(units);
                // Exactly PAGE_SIZE rows suggests more data, so page becomes 2 and load-more turns
                // on. Zero rows shows the empty view, and 1 to 19 rows switch load-more off.
                if (units.size() == PAGE_SIZE) {
                    page++;
                    baseQuickAdapter.setEnableLoadMore(true);
                } else if (units.size() == 0) {
                    baseQuickAdapter.setEmptyView(R.layout.item_empty);
                } else {
                    baseQuickAdapter.setEnableLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Unit unit = baseQuickAdapter.getItem(position);
        EventBus.getDefault().post(new UnitEvent(unit, type == 10 ? 0 : 1));
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", searchText);
        map.put("pageNo", page);
        map.put("pageSize", PAGE_SIZE);
        map.put("type", type);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        final List<UnitBean.DataBean.Unit> shown = baseQuickAdapter.getData();
        NetUtils.subScribe(NetUtils.getApi().getUnitList(NetUtils.getRequestBody(map)), new SysCallBack<UnitBean>(null) {
            @Override
            protected void onFail(String code, String message) {
                ToastUtil.show(message);
                // page is left unchanged, so a retry asks for the same page again.
                baseQuickAdapter.loadMoreFail();
            }

            @Override
            protected void onSuccess(UnitBean data) {
                if (shown != baseQuickAdapter.getData()) {
                    return;   // a new search has replaced the list this page belongs to
                }
                List<UnitBean.DataBean.Unit> units = data.getData().getItems();
                // A page shorter than half of PAGE_SIZE ends paging. For example, 9 rows end it,
                // while 12 rows advance page and keep load-more on; the rows are appended in both
                // cases.
                if (units.size() < PAGE_SIZE / 2) {
                    baseQuickAdapter.loadMoreEnd();
                } else {
                    page++;
                    baseQuickAdapter.loadMoreComplete();
                }
                baseQuickAdapter.addData(units);
            }
        });

    }


    /**
     * Handles a tap in the region popup for the level held in selectIndex. A new value resets the
     * levels below it and rebuilds their lists. Even when the same value is tapped, it reruns the
     * search, closes the popup and refreshes the labels.
     */
    BaseQuickAdapter.OnItemClickListener popWindowItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            String selectState = popBaseAdapter.getData().get(position);
            switch (selectIndex) {
                case 0:
                    if (!selectState.equals(province)) {
                        province = popBaseAdapter.getData().get(position);
                        // 清空
                        mCityData.clear();
                        mAreaData.clear();
                        // 设为空
                        city = "";
                        district = "";

                        // The position also indexes allCityBeans, because mProvinceData was built
                        // in the same order.
                        mProvinceBean = allCityBeans.get(position);
                        if (mProvinceBean.getCity() != null) {
                            mCityData.addAll(mProvinceBean.getCity());
                        }
                        List<List<String>> _area = mProvinceBean.get_Area();

                        // A province with a single city preselects that city and loads its
                        // districts; a province with no cities offers its first area list
                        // directly.
                        if (mCityData.size() == 1) {
                            city = mCityData.get(0);
                            if (_area == null || _area.size() == 0) {
                                mAreaData = new ArrayList<>();
                            } else {
                                mAreaData = new ArrayList<>(_area.get(0));
                            }
                        } else if (mCityData.size() == 0) {
                            if (_area != null && _area.size() != 0) {
                                mAreaData = new ArrayList<>(_area.get(0));
                            }
                        }
                    }
                    break;
                case 1:
                    if (!selectState.equals(city)) {
                        city = popBaseAdapter.getData().get(position);
                        // 清空
                        mAreaData.clear();
                        // 设为空
                        district = "";

                        List<List<String>> _area = mProvinceBean.get_Area();

                        // Without area data the chosen city stands in as its only district, as in
                        // initJson.
                        if (_area == null || _area.size() == 0) {
                            mAreaData = new ArrayList<>();
                            mAreaData.add(city);
                        } else {
                            // The tapped city's position picks its area list from the province
                            // record.
                            mAreaData.addAll(_area.get(position));
                        }
                    }
                    break;
                case 2:
                    if (!selectState.equals(district)) {
                        district = popBaseAdapter.getData().get(position);
                    }
                    break;
                default:
                    break;
            }

            // Runs with the updated filters; a province alone is enough to pass search's empty
            // check.
            search();

            popWindow.dissmiss();

            initText();
        }
    };

    /**
     * 显示地区弹窗
     */
    private void showDistancePopWindow(List<String> distances, int selectIndex) {
        // Stored before the adapter binds, so convert highlights against the level that is open.
        this.selectIndex = selectIndex;
        // The first call builds the popup around the given list; later calls swap the new list
        // into the same adapter and scroll back to the top.
        if (popWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popu_recycler, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            popBaseAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv_popu, distances) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.item_tv, item);
                    // The row matching the open level's current value gets the primary colour and
                    // every other row gets grey.
                    switch (SearchActivity.this.selectIndex) {
                        case 0:
                            isChecked(helper, item.equals(province));
                            break;
                        case 1:
                            isChecked(helper, item.equals(city));
                            break;
                        case 2:
                            isChecked(helper, item.equals(district));
                            break;
                        default:
                            break;
                    }
                }

                private void isChecked(BaseViewHolder helper, boolean selected) {
                    if (selected) {
                        helper.setTextColor(R.id.item_tv, getResources().getColor(R.color.colorPrimary));
                    } else {
                        helper.setTextColor(R.id.item_tv, getResources().getColor(R.color.colorGray1));
                    }
                }
            };
            popBaseAdapter.setOnItemClickListener(popWindowItemClickListener);
            recyclerView.setAdapter(popBaseAdapter);
            View transParentView = view.findViewById(R.id.transparent_view);
            popWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(view).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).enableBackgroundDark(false).create();
            // Tapping the transparent area closes the popup without changing any choice.
            transParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dissmiss();
                }
            });
        } else {
            popBaseAdapter.setNewData(distances);
            if (distances.size() > 0) {
                linearLayoutManager.scrollToPosition(0);
            }
        }
        // Shown through PopupWindowUtil, relative to viewLine.
        PopupWindowUtil.show(popWindow.getPopupWindow(), viewLine);
    }

    /**
     * Copies the three region fields into their labels after a popup choice.
     */
    private void initText(){
        tvProvince.setText(province);
        tvCity.setText(city);
        tvArea.setText(district);
    }


}
