/*
 * Declares the settings screen's presenter, which adds only logOut, and its view, which adds
 * nothing to BaseView.
 */
package com.leo.garbage.sorting.ui.setup;

import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

public class SetupContract {
        interface Presenter extends BasePresenter<View>{
                void logOut();
        }
        interface View extends BaseView {
        }

}
