/*
 * Runs the profile screen's network calls and passes their results to the view. getUserInfo loads
 * the profile, updates the locally stored user, and sets the unit id and area on the view; the
 * area and building queries later read those values back from the view. Saving builds its fields
 * from the view, with fields that depend on the user type. The header upload sends a multipart
 * form that carries the stored token and uid. Each call subscribes through a callback built with
 * mDisposables.
 */
package com.leo.garbage.sorting.ui.account.msg;

import android.text.TextUtils;

import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.bean.UnitBean;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.sys.net.RetroFitUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MsgPresenter extends BasePresenterImpl<MsgContract.View> implements MsgContract.Presenter {

    @Override
    public void getUserInfo() {
        // Sends a request body with no extra parameters.
        NetUtils.subScribe(NetUtils.getApi().getUserMsg(NetUtils.getRequestBody()), new SysCallBack<UserInfoBean>(mDisposables) {
            @Override
            protected void onSuccess(UserInfoBean bean) {
                UserInfoBean.DataBean data = bean.getData();
                mView.loadHeader(data.getLogoUrl());
                // Blank or null fields become "" so that initText receives no null text; identity
                // is not normalised this way.
                String name = TextUtils.isEmpty(data.getName()) ? "" : data.getName();
                String sex = TextUtils.isEmpty(data.getSex()) ? "" : data.getSex();
                String unit = TextUtils.isEmpty(data.getUnitName()) ? "" : data.getUnitName();
                String build = TextUtils.isEmpty(data.getBuilding()) ? "" : data.getBuilding();
                String room = TextUtils.isEmpty(data.getRoom()) ? "" : data.getRoom();
                // The stored user takes the server's userType and unitName and is saved, so later
                // checks such as isPerson and the non-person branch of upDateUserInfo see the
                // current type; unitName is stored as received, which may be null.
                UserInfoBean user = UserManager.getInstance().getUser();
                UserInfoBean.DataBean dataBean = user.getData();
                dataBean.setUserType(data.getUserType());//用返回的用户类型更新本地保存的用户
                dataBean.setUnitName(data.getUnitName());//用返回的单位名称更新本地保存的用户
                UserManager.getInstance().saveUser(user);
                // The address is shown only for a nonzero user type.
                if (data.getUserType() != 0) {
                    mView.showAddress(data.getAddressMsg());//显示单位地址信息
                }
                mView.initText(data.getIdentity(), name, sex, unit, build, room, data.getUserType());
                // Example: if unitName is null, unit becomes "", so isUnitEmpty is true.
                boolean isUnitEmpty = TextUtils.isEmpty(unit);//根据单位名称是否为空设置单位的显示状态
                mView.pareUserType(data.getUserType(), isUnitEmpty);
                mView.setUnitId(data.getUnitId());
                mView.setArea(data.getArea());
            }

            // On failure nothing is shown, and the view keeps whatever it displayed before.
            @Override
            protected void onFail(String code, String msg) {

            }
        });
    }

    @Override
    public void upDateUserInfo() {
        // name and sex are sent for every user type.
        Map<String, Object> map = new HashMap<>();
        map.put("name", mView.getName());
        map.put("sex", mView.getSex());
        //个人用户提交所选的单位信息
        if (UserManager.getInstance().isPerson()) {
            if (mView.getUserType() == 1) {
                map.put("unitId", mView.getUnitId());
                map.put("houseId", mView.getRoom());
            } else if (mView.getUserType() == 2) {
                map.put("unitId", mView.getOrgId());
            }
            map.put("userType", mView.getUserType());
        } else {
            // Non-person users send the stored user type rather than the one held by the view.
            UserInfoBean user = UserManager.getInstance().getUser();
            map.put("userType", user.getData().getUserType());
        }
        NetUtils.subScribe(NetUtils.getApi().updateInfo(NetUtils.getRequestBody(map)), new SysCallBack(mDisposables) {
            @Override
            protected void onFail(String code, String msg) {
                mView.updateFail(msg);
            }

            @Override
            protected void onSuccess(BaseBean bean) {
                mView.updateSuccess();
            }
        });
    }

    @Override
    public void upHeaderImage(String filePath) {
        // Builds a multipart form with four parts: the file under "file" using its own name, ts as
        // the current epoch milliseconds written as a decimal string, and the stored token and
        // uid.
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file", file.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        long current = System.currentTimeMillis();
        builder.addFormDataPart("ts", current + "");
        UserInfoBean user = UserManager.getInstance().getUser();
        UserInfoBean.DataBean dataBean = user.getData();
        builder.addFormDataPart("token", dataBean.getToken());
        builder.addFormDataPart("uid", dataBean.getId());
        MultipartBody body = builder.build();
        RetroFitUtil.subScribe(NetUtils.getApi().upLogo(body), new SysCallBack<UserInfoBean>(mDisposables) {
            @Override
            protected void onFail(String code, String msg) {
                mView.showMessage(msg);
            }

            @Override
            protected void onSuccess(UserInfoBean bean) {
                // The logo URL returned by the server is passed to the view.
                UserInfoBean.DataBean data = bean.getData();
                String logoUrl = data.getLogoUrl();
                mView.updateImageSuccess(logoUrl);
            }
        });
    }

    @Override
    public void getUnitAreaList() {
        Map<String, Object> map = new HashMap<>();
        // Uses the unit id held by the view, which getUserInfo sets through setUnitId.
        map.put("unitId", mView.getUnitId());
        // The loading dialog opens before the request, and both callbacks close it before they
        // report anything.
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().getUnitAreaList(NetUtils.getRequestBody(map)), new SysCallBack<UnitBean>(mDisposables) {
            @Override
            protected void onFail(String code, String msg) {
                mView.stopLoadingDialog();
                mView.showMessage(msg);
            }

            @Override
            protected void onSuccess(UnitBean bean) {
                mView.stopLoadingDialog();
                UnitBean.DataBean data = bean.getData();
                // A missing data object and an empty item list produce the same message; the
                // dialog opens only when there is at least one item.
                if (data == null) {
                    mView.showMessage("没有分区");
                } else {
                    List<UnitBean.DataBean.Unit> list = data.getItems();
                    if (list.isEmpty()) {
                        mView.showMessage("没有分区");
                    } else {
                        mView.showAreaDialog(list);
                    }
                }
            }
        });
    }

    @Override
    public void getUnitBuildList() {
        Map<String, Object> map = new HashMap<>();
        map.put("unitId", mView.getUnitId());
        // Buildings are requested per unit and area, so an area must already be set on the view.
        map.put("area", mView.getArea());
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().getUnitBuildList(NetUtils.getRequestBody(map)), new SysCallBack<UnitBean>(mDisposables) {
            @Override
            protected void onFail(String code, String msg) {
                mView.stopLoadingDialog();
                mView.showMessage(msg);
            }

            @Override
            protected void onSuccess(UnitBean bean) {
                mView.stopLoadingDialog();
                UnitBean.DataBean data = bean.getData();
                // Handled the same way as the area list: null data or no items shows the message,
                // and otherwise the building dialog opens.
                if (data == null) {
                    mView.showMessage("没有楼号");
                } else {
                    List<UnitBean.DataBean.Unit> list = data.getItems();
                    if (list.isEmpty()) {
                        mView.showMessage("没有楼号");
                    } else {
                        mView.showBuildDialog(list);
                    }
                }
            }
        });
    }
}
