/*
 * Presenter for the settings screen that sends the logout request to the server and ends the local
 * user session.
 */
package com.leo.garbage.sorting.ui.setup;

import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;

public class SetupPresenter extends BasePresenterImpl<SetupContract.View> implements SetupContract.Presenter {
    @Override
    public void logOut() {
        // The request is tracked through mDisposables, and both callbacks are empty, so the
        // server's answer has no effect on the local logout below.
        NetUtils.subScribe(NetUtils.getApi().logOut(NetUtils.getRequestBody()), new SysCallBack(mDisposables) {
            @Override
            protected void onFail(String code, String msg) {

            }

            @Override
            protected void onSuccess(BaseBean result) {

            }
        });
        // Runs right after the request is sent, not inside a callback, so the user is logged out
        // locally even if the server call fails.
        UserManager.getInstance().logOut();
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
