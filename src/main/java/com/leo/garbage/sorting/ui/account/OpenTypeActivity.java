/*
 * Lets a user open waste bins found by a scanned QR code. The code is read from the launch bundle
 * and posted with a page number and a page size of 10 to fetch bins. The reply either opens a bin
 * at once or fills a two-column list. initView wires the views and starts the first load, and
 * onLoadData and loadMoreData share the page counter: each full page of 10 advances it and a
 * pull-to-refresh resets it to 1. Tapping a row or the open-all button calls onPenDoor with a bin
 * number, and every request is given mDisposables so onDestroy can cancel it.
 */
package com.leo.garbage.sorting.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.bean.TrashBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenTypeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.too_bar)
    public ToolBar tooBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Subscription list handed to each SysCallBack; onDestroy disposes every entry in it.
     */
    public List<Disposable> mDisposables = new ArrayList<>();
    BaseQuickAdapter<TrashBean.DataBean.TrashChildBean, BaseViewHolder> baseQuickAdapter;
    String qrCode;
    /**
     * Page number sent with the next request; starts at 1 and only advances after a response
     * holding a full page of 10 items.
     */
    public int page = 1;
    /**
     * Bin number from the last successful first-page reply; it stays empty until one arrives, and
     * the open-all button checks for that.
     */
    String allTrashNo;
    /**
     * Message of the last failed first-page load, shown again if open-all is tapped before any bin
     * number is known.
     */
    String errorMsg;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToobar();

        refreshLayout.setEnabled(isNeedRefresh());
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(getLayoutManager());

        // Called before onLoadData so the adapter is already bound to the list, with load-more
        // off, when the first reply arrives.
        getAdapter();
        onLoadData();
    }

    protected void onLoadData() {
        // Shows the spinner; both callbacks turn it off, and a successful reply goes on to
        // onLoadSuccess.
        refreshLayout.setRefreshing(true);
        NetUtils.subScribe(getObservable(), new SysCallBack<TrashBean>(mDisposables) {
            @Override
            protected void onFail(String code, String errorMsg) {
                refreshLayout.setRefreshing(false);
                OpenTypeActivity.this.errorMsg = errorMsg;
                showMessage(errorMsg);
            }

            @Override
            protected void onSuccess(TrashBean t) {
                refreshLayout.setRefreshing(false);
                onLoadSuccess(t);
            }
        });
    }

    /**
     * Type 0 opens the bin straight away with the top-level bin number and leaves the list alone;
     * any other type replaces the list. A page of exactly 10 items may have more behind it, so
     * page moves on (1 to 2) and load-more is enabled. A reply of 7 items leaves page as it is and
     * disables load-more.
     */
    public void onLoadSuccess(TrashBean t) {
        allTrashNo = t.getData().getTrashNo();
        if (t.getData().getType() == 0) {
            //直接开箱
            onPenDoor(allTrashNo);
        } else {
            //不直接开箱的话显示列表
            getAdapter().setNewData(getData(t));
            if (getDataSize(t) == 10) {
                page += 1;
                getAdapter().setEnableLoadMore(true);
            } else {
                getAdapter().setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reset before reloading so the request asks for the first page again and the list is
        // replaced rather than extended.
        page = 1;
        onLoadData();
    }

    public boolean isNeedRefresh() {
        return true;
    }

    protected void initToobar() {
        tooBar.setRightVisible(View.GONE).setBarTitle(getBarTitle());
    }

    protected CharSequence getBarTitle() {
        return "开箱投放";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_type;
    }

    @OnClick({R.id.bar_left_tv, R.id.bar_right_tv, R.id.tv_open_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                onLeftClick();
                break;
            case R.id.bar_right_tv:
                onRightClick();
                break;
            case R.id.tv_open_all:
                // With no bin number yet (no reply, or the load failed) only a toast appears,
                // showing the stored error or an empty string.
                if (TextUtils.isEmpty(allTrashNo)) {//点击开箱
                    showMessage(TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
                } else {
                    onPenDoor(allTrashNo);
                }
                break;
        }
    }

    protected void onRightClick() {
    }

    protected void onLeftClick() {
        finish();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    /**
     * Builds the adapter on the first call and returns the same instance afterwards; rows use the
     * layout from getItemId and are filled by baseConvert. Load-more is registered but kept off
     * until onLoadSuccess sees a full page.
     */
    public BaseQuickAdapter getAdapter() {
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<TrashBean.DataBean.TrashChildBean, BaseViewHolder>(getItemId(), null) {
                @Override
                protected void convert(BaseViewHolder helper, TrashBean.DataBean.TrashChildBean item) {
                    baseConvert(helper, item);
                }
            };
            baseQuickAdapter.setOnItemClickListener(this);
            baseQuickAdapter.setOnItemLongClickListener(this);
            baseQuickAdapter.bindToRecyclerView(recyclerView);
            if (isNeedPage()) {
                baseQuickAdapter.setOnLoadMoreListener(this, recyclerView);
                baseQuickAdapter.setLoadMoreView(new SimpleLoadMoreView());
                baseQuickAdapter.setEnableLoadMore(false);
            }
            baseQuickAdapter.setEmptyView(R.layout.item_empty);
        }
        return baseQuickAdapter;
    }

    protected void baseConvert(BaseViewHolder helper, TrashBean.DataBean.TrashChildBean item) {
        helper.setText(R.id.tv_content, item.getCategoryName());
    }

    protected int getItemId() {
        return R.layout.item_open_type;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the bin of the tapped row, using that row's own bin number instead of allTrashNo.
        onPenDoor(((TrashBean.DataBean.TrashChildBean) getAdapter().getItem(position)).getTrashNo());
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    public boolean isNeedPage() {
        return true;
    }

    /**
     * Fetches the page currently held in page and appends it to the list. Fewer than 10 items ends
     * paging without moving page, while a full page advances it for the next request. On failure
     * the adapter is told the load failed and page is unchanged, so a retry asks for the same
     * page.
     */
    public void loadMoreData() {
        NetUtils.subScribe(getObservable(), new SysCallBack<TrashBean>(mDisposables) {
            @Override
            protected void onFail(String code, String errorMsg) {
                getAdapter().loadMoreFail();
                showMessage(errorMsg);
            }

            @Override
            protected void onSuccess(TrashBean t) {
                if (getDataSize(t) < 10) {
                    getAdapter().loadMoreEnd();
                } else {
                    page += 1;
                    getAdapter().loadMoreComplete();
                }

                getAdapter().addData(getData(t));
            }
        });
    }

    protected int getDataSize(TrashBean t) {
        return t.getData().getItems().size();
    }

    protected List<TrashBean.DataBean.TrashChildBean> getData(TrashBean t) {
        return t.getData().getItems();
    }

    /**
     * Request body: the scanned qrCode plus paging; pageSize 10 matches the thresholds in
     * onLoadSuccess and loadMoreData.
     */
    protected Observable<TrashBean> getObservable() {
        Map<String, Object> map = new HashMap<>();
        map.put("qrcode", qrCode);
        map.put("pageNo", page);
        map.put("pageSize", 10);
        return NetUtils.getApi().getTrashs(NetUtils.getRequestBody(map));
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests so their callbacks do not touch views after the activity
        // has gone.
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    public void showMessage(String msg) {
        ToastUtil.show(OpenTypeActivity.this, msg);
    }

    public void showMessage(@StringRes int res) {
        showMessage(getString(res));
    }

    @Override
    protected void initBeforeContentView(@NonNull Bundle bundle) {
        super.initBeforeContentView(bundle);
        // Read before the content view is set, so qrCode is in place before initView issues the
        // first request.
        qrCode = bundle.getString("result_string");
    }

    /**
     * 开启垃圾桶
     */
    public void onPenDoor(String trashNo) {

        // Posts the bin number to the open-door endpoint under a load dialog. Both outcomes close
        // the dialog and show a toast, and the list is not reloaded.
        Map<String, Object> map = new HashMap<>();
        map.put("trashNo", trashNo);

        Observable<BaseBean> observable = NetUtils.getApi().openDoor(NetUtils.getRequestBody(map));
        showLoadDialog();
        NetUtils.subScribe(observable, new SysCallBack<BaseBean>(mDisposables) {
            @Override
            protected void onFail(String code, String errorMsg) {
                stopLoadDialog();
                ToastUtil.show(errorMsg);
            }

            @Override
            protected void onSuccess(BaseBean t) {
                stopLoadDialog();
                ToastUtil.show("开启成功");
            }
        });
    }
}
