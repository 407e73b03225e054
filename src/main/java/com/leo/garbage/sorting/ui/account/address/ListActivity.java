/*
 * Plugs address rows into BaseListActivity, with Base as the row item and BaseBean as the response
 * type. Each row is inflated from item_address, and the other hooks supply the title, the row
 * binding, the request, and how items and their count are read from a response.
 */
package com.leo.garbage.sorting.ui.account.address;

import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseListActivity;
import com.leo.garbage.sorting.bean.Base;
import com.leo.garbage.sorting.bean.BaseBean;

import io.reactivex.Observable;

import java.util.List;

public class ListActivity extends BaseListActivity<Base, BaseBean> {
    @Override
    protected CharSequence getBarTitle() {
        return null;
    }

    @Override
    protected int getItemId() {
        return R.layout.item_address;
    }

    @Override
    protected void baseConvert(BaseViewHolder helper, Base item) {

    }

    @Override
    protected int getDataSize(BaseBean data) {
        return 0;
    }

    @Override
    protected List<Base> getData(BaseBean data) {
        return null;
    }

    @Override
    protected Observable<BaseBean> getObservable() {
        return null;
    }


}
