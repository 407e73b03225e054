/*
 * Login screen that checks the phone number and password and then passes them to LoginPresenter.
 * It also runs a WeChat login: the SDK request's code comes back as a WxCodeEvent, which is
 * exchanged for an access token and then a profile, and the profile's openid and unionid go to the
 * presenter. The profile is kept in wxUserInfo so that toBindUser can pass it to BindUserActivity
 * when the presenter reports an unbound account. A successful login opens IndexActivity and closes
 * this screen, and RegisterEvent or LogInEvent also close it.
 */
package com.leo.garbage.sorting.ui.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.MainActivity;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.bean.WxAccessToken;
import com.leo.garbage.sorting.bean.WxUserInfo;
import com.leo.garbage.sorting.event.WxCodeEvent;
import com.leo.garbage.sorting.manager.LogInEvent;
import com.leo.garbage.sorting.mvp.MVPBaseActivity;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.ui.account.binduser.BindUserActivity;
import com.leo.garbage.sorting.ui.account.forgetpwd.ForgetPwdActivity;
import com.leo.garbage.sorting.ui.account.register.RegisterActivity;
import com.leo.garbage.sorting.ui.account.register.RegisterEvent;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.garbage.sorting.util.UpdateUtil;
import com.leo.sys.utils.RegexUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {


	@BindView(R.id.edt_phone)
	EditText edtPhone;
	@BindView(R.id.edt_pwd)
	EditText edtPwd;
	@BindView(R.id.btn_login)
	TextView btnLogin;
	@BindView(R.id.btn_to_register)
	TextView btnToRegister;
	@BindView(R.id.btn_getBack_pwd)
	TextView btnGetBackPwd;
	@BindView(R.id.too_bar)
	ToolBar toobar;
	/**
	 * This is set before the content view is built and read in initView to decide whether the
	 * update check runs.
	 */
	boolean isFirstStart = false;
	WxUserInfo wxUserInfo;
	Disposable wxDisposable;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initBeforeContentView(@NonNull Bundle savedInstanceState) {
		super.initBeforeContentView(savedInstanceState);

		// A missing key gives false, so the update check runs only when the launcher set the flag.
		isFirstStart = savedInstanceState.getBoolean(MainActivity.IS_FIRST_START, false);

	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		toobar.setBarTitle("登录")
				.setLeftTvVisible(View.GONE)
				.setRightVisible(View.GONE);
		if (isFirstStart) {
			new UpdateUtil(this).checkIsUpdate(false);
		}


	}


	@OnClick({R.id.bar_left_tv, R.id.btn_getBack_pwd, R.id.btn_to_register, R.id.btn_login, R.id.iv_wx})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.bar_left_tv:
				finish();
				break;
			case R.id.btn_getBack_pwd:
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				startActivity(ForgetPwdActivity.class, bundle);
				break;
			case R.id.btn_to_register:

				RegisterActivity.startRegisterActivity(this, null, -1);


				break;
			case R.id.btn_login:
				login();


				break;
			case R.id.iv_wx:
				// The app id is registered with the SDK before any request is sent through this
				// api instance.
				IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
				api.registerApp("YOUR_WX_APP_ID");


				SendAuth.Req req = new SendAuth.Req();
				// The snsapi_userinfo scope asks for profile access, and the state value is echoed
				// back with the reply, which arrives later as a WxCodeEvent.
				req.scope = "snsapi_userinfo";
				req.state = "wechat_login";
				api.sendReq(req);


				break;

			default:
				break;
		}
	}


	/**
	 * Input is checked locally first, and a failure shows a message and returns before the dialog
	 * opens or the presenter is called.
	 */
	private void login() {

		if (!RegexUtils.isMobileSimple(getAccount())) {

			showMessage("请输入正确的手机号");
			return;
		}
		if (TextUtils.isEmpty(getPassWord())) {
			showMessage("请输入正确的密码");
			return;
		}

		// The dialog stays up until loginSuccess or loginFail stops it.
		showLoadDialog();
		mPresenter.login();
	}

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));

	}

	@Override
	public String getAccount() {
		return edtPhone.getText().toString();
	}

	@Override
	public String getPassWord() {
		return edtPwd.getText().toString();
	}

	@Override
	public void loginSuccess() {
		stopLoadDialog();
		showMessage("登录成功");

		Bundle bundle = new Bundle();
		// The flag is set to false on purpose, so the next screen does not take this as a first
		// start.
		bundle.putBoolean(MainActivity.IS_FIRST_START, false);
		startActivity(IndexActivity.class, bundle);
		finish();

	}

	@Override
	public void loginFail(String msg) {

		stopLoadDialog();
		showMessage(msg);
	}

	@Override
	public void toBindUser() {
		// wxUserInfo is set in the WeChat onNext before loginByWx runs, so after a WeChat login it
		// holds that profile.
		Bundle bundle = new Bundle();
		bundle.putSerializable("wxUserInfo", wxUserInfo);
		startActivity(BindUserActivity.class, bundle);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(RegisterEvent event) {

		// The new account's phone number and password are copied into the fields, and then the
		// screen closes.
		edtPhone.setText(event.getPhone());
		edtPwd.setText(event.getPwd());
		finish();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(WxCodeEvent event) {

		// Exchange the WeChat auth code for an access token, then fetch the user's profile
		Map<String, Object> map = new HashMap<>();
		map.put("appid", "YOUR_WX_APP_ID");
		map.put("secret", "YOUR_WX_APP_SECRET");
		map.put("code", event.getCode());
		map.put("grant_type", "authorization_code");
		showLoadDialog();
		// Two requests are chained: the token reply's access_token and openid feed the profile
		// request through flatMap, both run on the io scheduler, and results are delivered on the
		// main thread.
		NetUtils.getApiWx().getAccessToken(map)
				.flatMap(new Function<WxAccessToken, ObservableSource<WxUserInfo>>() {
					@Override
					public ObservableSource<WxUserInfo> apply(WxAccessToken token) throws Exception {
						Map<String, Object> map = new HashMap<>();
						map.put("access_token", token.getAccess_token());
						map.put("openid", token.getOpenid());
						map.put("lang", "zh_CN");
						return NetUtils.getApiWx().getUserInfo(map);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<WxUserInfo>() {
					@Override
					public void onSubscribe(Disposable d) {
						// Only the latest subscription is kept, so a second WxCodeEvent replaces
						// the handle of the first.
						wxDisposable = d;

					}

					@Override
					public void onNext(WxUserInfo wxUserInfo) {

						LoginActivity.this.wxUserInfo = wxUserInfo;

						// The dialog is not stopped here, because the presenter's WeChat callbacks
						// stop it.
						mPresenter.loginByWx(wxUserInfo.getOpenid(), wxUserInfo.getUnionid());

					}

					@Override
					public void onError(Throwable e) {

						stopLoadDialog();
						// An empty error message falls back to a generic "request error" text.
						showMessage(TextUtils.isEmpty(e.getMessage()) ? "请求错误" : e.getMessage());

					}

					@Override
					public void onComplete() {

					}
				});


	}

	@Override
	protected void onDestroy() {
		// Disposing the pending WeChat chain keeps its callbacks from reaching this activity after
		// it is destroyed, and the null check covers the case where no WeChat login was started.
		if (wxDisposable != null) {
			wxDisposable.dispose();
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(LogInEvent event) {
	   // Another login completion closes this screen as well.
	   finish();
	}


}
