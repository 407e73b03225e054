/*
 * Defines the view and presenter interfaces of the score and delivery screen: the presenter
 * fetches user info, score or delivery data and hands the results back through the view methods.
 */
package com.leo.garbage.sorting.ui.index.sort;

import com.leo.garbage.sorting.bean.CuBean;
import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

import java.util.List;

public class SortContract {
    interface View extends BaseView {
        void showHeaderImage(String url);

        void showMessage(String name, String area, String grade, String numbers);

        /**
         * type selects the tab the data belongs to: 0 for score, 1 for delivery.
         */
        void setNewData(String score, List<CuBean> cus, int type);

        void loadFail();
    }

    interface Presenter extends BasePresenter<View> {
        void getUserMsg();

        void getMyScore();
        void getMyScore(boolean isRefresh);
        void getMyDelivery();
        void getMyDelivery(boolean isRefresh);
    }
}
