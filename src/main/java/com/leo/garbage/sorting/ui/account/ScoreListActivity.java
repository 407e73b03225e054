/*
 * Pages through the point history of one category, grouping entries by date, with each date row
 * holding a nested list of individual entries. The base list class drives loading through
 * getObservable, getData and getDataSize, and calls baseConvert for each date group. This class
 * supplies the category filter, which it reads from the bundle passed in. onLoadMoreSuccess merges
 * a new page into the existing groups, because one date can span two pages. Paging stops once a
 * page holds fewer than ten entries.
 */
package com.leo.garbage.sorting.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseListActivity;
import com.leo.garbage.sorting.bean.IntegralDetailBean;
import com.leo.garbage.sorting.net.NetUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScoreListActivity extends BaseListActivity<IntegralDetailBean.DataBean.ItemDataBean, IntegralDetailBean> {
    /**
     * Both come from the keys ScoreActivity puts in the bundle; typeId filters the request and
     * typeName becomes the bar title.
     */
    String typeId;
    String typeName;

    @Override
    protected void initBeforeContentView(@NonNull Bundle savedInstanceState) {
        super.initBeforeContentView(savedInstanceState);
        typeId = savedInstanceState.getString("typeId");
        typeName = savedInstanceState.getString("typeName");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tooBar.setFocusable(true);
        setContentViewBackground(getResources().getColor(R.color.colorWindow));
    }

    @Override
    protected int getItemId() {
        return R.layout.item_integral_detail;
    }

    @Override
    protected int getDataSize(IntegralDetailBean response) {
        // Counts individual history entries across all date groups, not the groups themselves. For
        // example, groups of 4 and 6 entries give 10, which matches the page size requested.
        int size = 0;
        List<IntegralDetailBean.DataBean.ItemDataBean> items = response.getData().getItems();
        for (IntegralDetailBean.DataBean.ItemDataBean item : items) {
            size = size + item.getIntegralHistorys().size();
        }
        return size;
    }

    @Override
    protected List<IntegralDetailBean.DataBean.ItemDataBean> getData(IntegralDetailBean response) {
        return response.getData().getItems();
    }

    @Override
    protected Observable<IntegralDetailBean> getObservable() {
        Map<String, Object> map = new HashMap<>();
        map.put("typeId", typeId);
        map.put("pageNo", page);
        // Page size 10 here is the same number onLoadMoreSuccess compares against to decide
        // whether more pages exist.
        map.put("pageSize", 10);
        return NetUtils.getApi().getIntegralList(NetUtils.getRequestBody(map));
    }

    @Override
    protected CharSequence getBarTitle() {
        return typeName;
    }

    @Override
    public void onLoadMoreSuccess(IntegralDetailBean response) {
        // Measured before any groups are removed from nextData, so entries merged into existing
        // dates still count toward the full-page test.
        int reponsSize = getDataSize(response);
        List<IntegralDetailBean.DataBean.ItemDataBean> lastData = getAdapter().getData();
        List<IntegralDetailBean.DataBean.ItemDataBean> nextData = response.getData().getItems();
        // When a date in the new page already exists on screen, its entries are appended to that
        // existing group. For example, shown dates A and B plus a new page with B and C give B the
        // extra entries.
        for (IntegralDetailBean.DataBean.ItemDataBean lastItem : lastData) {
            for (IntegralDetailBean.DataBean.ItemDataBean nextItem : nextData) {
                if (lastItem.getDate().equals(nextItem.getDate())) {
                    lastItem.getIntegralHistorys().addAll(nextItem.getIntegralHistorys());
                }
            }
        }
        // Drops the new groups whose dates were just merged, so in the example only C is left to
        // append and B does not appear twice.
        Iterator<IntegralDetailBean.DataBean.ItemDataBean> it = nextData.iterator();
        while (it.hasNext()) {
            IntegralDetailBean.DataBean.ItemDataBean nextItem = it.next();
            for (IntegralDetailBean.DataBean.ItemDataBean lastItem : lastData) {
                if (nextItem.getDate().equals(lastItem.getDate())) {
                    it.remove();
                }
            }
        }
        lastData.addAll(nextData);
        getAdapter().setNewData(lastData);
        // A page with fewer than 10 entries ends paging. Otherwise page advances, so the next
        // getObservable call asks for the following page.
        if (reponsSize < 10) {
            getAdapter().loadMoreEnd();
        } else {
            page++;
            getAdapter().loadMoreComplete();
        }
    }

    @Override
    protected void baseConvert(BaseViewHolder helper, IntegralDetailBean.DataBean.ItemDataBean item) {
        helper.setText(R.id.tv_time, item.getDate());
        RecyclerView childList = helper.getView(R.id.chile_recyclerView);
        // A new layout manager and adapter are made on every bind, because a recycled row may have
        // shown a different date's entries.
        childList.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter childAdapter = new BaseQuickAdapter<IntegralDetailBean.DataBean.ItemDataBean.DetailBean, BaseViewHolder>(R.layout.item_child_detail, item.getIntegralHistorys()) {

            @Override
            protected void convert(BaseViewHolder helper, IntegralDetailBean.DataBean.ItemDataBean.DetailBean item) {
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_time, item.getTime())
                        .setText(R.id.tv_weight, item.getWeight() + "kg")
                        .setText(R.id.tv_integral, (item.getIntegral() == 0 ? "无积分" : (item.getIntegral() > 0 ? "+" + item.getIntegral() : "-" + Math.abs(item.getIntegral())) + "积分"))
                        .setText(R.id.tv_address, item.getUnitName())
                        .setText(R.id.tv_state, item.getStatusName());
                // getData here is the nested adapter's own list, so the divider is hidden only on
                // the last entry within each date group.
                if (helper.getLayoutPosition() == getData().size() - 1) {
                    helper.setVisible(R.id.item_line, false);
                } else {
                    helper.setVisible(R.id.item_line, true);
                }
            }
        };
        childList.setAdapter(childAdapter);
    }

}
