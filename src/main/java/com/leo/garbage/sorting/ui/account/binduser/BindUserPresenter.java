/*
 * Sends the bind-user request and reports the outcome to the view. bindUser shows a loading
 * dialog, posts the map as a request body through NetUtils and stops the dialog in both callbacks.
 * On failure the returned message text is shown.
 */
package com.leo.garbage.sorting.ui.account.binduser;

import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;

import java.util.Map;

public class BindUserPresenter extends BasePresenterImpl<BindUserContract.View> implements BindUserContract.Presenter {




    @Override
    public void bindUser(Map<String, Object> map) {
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().bindUser(NetUtils.getRequestBody(map)), new SysCallBack<UserInfoBean>(mDisposables) {
            @Override
            protected void onFail(String code, String data) {
                mView.stopLoadingDialog();
                mView.showMessage(data);
            }

            @Override
            protected void onSuccess(UserInfoBean data) {
                mView.stopLoadingDialog();
                // Saved before bindSuccess runs, so the stored user is in place when the view
                // moves to the index screen.
                UserManager.getInstance().saveUser(data);
                mView.bindSuccess();
            }
        });
    }
}
