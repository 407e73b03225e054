/*
 * Defines the two sides of the user profile screen. The presenter fetches and saves the profile,
 * uploads a header image, and loads the area and building lists. The view draws the results and
 * hands back the values the user has entered or chosen.
 */
package com.leo.garbage.sorting.ui.account.msg;

import com.leo.garbage.sorting.bean.UnitBean;
import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

import java.util.List;

public class MsgContract {
    interface Presenter extends BasePresenter<MsgContract.View> {
        void getUserInfo();

        void upDateUserInfo();

        void upHeaderImage(String filePath);

        //查询单位下的分区信息
        void getUnitAreaList();

        //查询分区下的楼幢信息
        void getUnitBuildList();
    }

    interface View extends BaseView {
        /**
         * Receives name, sex, unit, building and room as empty strings when the server left them
         * blank; identity and userType are passed through unchanged.
         */
        void initText(String identity, String name, String sex, String unitName, String building, String room, int userType);

        void loadHeader(String src);

        void updateFail(String msg);

        void showAreaDialog(List<UnitBean.DataBean.Unit> list);

        void showBuildDialog(List<UnitBean.DataBean.Unit> list);

        void updateSuccess();

        void updateImageSuccess(String path);

        /**
         * isUnitEmpty is true when the unit name is null or empty, so the view can show or hide
         * its unit controls.
         */
        void pareUserType(int userType, boolean isUnitEmpty);

        String getUnitId();//单位的id

        String getArea();//分区id

        String getBuilding();//楼幢编号

        /**
         * Sent as the unitId on save when the user type is 2.
         */
        String getOrgId();

        String getSex();

        String getName();

        String getRoom();

        String getRoomNumber();

        int getUserType();

        /**
         * Filled from the fetched profile, then read back by the area and building queries.
         */
        void setUnitId(String unitId);

        void setArea(String area);

        void showAddress(String address);
    }
}
