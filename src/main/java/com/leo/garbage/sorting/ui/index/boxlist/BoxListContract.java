/*
 * Declares the two sides of the box list screen. The presenter fetches pages, further pages and
 * areas, and the view supplies request parameters and shows the results.
 */
package com.leo.garbage.sorting.ui.index.boxlist;

import com.leo.garbage.sorting.bean.AreaBean;
import com.leo.garbage.sorting.bean.Trash;
import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

import java.util.List;
import java.util.Map;

public class BoxListContract {

    interface Presenter extends BasePresenter<BoxListContract.View> {
        /**
         * The screen passes showLoading = true after a filter change or a retry, and false on
         * pull-to-refresh or the initial load.
         */
        void getTrashList(boolean showLoading);

        /**
         * Requested by the view when the list scrolls to its end while load-more is enabled.
         */
        void loadMoreTrashList();

        void loadAreaData();
    }

    interface View extends BaseView {

        void showAreaDialog(List<AreaBean.DataBean.ItemsBean> data);

        /**
         * getParaMap carries the current filters with the start coordinates; getAreaMap carries
         * only the coordinates.
         */
        Map<String, Object> getParaMap();

        Map<String, Object> getAreaMap();

        void refreshFail();

        void loadFail();

        void loadEmpty();

        void setNewData(List<Trash> data);

        void setLoadEnable(boolean enable);

        void addData(List<Trash> data);

        void loadMoreEnd();

        void loadMoreComplete();

        void setArea(String area);
    }

}
