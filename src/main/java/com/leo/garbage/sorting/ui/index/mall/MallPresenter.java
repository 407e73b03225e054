/*
 * Fulfils the mall presenter contract; doNothings is empty and does nothing.
 */
package com.leo.garbage.sorting.ui.index.mall;

import com.leo.garbage.sorting.mvp.BasePresenterImpl;

public class MallPresenter extends BasePresenterImpl<MallContract.View> implements MallContract.Presenter {

    @Override
    public void doNothings() {
        
    }
}
