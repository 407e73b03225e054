/*
 * Declares the register screen's contract. The View supplies form values and shows results, while
 * the Presenter reads those values to send a code, register, and load area and building lists,
 * then answers through the View's success and dialog methods.
 */
package com.leo.garbage.sorting.ui.account.register;

import com.leo.garbage.sorting.bean.UnitBean;
import com.leo.garbage.sorting.bean.WxUserInfo;
import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

import java.util.List;

/** 用户注册 */
public class RegisterContract {
  interface Presenter extends BasePresenter<View> {
    // 发送验证码
    void sendCode();

    // 注册
    void register();

    // 获取分区
    void getUnitAreaList();

    // 获取楼号
    void getUnitBuildList();

    // 获取房号
    void getUnitRoomList();
  }

  interface View extends BaseView {
    String getPhone();

    /**
     * Returned boxed. The presenter compares it with int literals, which unboxes it, so it must
     * not be null when register runs.
     */
    Integer getUserType();

    WxUserInfo getWxUser();

    String getCode();

    String getPassWord();

    String getUnitId();

    /**
     * Sent under the key unitId in place of getUnitId when the user type is 2.
     */
    String getOrgId();

    String getArea();

    String getBuilding();

    String getRoomNumber();

    void sendCodeSuccess();

    void registerSuccess();

    void showAreaDialog(List<UnitBean.DataBean.Unit> items);

    void showBuildDialog(List<UnitBean.DataBean.Unit> items);
  }
}
