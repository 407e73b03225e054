/*
 * Pairs the bind screen with its presenter: the presenter receives the request map, and the view
 * is told only of success.
 */
package com.leo.garbage.sorting.ui.account.binduser;

import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

import java.util.Map;

public class BindUserContract {
    interface View extends BaseView {

        void bindSuccess();
    }

    interface Presenter extends BasePresenter<View> {

        void bindUser(Map<String,Object> map);
    }
}
