/*
 * Shows the paged list of past withdrawals on top of BaseListActivity, which keeps the page
 * counter and handles the list. getObservable builds the request for the current page. getData and
 * getDataSize take the items out of the response. baseConvert fills one row per record with time,
 * order id, method, account, status, amount and the points taken, shown with a minus sign.
 */
package com.leo.garbage.sorting.ui.account.transaction;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseListActivity;
import com.leo.garbage.sorting.bean.WithDrawHistoryBean;
import com.leo.garbage.sorting.net.NetUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends BaseListActivity<WithDrawHistoryBean.DataBean.WithdrawHistory, WithDrawHistoryBean> {


    @Override
    protected int getItemId() {
        return R.layout.item_with_draw_history;
    }

    @Override
    protected CharSequence getBarTitle() {
        return "提现记录";
    }

    @Override
    protected int getDataSize(WithDrawHistoryBean data) {
        WithDrawHistoryBean.DataBean dataBean = data.getData();
        // A response with no data block counts as zero items.
        return dataBean == null ? 0 : dataBean.getItems().size();
    }

    @Override
    protected List<WithDrawHistoryBean.DataBean.WithdrawHistory> getData(WithDrawHistoryBean baseBean) {
        // Returns null, not an empty list, when the response has no data block.
        List<WithDrawHistoryBean.DataBean.WithdrawHistory> items = null;
        if (baseBean.getData() != null)
            items = baseBean.getData().getItems();
        return items;
    }

    @Override
    protected Observable<WithDrawHistoryBean> getObservable() {
        Map<String, Object> map = new HashMap<>();
        // page is the counter inherited from BaseListActivity; each request asks for ten records
        // of that page.
        map.put("pageNo", page);
        map.put("pageSize", 10);
        return NetUtils.getApi().getWithdrawHistoryList(NetUtils.getRequestBody(map));
    }

    @Override
    protected void baseConvert(BaseViewHolder helper, WithDrawHistoryBean.DataBean.WithdrawHistory item) {
        // Any status other than exactly "成功" is shown as "失败".
        BaseViewHolder holder = helper.setText(R.id.tv_time, item.getPayDate())
                .setText(R.id.tv_order_id, "交易单号：" + item.getOrderId())
                .setText(R.id.tv_type, item.getPayMethod())
                .setText(R.id.tv_account, "(" + item.getAccount() + ")")
                .setText(R.id.tv_status, item.getStatus().equals("成功") ? "成功" : "失败")
                .setText(R.id.tv_money, "¥ " + item.getMoney());
        Resources resources = getResources();
        // Uses the same status test: the primary colour for success, red for everything else.
        int colorId = item.getStatus().equals("成功") ? R.color.colorPrimary : R.color.colorRed;
        holder.setTextColor(R.id.tv_status, resources.getColor(colorId))
                .setText(R.id.tv_integral, "-" + item.getIntegral() + "积分");
    }


}
