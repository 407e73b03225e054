/*
 * Paged list of delivery records for one type, grouped by date: each row shows a date and a nested
 * list of entries for that day. The type id and name come from the bundle before the content view
 * is set. The id goes into every page request, and the name becomes the toolbar title. When a
 * later page arrives, entries for a date already on screen are merged into that day instead of
 * adding a second row. Paging stops once a page has fewer than 10 entries.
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
import com.leo.garbage.sorting.bean.DeliveryDetailBean;
import com.leo.garbage.sorting.net.NetUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 具体投放类型的详情列表
 */
public class DeliveryListActivity extends BaseListActivity<DeliveryDetailBean.DataBean.ItemDataBean, DeliveryDetailBean> {

    String typeId;
    String typeName;

    @Override
    protected void initBeforeContentView(@NonNull Bundle savedInstanceState) {
        super.initBeforeContentView(savedInstanceState);
        // getString returns null for a missing key, and that null would go into both the request
        // and the title.
        typeId = savedInstanceState.getString("typeId");
        typeName = savedInstanceState.getString("typeName");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tooBar.setFocusable(true);
        setContentViewBackground(getResources().getColor(R.color.colorWindow));
    }

    /**
     * Counts detail entries across all days, not day rows. For example, days with 4 and 6 entries
     * give 10, which matches the page size of 10. A day whose history list is null would throw
     * here.
     */
    @Override
    protected int getDataSize(DeliveryDetailBean bean) {
        int size = 0;
        List<DeliveryDetailBean.DataBean.ItemDataBean> itemDataBeans = bean.getData().getItems();
        for (DeliveryDetailBean.DataBean.ItemDataBean data : itemDataBeans) {
            List<DeliveryDetailBean.DataBean.ItemDataBean.DetailBean> detailList = data.getIntegralHistorys();
            size = size + detailList.size();
        }
        return size;
    }

    @Override
    protected List<DeliveryDetailBean.DataBean.ItemDataBean> getData(DeliveryDetailBean bean) {
        return bean.getData().getItems();
    }

    @Override
    protected Observable<DeliveryDetailBean> getObservable() {
        Map<String, Object> map = new HashMap<>();
        map.put("typeId", typeId);
        // page is owned by the base class and is only advanced in onLoadMoreSuccess when a full
        // page arrives.
        map.put("pageNo", page);
        map.put("pageSize", 10);
        return NetUtils.getApi().getDeliverysList(NetUtils.getRequestBody(map));
    }

    @Override
    protected CharSequence getBarTitle() {
        return typeName;
    }

    @Override
    protected void baseConvert(final BaseViewHolder helper, DeliveryDetailBean.DataBean.ItemDataBean item) {
        helper.setText(R.id.tv_time, item.getDate());
        RecyclerView recyclerView = helper.getView(R.id.chile_recyclerView);
        // Each bind creates a new layout manager and a new adapter for the nested list of that
        // day's entries.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseQuickAdapter<DeliveryDetailBean.DataBean.ItemDataBean.DetailBean, BaseViewHolder>(R.layout.item_child_detail, item.getIntegralHistorys()) {
            @Override
            protected void convert(BaseViewHolder helper, DeliveryDetailBean.DataBean.ItemDataBean.DetailBean item) {
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_time, item.getTime())
                        .setText(R.id.tv_weight, item.getWeight() + "kg")
                        .setText(R.id.tv_address, item.getUnitName())
                        .setText(R.id.tv_state, item.getStatusName());
                // Flag 1 always shows "无积分". Otherwise 0 shows "无积分", 5 shows "+5积分" and -5 shows
                // "-5积分"; the suffix applies only to the non-zero branch.
                if (item.getFlag() == 1) {
                    helper.setText(R.id.tv_integral, "无积分");
                } else {
                    helper.setText(R.id.tv_integral, item.getIntegral() == 0 ? "无积分" : (item.getIntegral() > 0 ? "+" + item.getIntegral() : "-" + Math.abs(item.getIntegral())) + "积分");
                }
                // getData() here is the nested adapter's list, so only the day's last entry hides
                // its divider.
                if (helper.getLayoutPosition() == getData().size() - 1) {
                    helper.setVisible(R.id.item_line, false);
                } else {
                    helper.setVisible(R.id.item_line, true);
                }
            }
        });
    }

    @Override
    protected int getItemId() {
        return R.layout.item_integral_detail;
    }

    @Override
    public void onLoadMoreSuccess(DeliveryDetailBean deliveryDetailBean) {
        // The size is counted before merging, because the merge removes days from itemData and
        // counting afterwards would miss entries added to existing days.
        int dataSize = getDataSize(deliveryDetailBean);
        List<DeliveryDetailBean.DataBean.ItemDataBean> mData = getAdapter().getData();
        List<DeliveryDetailBean.DataBean.ItemDataBean> itemData = deliveryDetailBean.getData().getItems();
        //处理同一天的数据
        for (DeliveryDetailBean.DataBean.ItemDataBean item : mData) {
            DeliveryDetailBean.DataBean.ItemDataBean itemDataBean;
            // For each day already shown, new entries with the same date are appended to that
            // day's list. For example, an existing day with 3 entries and a new page day with 2
            // entries for the same date becomes one day with 5 entries.
            for (Iterator<DeliveryDetailBean.DataBean.ItemDataBean> it = itemData.iterator(); it.hasNext(); ) {
                itemDataBean = it.next();
                if (item.getDate().equals(itemDataBean.getDate())) {
                    item.getIntegralHistorys().addAll(itemDataBean.getIntegralHistorys());
                }
            }

        }
        //去掉重复的日期
        for (Iterator<DeliveryDetailBean.DataBean.ItemDataBean> it = itemData.iterator(); it.hasNext(); ) {
            DeliveryDetailBean.DataBean.ItemDataBean dataBean = it.next();
            for (DeliveryDetailBean.DataBean.ItemDataBean itemDataBean : mData) {
                if (dataBean.getDate().equals(itemDataBean.getDate())) {
                    // Drops from the new page any day whose entries were just merged, so it is not
                    // added again as a separate row.
                    it.remove();
                }
            }
        }
        // Only dates not seen before remain here, and they are appended after the existing rows.
        mData.addAll(itemData);
        //添加新数据以后刷新列表
        getAdapter().setNewData(mData);

        // A page with, say, 7 entries ends loading. Exactly 10 advances page and allows another
        // load.
        if (dataSize < 10) {
            //如果不够分页总数,则显示已经加载全部.
            getAdapter().loadMoreEnd();
        } else {
            page++;
            getAdapter().loadMoreComplete();
        }
    }
}
