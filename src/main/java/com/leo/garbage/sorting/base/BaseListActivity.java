/*
 * Drives a paged list from one request source. getObservable takes no arguments and is called for
 * every page, while the public page field holds the next page number: 1 after a refresh, plus one
 * after each full page of 10. Responses pass through NetUtils.subScribe into a SysCallBack.
 * getData and getDataSize then turn the bean into rows for a single BaseQuickAdapter, whose
 * convert delegates to baseConvert. Refresh and load-more share page, and mDisposables is handed
 * to every callback and disposed in onDestroy.
 */
package com.leo.garbage.sorting.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.widget.ToolBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list screen (layout activity_base_list): T is the item type, B the response bean. Pages
 * hold 10 items; the first page loads in initView.
 */
public abstract class BaseListActivity<T, B extends BaseBean> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.too_bar)
    public ToolBar tooBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next page to request. Example: a refresh plus two load-mores that each return a full 10
     * leave it at 4.
     */
    public int page = 1;
    /**
     * Shared by every SysCallBack created here; everything in it is disposed before the base class
     * tears down.
     */
    protected List<Disposable> mDisposables = new ArrayList<>();
    /**
     * Created lazily by getAdapter, so all callers share one adapter bound to recyclerView.
     */
    private BaseQuickAdapter<T, BaseViewHolder> baseQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs after ButterKnife.bind in BaseActivity.onCreate, so the bound views are already
        // set.
        initToobar();
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Called for its side effect: the adapter is built and bound to recyclerView before the
        // first response can deliver rows.
        getAdapter();
        // Loads page 1 straight away and shows the refresh spinner.
        onRefresh();
    }

    protected void initToobar() {
        tooBar.setBarTitle(getBarTitle()).onRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
    }

    protected void onRightClick() {
    }

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        if (baseQuickAdapter == null) {
            // getItemId() supplies the row layout; rows stay empty until setNewData.
            baseQuickAdapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemId(), null) {
                @Override
                protected void convert(BaseViewHolder helper, T item) {
                    baseConvert(helper, item);
                }
            };
            baseQuickAdapter.setOnItemClickListener(this);
            baseQuickAdapter.setOnItemLongClickListener(this);
            // Attaches the adapter to recyclerView; the load-more listener below is tied to the
            // same view.
            baseQuickAdapter.bindToRecyclerView(recyclerView);
            baseQuickAdapter.setLoadMoreView(new SimpleLoadMoreView());
            baseQuickAdapter.setOnLoadMoreListener(this, recyclerView);
            // Off until a full first page arrives.
            baseQuickAdapter.setEnableLoadMore(false);
        }
        return baseQuickAdapter;
    }

    /**
     * Reloads from page 1: 0 items shows item_empty, a full page of 10 turns load-more on and
     * moves page to 2, anything else leaves load-more off.
     */
    @Override
    public void onRefresh() {
        // Reset before the request, so a following full page counts up from 1 again.
        page = 1;
        swipeRefreshLayout.setRefreshing(true);
        NetUtils.subScribe(getObservable(), new SysCallBack<B>(mDisposables) {
            @Override
            protected void onFail(String code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                showMessage(msg);
            }

            @Override
            protected void onSuccess(B bean) {
                swipeRefreshLayout.setRefreshing(false);
                // setNewData replaces all rows, so pages loaded earlier are dropped on refresh.
                getAdapter().setNewData(getData(bean));
                // The count from getDataSize, not the list, picks the branch. Example: 10 moves
                // page to 2 and enables load-more, 7 leaves page at 1, and 0 adds the empty view.
                int size = getDataSize(bean);
                if (size == 0) {
                    getAdapter().setEmptyView(R.layout.item_empty);
                }
                if (size == 10) {
                    page++;
                    getAdapter().setEnableLoadMore(true);
                } else {
                    getAdapter().setEnableLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // No pull-to-refresh while a page is loading, so page cannot be reset mid-request.
        swipeRefreshLayout.setEnabled(false);
        NetUtils.subScribe(getObservable(), new SysCallBack<B>(mDisposables) {
            @Override
            protected void onFail(String code, String msg) {
                // Re-enabled on both outcomes; otherwise the screen would keep pull-to-refresh off
                // after a load-more.
                swipeRefreshLayout.setEnabled(true);
                // page was not advanced, so a retry after loadMoreFail asks for the same page
                // again.
                getAdapter().loadMoreFail();
                showMessage(msg);
            }

            @Override
            protected void onSuccess(B bean) {
                swipeRefreshLayout.setEnabled(true);
                onLoadMoreSuccess(bean);
            }
        });
    }

    /**
     * Appends the page; fewer than 10 items ends the list, a full page moves page on.
     */
    public void onLoadMoreSuccess(B bean) {
        // A null list adds no rows, but getDataSize still decides whether the list ends.
        List<T> data = getData(bean);
        if (data != null) {
            getAdapter().addData(data);
        }
        // Example: the request for page 3 returns 4 items, so loadMoreEnd runs and page stays 3;
        // with 10 items page becomes 4.
        if (getDataSize(bean) < 10) {
            getAdapter().loadMoreEnd();
        } else {
            page++;
            getAdapter().loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Disposes every pending request so its callback does not touch views after the screen is
        // gone.
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Row layout resource, read once when the adapter is created.
     */
    protected abstract int getItemId();

    protected abstract CharSequence getBarTitle();

    protected abstract void baseConvert(BaseViewHolder helper, T item);

    /**
     * Item count of the response, compared against the page size of 10.
     */
    protected abstract int getDataSize(B bean);

    /**
     * May return null when the response has no list.
     */
    protected abstract List<T> getData(B bean);

    /**
     * Called again for every refresh and load-more request.
     */
    protected abstract Observable<B> getObservable();
}
