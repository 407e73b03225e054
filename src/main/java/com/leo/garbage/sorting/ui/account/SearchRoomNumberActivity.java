/*
 * Lets the user search the rooms of one unit by room text and pick one. The unit's building,
 * unitId and area come from the start bundle and go, with the typed text and paging values, into
 * every getUnitRoomList request. search() restarts from page 1 and replaces the list, while
 * onLoadMoreRequested appends the next page only if the list is still the one that was shown when
 * it was requested. The field page is shared by both and holds the next page to request once a
 * full page has arrived. Picking a row posts a RoomEvent with the room and its id and closes the
 * screen.
 */
package com.leo.garbage.sorting.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.RoomBean;
import com.leo.garbage.sorting.event.RoomEvent;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.widget.MyDecoration;
import com.leo.sys.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchRoomNumberActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.searchView)
    EditText searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * A response with exactly this many items counts as a full page, so more may follow; fewer
     * items end paging.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Number of the next page to request; search() resets it to 1, and it advances only after a
     * full page arrives.
     */
    public int page = 1;
    BaseQuickAdapter<RoomBean.DataBean.ItemBean, BaseViewHolder> baseQuickAdapter;
    String unitId;
    /**
     * Trimmed text of the last search; load-more requests reuse it rather than re-reading the
     * field, so appended pages match the list already shown even if the text was edited since.
     */
    String searchText;
    String building;
    String area;

    @Override
    protected void initBeforeContentView(@NonNull Bundle config) {
        super.initBeforeContentView(config);
        // Bundle.getString gives null for a missing key, and such a null is put into the request
        // as it is.
        building = config.getString("building");
        unitId = config.getString("unitId");
        area = config.getString("area");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initView(Bundle state) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDecoration myDecoration = new MyDecoration(this);
        recyclerView.addItemDecoration(myDecoration);
        baseQuickAdapter = new BaseQuickAdapter<RoomBean.DataBean.ItemBean, BaseViewHolder>(R.layout.item_unit, null) {
            @Override
            protected void convert(BaseViewHolder helper, RoomBean.DataBean.ItemBean item) {
                helper.setText(R.id.tv_unit_name, item.getRoom());
            }
        };
        baseQuickAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnLoadMoreListener(this, recyclerView);
        baseQuickAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Load-more stays off until a search returns a full page, so an empty or short first
        // result never leads to a page-2 request.
        baseQuickAdapter.setEnableLoadMore(false);
        searchView.setOnEditorActionListener(this);
        // Runs the first search at once, with whatever text the field holds.
        search();
    }

    @OnClick({R.id.bar_left_tv, R.id.bar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.bar_right_tv:
                search();
                break;
        }
    }

    private void search() {
        searchText = searchView.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("room", searchText.trim());
        // Every new search starts again from page 1, and the request below carries that 1.
        page = 1;
        params.put("pageNo", page);
        params.put("pageSize", PAGE_SIZE);
        params.put("unitId", unitId);
        params.put("area", area);
        params.put("building", building);

        showLoadDialog();
        NetUtils.subScribe(NetUtils.getApi().getUnitRoomList(NetUtils.getRequestBody(params)), new SysCallBack<RoomBean>(null) {
            @Override
            protected void onSuccess(RoomBean t) {
                stopLoadDialog();
                List<RoomBean.DataBean.ItemBean> items = t.getData().getItems();
                baseQuickAdapter.setNewData(items);

                // With 45 matching rooms this response holds 20, so page becomes 2 and load-more
                // is turned on; with 7 matches load-more is turned off and page stays 1; with none
                // the empty layout is shown.
                if (items.size() == PAGE_SIZE) {
                    page++;
                    baseQuickAdapter.setEnableLoadMore(true);
                } else {
                    if (items.size() == 0) {
                        baseQuickAdapter.setEmptyView(R.layout.item_empty);
                    } else {
                        baseQuickAdapter.setEnableLoadMore(false);
                    }
                }

            }

            @Override
            protected void onFail(String errCode, String errMsg) {
                stopLoadDialog();
                ToastUtil.show(errMsg);
                // Clears rows left from an earlier search, so after a failure only the empty
                // layout remains.
                baseQuickAdapter.setNewData(null);
                baseQuickAdapter.setEmptyView(R.layout.item_empty);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the list on screen, so the tapped
        // row's bean is read straight from it.
        RoomBean.DataBean.ItemBean bean = baseQuickAdapter.getData().get(position);
        // Listeners on the default EventBus receive the chosen room's text and id, and the screen
        // closes right after posting.
        EventBus.getDefault().post(new RoomEvent(bean.getRoom(), bean.getId()));
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a search and is consumed; returning false for
        // other actions leaves them to the field's normal handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, Object> params = new HashMap<>();
        params.put("room", searchText);
        params.put("pageNo", page);
        params.put("pageSize", PAGE_SIZE);
        params.put("unitId", unitId);
        params.put("area", area);
        params.put("building", building);
        // Keeps the exact list object shown when this page was requested; setNewData from a later
        // search swaps in another list, which the response handler detects.
        final List<RoomBean.DataBean.ItemBean> shown = baseQuickAdapter.getData();
        NetUtils.subScribe(NetUtils.getApi().getUnitRoomList(NetUtils.getRequestBody(params)), new SysCallBack<RoomBean>(null) {
            @Override
            protected void onSuccess(RoomBean t) {
                if (shown != baseQuickAdapter.getData()) {
                    return;   // a new search has replaced the list this page belongs to
                }
                List<RoomBean.DataBean.ItemBean> items = t.getData().getItems();
                // Continuing the 45-room case: page 2 brings 20 items, so page becomes 3 and
                // loading may go on; page 3 brings 5, so loadMoreEnd stops further requests. With
                // exactly 40 rooms, paging ends on an empty page 3.
                if (items.size() < PAGE_SIZE) {
                    baseQuickAdapter.loadMoreEnd();
                } else {
                    page++;
                    baseQuickAdapter.loadMoreComplete();
                }
                // Items are appended after the load-more state is set; an empty page adds nothing.
                baseQuickAdapter.addData(items);
            }

            @Override
            protected void onFail(String errCode, String errMsg) {
                ToastUtil.show(errMsg);
                // page is not advanced on failure, so the next load-more asks for the same page
                // again.
                baseQuickAdapter.loadMoreFail();
            }
        });
    }
}
