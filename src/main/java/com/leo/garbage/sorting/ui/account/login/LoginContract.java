/*
 * Declares the login view, which supplies credentials and reacts to outcomes, and the presenter,
 * which runs password and WeChat logins.
 */
package com.leo.garbage.sorting.ui.account.login;

import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

public class LoginContract {
	interface View extends BaseView{
		String getAccount();
		String getPassWord();
		void loginSuccess();
		void loginFail(String msg);
		void toBindUser();
	}
	interface Presenter extends BasePresenter<View>{
		void login();
		void loginByWx(String openId,String unionId);
	}

}
