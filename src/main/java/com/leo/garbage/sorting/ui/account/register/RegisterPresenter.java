/*
 * Turns the register screen's inputs into request bodies, sends them through NetUtils and reports
 * each outcome back to the view. Every request subscribes with a SysCallBack built on
 * mDisposables. Its failure callback passes the message to showMessage, and its success callback
 * calls a view method. Registration picks its endpoint by whether the view has a WxUserInfo, and
 * it stores the returned user before signalling success. The area and building lookups surround
 * their request with the loading dialog.
 */
package com.leo.garbage.sorting.ui.account.register;

import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.bean.UnitBean;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.bean.WxUserInfo;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View>
    implements RegisterContract.Presenter {
  @Override
  public void sendCode() {
    Map<String, Object> map = new HashMap<>();
    map.put("mobile", mView.getPhone());
    // The type is fixed at 1 for every code request sent from this screen.
    map.put("type", 1);
    NetUtils.subScribe(
        NetUtils.getApi().getCode(NetUtils.getRequestBody(map)),
        new SysCallBack<BaseBean>(mDisposables) {
          @Override
          protected void onFail(String errorCode, String msg) {
            mView.showMessage(msg);
          }

          @Override
          protected void onSuccess(BaseBean data) {
            mView.sendCodeSuccess();
          }
        });
  }

  @Override
  public void register() {
    Map<String, Object> map = new HashMap<>();
    map.put("mobile", mView.getPhone());
    map.put("code", mView.getCode());
    map.put("password", mView.getPassWord());
    map.put("userType", mView.getUserType());

    // User type 1 adds unitId plus the room number sent as houseId. Type 2 sends getOrgId under
    // the same unitId key. Any other type adds neither key.
    if (mView.getUserType() == 1) {
      map.put("unitId",mView.getUnitId());
      map.put("houseId",mView.getRoomNumber());
    } else if (mView.getUserType() == 2) {
      map.put("unitId",mView.getOrgId());
    }

    Observable<UserInfoBean> observable;
    WxUserInfo wxUser = mView.getWxUser();
    // With a WxUserInfo, the map also carries its openid and unionid and goes to registerByWxUser.
    // Otherwise the same map without those keys goes to register.
    if (wxUser != null) {
      map.put("openId", wxUser.getOpenid());
      map.put("unionId", wxUser.getUnionid());
      observable = NetUtils.getApi().registerByWxUser(NetUtils.getRequestBody(map));
    } else {
      observable = NetUtils.getApi().register(NetUtils.getRequestBody(map));
    }

    NetUtils.subScribe(
        observable,
        new SysCallBack<UserInfoBean>(mDisposables) {
          @Override
          protected void onFail(String errorCode, String msg) {
            mView.showMessage(msg);
          }

          // The user is saved before registerSuccess, so whatever the view does next already finds
          // the stored user.
          @Override
          protected void onSuccess(UserInfoBean data) {
            // 保存当前登录用户信息
            UserManager.getInstance().saveUser(data);
            // 注册成功
            mView.registerSuccess();
          }
        });
  }

  @Override
  public void getUnitAreaList() {
    Map<String, Object> map = new HashMap<>();
    map.put("unitId", mView.getUnitId());
    // The dialog is shown before subscribing, and each callback stops it first, so it closes on
    // both success and failure.
    mView.showLoadingDialog();
    NetUtils.subScribe(
        NetUtils.getApi().getUnitAreaList(NetUtils.getRequestBody(map)),
        new SysCallBack<UnitBean>(mDisposables) {
          @Override
          protected void onFail(String errorCode, String msg) {
            mView.stopLoadingDialog();
            mView.showMessage(msg);
          }

          @Override
          protected void onSuccess(UnitBean data) {
            mView.stopLoadingDialog();
            UnitBean.DataBean dataBean = data.getData();
            // A null data block and an empty item list both fall through to the no-area message.
            // The list itself is not null-checked, so getItems must return a list.
            if (dataBean != null) {
              List<UnitBean.DataBean.Unit> items = dataBean.getItems();
              if (!items.isEmpty()) {
                mView.showAreaDialog(items);
                return;
              }
            }
            mView.showMessage("没有分区");
          }
        });
  }

  @Override
  public void getUnitBuildList() {
    Map<String, Object> map = new HashMap<>();
    map.put("unitId", mView.getUnitId());
    // Filters by the view's current area as well as by unit id.
    map.put("area", mView.getArea());
    mView.showLoadingDialog();
    NetUtils.subScribe(
        NetUtils.getApi().getUnitBuildList(NetUtils.getRequestBody(map)),
        new SysCallBack<UnitBean>(mDisposables) {
          @Override
          protected void onFail(String errorCode, String msg) {
            mView.stopLoadingDialog();
            mView.showMessage(msg);
          }

          @Override
          protected void onSuccess(UnitBean data) {
            mView.stopLoadingDialog();
            UnitBean.DataBean dataBean = data.getData();
            // Same fall-through as the area lookup: missing data or an empty list ends in the
            // no-building message instead of a dialog.
            if (dataBean != null) {
              List<UnitBean.DataBean.Unit> items = dataBean.getItems();
              if (!items.isEmpty()) {
                mView.showBuildDialog(items);
                return;
              }
            }
            mView.showMessage("没有楼号");
          }
        });
  }

  @Override
  public void getUnitRoomList() {}
}
