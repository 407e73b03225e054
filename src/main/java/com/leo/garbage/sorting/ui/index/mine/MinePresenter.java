package com.leo.garbage.sorting.ui.index.mine;

import android.text.TextUtils;

import com.leo.garbage.sorting.bean.MessageCountBean;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;

public class MinePresenter extends BasePresenterImpl<MineContract.View> implements MineContract.Presenter {
    @Override
    public void getUserMsg() {
        // Every user refresh also refreshes the unread count.
        getMsgCount();
        NetUtils.subScribe(NetUtils.getApi().getInfo(NetUtils.getRequestBody()), new SysCallBack<UserInfoBean>(mDisposables) {
            @Override
            protected void onSuccess(UserInfoBean bean) {
                UserInfoBean.DataBean dataBean = bean.getData();
                // A locally stored user is required. Only userType from the response is copied
                // into it before it is saved.
                UserInfoBean userBean = UserManager.getInstance().getUser();
                userBean.getData().setUserType(dataBean.getUserType());
                UserManager.getInstance().saveUser(userBean);
                mView.loadUserHeader(dataBean.getLogoUrl());
                // A missing name shows as empty, a missing weight shows as 0, and userType 1 marks
                // the owner.
                mView.initText(TextUtils.isEmpty(dataBean.getName())?"":dataBean.getName(), dataBean.getIntegral() + "", TextUtils.isEmpty(dataBean.getWeight())?"0":dataBean.getWeight(), dataBean.getTotal() + "",dataBean.getUserType()==1);

            }

            @Override
            protected void onFail(String code, String msg) {
                mView.loadFail(msg);
            }
        });
    }

    @Override
    public void getMsgCount() {
        NetUtils.subScribe(NetUtils.getApi().getMsgCount(NetUtils.getRequestBody()), new SysCallBack<MessageCountBean>(mDisposables) {
            @Override
            protected void onSuccess(MessageCountBean bean) {
                // A zero count or a failed request leaves the current badge as it is.
                if (bean.getData() != null) {
                    int count = bean.getData().getCount();
                    if (count > 0) {
                        mView.showCount(count);
                    }
                }
            }

            @Override
            protected void onFail(String code, String msg) {

            }
        });
    }
}
