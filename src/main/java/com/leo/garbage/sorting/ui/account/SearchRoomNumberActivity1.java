/*
 * Shows the rooms of one unit as a list built on BaseListActivity, chosen by the building, unitId
 * and area read from the start bundle. Each hook supplies one piece of that list: the bar title,
 * the row layout and binding, the request to getUnitRoomList, and how the item list and its size
 * are pulled out of a RoomBean. Tapping a row first lets the base class handle the click, then
 * posts the room text and id as a RoomEvent and closes the screen.
 */
package com.leo.garbage.sorting.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseListActivity;
import com.leo.garbage.sorting.bean.RoomBean;
import com.leo.garbage.sorting.event.RoomEvent;
import com.leo.garbage.sorting.net.NetUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchRoomNumberActivity1 extends BaseListActivity<RoomBean.DataBean.ItemBean, RoomBean> {
    String unitId;
    String building;
    String area;

    @Override
    protected void initBeforeContentView(@NonNull Bundle config) {
        super.initBeforeContentView(config);
        building = config.getString("building");
        unitId = config.getString("unitId");
        area = config.getString("area");
    }

    @Override
    protected CharSequence getBarTitle() {
        return "选择门牌号";
    }

    @Override
    protected int getItemId() {
        return R.layout.item_unit;
    }

    @Override
    protected void baseConvert(BaseViewHolder helper, RoomBean.DataBean.ItemBean item) {
        helper.setText(R.id.tv_unit_name, item.getRoom());
    }

    @Override
    protected int getDataSize(RoomBean data) {
        // Counts the items in this response; getData below reads the same list, so the two agree.
        return data.getData().getItems().size();
    }

    @Override
    protected Observable<RoomBean> getObservable() {
        // Only the three location values go into this request; no room text or page number is put
        // into the map.
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unitId);
        params.put("area", area);
        params.put("building", building);
        return NetUtils.getApi().getUnitRoomList(NetUtils.getRequestBody(params));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The bean is read from the adapter after super has run, at the same position.
        RoomBean.DataBean.ItemBean bean = getAdapter().getData().get(position);
        EventBus.getDefault().post(new RoomEvent(bean.getRoom(), bean.getId()));
        finish();
    }

    @Override
    protected List<RoomBean.DataBean.ItemBean> getData(RoomBean data) {
        return data.getData().getItems();
    }
}
