/*
 * Sends the account password requests for a view: asking for a verification code, resetting a
 * password with that code, and changing a password using the old one. Each method reads its fields
 * from the view into a map, turns the map into a request body through NetUtils, and subscribes
 * with a SysCallBack that shares the presenter's mDisposables. A failure shows the server's
 * message, and a success calls the view callback that matches the method.
 */
package com.leo.garbage.sorting.ui.account.forgetpwd;

import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdPresenter extends BasePresenterImpl<ForgetPwdContract.View> implements ForgetPwdContract.Presenter {


	@Override
	public void sendCode() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobile", mView.getPhone());
		// The code request carries type 2 together with the phone number from the view.
		map.put("type", 2);
		NetUtils.subScribe(NetUtils.getApi().getCode(NetUtils.getRequestBody(map)), new SysCallBack<BaseBean>(mDisposables) {
			@Override
			protected void onFail(String code, String msg) {
				mView.showMessage(msg);
			}

			@Override
			protected void onSuccess(BaseBean bean) {

				mView.sendCodeSuccess();
			}
		});

	}

	@Override
	public void forgetPwd() {

		// The phone number and the code sent here come from the view and are not checked again, so
		// they should match the ones used in sendCode.
		Map<String, Object> map = new HashMap<>();
		map.put("mobile", mView.getPhone());
		map.put("code", mView.getCode());
		map.put("password", mView.getNewPwd());

		NetUtils.subScribe(NetUtils.getApi().upDatePwd(NetUtils.getRequestBody(map)), new SysCallBack<BaseBean>(mDisposables) {
			@Override
			protected void onFail(String code, String msg) {
				mView.showMessage(msg);
			}

			@Override
			protected void onSuccess(BaseBean bean) {

				mView.forgetSuccess();
			}
		});

	}

	@Override
	public void alterPwd() {
		Map<String, Object> map = new HashMap<>();
		// The phone number comes from the stored user rather than the view, so a logged-in user
		// must already be saved in UserManager before this runs.
		map.put("mobile", UserManager.getInstance().getUser().getData().getMobile());
		map.put("oldPw", mView.getOldPwd());
		map.put("password", mView.getNewPwd());
		NetUtils.subScribe(NetUtils.getApi().alterPwd(NetUtils.getRequestBody(map)), new SysCallBack(mDisposables) {
			@Override
			protected void onFail(String code, String msg) {
				mView.showMessage(msg);
			}

			@Override
			protected void onSuccess(BaseBean bean) {
				mView.alterSuccess();
			}
		});
	}
}
