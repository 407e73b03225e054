package com.leo.garbage.sorting.ui.index.mine;

import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

/**
 * Function：我的界面契约类
 */

public class MineContract {

    interface View extends BaseView {
        void loadUserHeader(String url);

        /**
         * All values arrive as display-ready strings; isOwner only chooses the icon shown beside
         * the name.
         */
        void initText(String name, String score, String putin, String member,boolean isOwner);

        void loadFail(String msg);

        void showCount(int count);
    }

    interface Presenter extends BasePresenter<View> {

        void getUserMsg();

        void getMsgCount();
    }
}
