/*
 * Pairs an empty mall view interface with a presenter interface that declares only doNothings.
 */
package com.leo.garbage.sorting.ui.index.mall;

import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

public class MallContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

        void doNothings();

    }

}
