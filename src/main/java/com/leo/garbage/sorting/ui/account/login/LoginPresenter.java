/*
 * Runs the two login requests for LoginContract.View. Password login posts the mobile number and
 * password through a SysCallBack and saves the user on success. WeChat login posts openId and
 * unionId through a plain Observer, so it reads the response code itself and picks among success,
 * binding or an error message. Both paths stop the loading dialog in onNext and onError.
 */
package com.leo.garbage.sorting.ui.account.login;

import android.text.TextUtils;

import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {
	@Override
	public void login() {
		Map<String,Object> map=new HashMap<>();
		map.put("mobile",mView.getAccount());
		map.put("password",mView.getPassWord());
		NetUtils.subScribe(NetUtils.getApi().login(NetUtils.getRequestBody(map)), new SysCallBack<UserInfoBean>(mDisposables) {
			@Override
			protected void onFail(String code, String msg) {

				mView.loginFail(msg
				);
			}

			@Override
			protected void onSuccess(UserInfoBean bean) {

				// The user is saved before loginSuccess, which starts the next screen.
				UserManager.getInstance().saveUser(bean);
				mView.loginSuccess();

			}
		});
	}

	@Override
	public void loginByWx(String openId, String unionId) {

		Map<String,Object> map=new HashMap<>();
		map.put("openId",openId);
		map.put("unionId",unionId);

		// A plain Observer is used so that non-success codes arrive in onNext and can be told
		// apart, instead of all being treated as failures.
		NetUtils.subScribe(NetUtils.getApi().loginByWxUser(NetUtils.getRequestBody(map)), new Observer<UserInfoBean>() {
			@Override
			public void onSubscribe(Disposable d) {
				// This goes into the same mDisposables collection that the SysCallBack requests
				// use.
				mDisposables.add(d);
			}

			@Override
			public void onNext(UserInfoBean bean) {

				mView.stopLoadingDialog();

				// "1011": the WeChat account is not yet bound to a user
				if (bean.getCode().equals("0")){
					UserManager.getInstance().saveUser(bean);
					mView.loginSuccess();
				}else if (bean.getCode().equals("1011")){
					mView.toBindUser();
				}else {
					mView.showMessage(bean.getMsg());
				}

			}

			@Override
			public void onError(Throwable e) {

				mView.stopLoadingDialog();
				// An empty error message falls back to a generic "request error" text.
				mView.showMessage(TextUtils.isEmpty(e.getMessage())?"请求错误":e.getMessage());


			}

			@Override
			public void onComplete() {

			}
		});



	}
}
