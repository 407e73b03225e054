/*
 * Shows a pull-to-refresh, pageable list whose rows come from a network Observable that a subclass
 * supplies. initWidget sets up the refresh layout, layout manager and adapter, then calls
 * lazyLoad, which starts the first onRefresh only once the view exists, the fragment is visible
 * and no first load has run. onRefresh replaces the adapter's data and loadMore appends to it.
 * Both treat a response of exactly 10 items as a full page and advance the shared page counter.
 * Every request's callback joins mDisposables, and onDestroyView disposes them and resets the
 * flags so a recreated view loads again.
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
import com.leo.sys.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T, B extends BaseBean> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Stays true until lazyLoad has started the first refresh.
     */
    public boolean isFirstLoadData = true;
    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    public boolean isVisible = false;
    public boolean isInitView = false;
    /**
     * One-based page counter: onRefresh sets it to 1 before calling getObservable, and each
     * response of exactly 10 items increments it.
     */
    public int page = 1;
    /**
     * Passed to every SysCallBack built here; onDestroyView disposes each entry.
     */
    List<Disposable> mDisposables = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    public BaseQuickAdapter baseQuickAdapter;


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // When isNeedRefresh returns false the pull gesture is off, though onRefresh can still be
        // called directly.
        swipeRefreshLayout.setEnabled(isNeedRefresh());
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(getLayoutManager());
        initAdapter();
        // Set this before lazyLoad(). Otherwise the first load waits for the next
        // setUserVisibleHint call.
        isInitView = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public void initAdapter() {
        // Item 数据
        baseQuickAdapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemId()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                mConvert(helper, item);
            }
        };
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        // Without paging the adapter never asks for more, so only onRefresh loads data.
        if (isNeedPage()) {
            baseQuickAdapter.setLoadMoreView(new SimpleLoadMoreView());
            baseQuickAdapter.setEnableLoadMore(true);
            baseQuickAdapter.setOnLoadMoreListener(this, recyclerView);
        }
    }

    public BaseQuickAdapter getAdapter() {
        if (baseQuickAdapter == null) {
            initAdapter();
        }
        return baseQuickAdapter;
    }

    public void lazyLoad() {
        // All three flags must hold, in either order. If the visible hint arrives before the view,
        // isInitView is false and nothing loads until initWidget calls lazyLoad. If the view comes
        // first while hidden, the load waits for setUserVisibleHint(true).
        if (isInitView && isFirstLoadData && isVisible) {
            onRefresh();
            isFirstLoadData = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        lazyLoad();
    }

    @Override
    public void onRefresh() {
        page = 1;
        swipeRefreshLayout.setRefreshing(true);
        NetUtils.subScribe(getObservable(), new SysCallBack<B>(mDisposables) {
            @Override
            protected void onFail(String code, String message) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(message);
            }

            @Override
            protected void onSuccess(B bean) {
                swipeRefreshLayout.setRefreshing(false);
                baseQuickAdapter.setNewData(getData(bean));
                // With 0 items the empty layout is shown. With exactly 10 more may follow, so page
                // goes up. Any other count, such as 7, is taken as the last page and load-more is
                // switched off.
                if (getDataSize(bean) == 0) {
                    baseQuickAdapter.setEmptyView(R.layout.item_empty);
                } else if (getDataSize(bean) == 10) {
                    page++;
                } else {
                    baseQuickAdapter.setEnableLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    public void loadMore() {
        // Pull-to-refresh is off while an appended page is pending, and both callbacks turn it
        // back on.
        if (isNeedRefresh()) {
            swipeRefreshLayout.setEnabled(false);
        }
        NetUtils.subScribe(getObservable(), new SysCallBack<B>(mDisposables) {
            @Override
            protected void onFail(String code, String message) {
                if (isNeedRefresh()) {
                    swipeRefreshLayout.setEnabled(true);
                }
                // Puts the footer into its failed state instead of the loading one.
                baseQuickAdapter.loadMoreFail();
                ToastUtil.show(message);
            }

            @Override
            protected void onSuccess(B bean) {
                if (isNeedRefresh()) {
                    swipeRefreshLayout.setEnabled(true);
                }
                baseQuickAdapter.addData(getData(bean));
                // A full page of 10 keeps load-more open for the next page. A shorter page ends
                // it.
                if (getDataSize(bean) == 10) {
                    page++;
                    baseQuickAdapter.loadMoreComplete();
                } else {
                    baseQuickAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Resetting both flags lets lazyLoad fire a fresh first load when the view is created
        // again.
        isFirstLoadData = true;
        isInitView = false;
        // Stops pending requests so their callbacks don't touch views that are being torn down.
        for (Disposable subscriber : mDisposables) {
            subscriber.dispose();
        }
        super.onDestroyView();
    }

    /**
     * 设置list数据
     */
    protected abstract List<T> getData(B bean);

    //转化layout适配成对应的item
    public void mConvert(BaseViewHolder helper, T item) {

    }

    /**
     * @return item的layout资源文件
     */
    protected abstract int getItemId();

    /**
     * 获取网络的对象
     */
    public abstract Observable<B> getObservable();

    /**
     * The count returned here is compared with 10 to decide whether another page may exist.
     */
    protected abstract int getDataSize(B data);

    /**
     * 是否需要下拉刷新
     */
    public boolean isNeedRefresh() {
        // When overridden to return false, the refresh layout is never enabled, and loadMore
        // leaves it alone.
        return true;
    }

    /**
     * 是否需要分页
     */
    public boolean isNeedPage() {
        // When overridden to return false, initAdapter never sets up the load-more footer or its
        // listener.
        return true;
    }
}
