/*
 * Declares the contract for the dustbin screen: the presenter loads fault types and boxes and
 * saves fault reports, and the view shows them along with the empty and failure states.
 */
package com.leo.garbage.sorting.ui.index.dustbin;

import com.leo.garbage.sorting.bean.FaultBean;
import com.leo.garbage.sorting.bean.Trash;
import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

import java.util.List;

public class DustbinContract {

    interface View extends BaseView {

        void showRepairDialog(List<FaultBean> faultBeans);

        void showBoxNear(List<Trash> trashList);

        void moveView(double latitude, double longitude);

        void loadEmptyData();

        void centerLoadFail(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void getTrashFaults();

        /**
         * Takes longitude before latitude, the reverse of the order in moveView.
         */
        void getTrash(double longitude, double latitude, String key, boolean isCenter);

        void saveFault(String faultId, String content, int trashId);

    }
}
