/*
 * Lets a user who arrived with WeChat profile data link it to a phone-and-password account.
 * initBeforeContentView takes the WxUserInfo out of the launch bundle and keeps the bundle. The
 * login button runs reg() to read and check the two inputs, then packs them with the WeChat fields
 * into a map for the presenter's bindUser. The presenter answers through bindSuccess, which
 * announces the login and moves to the index screen.
 */
package com.leo.garbage.sorting.ui.account.binduser;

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
import com.leo.garbage.sorting.bean.WxUserInfo;
import com.leo.garbage.sorting.manager.LogInEvent;
import com.leo.garbage.sorting.mvp.MVPBaseActivity;
import com.leo.garbage.sorting.ui.account.forgetpwd.ForgetPwdActivity;
import com.leo.garbage.sorting.ui.account.register.RegisterActivity;
import com.leo.garbage.sorting.ui.account.register.RegisterEvent;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.RegexUtils;
import com.leo.sys.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindUserActivity extends MVPBaseActivity<BindUserContract.View, BindUserPresenter>
        implements BindUserContract.View  {


    @BindView(R.id.too_bar)
    ToolBar tooBar;

    @BindView(R.id.btn_to_register)
    TextView btnToRegister;

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.btn_to_forget)
    TextView btnToForget;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    /**
     * Launch extras, kept so the register screen receives the same "wxUserInfo" entry.
     */
    Bundle bundle;
    /**
     * Filled by reg() on each login attempt and read right after it when the request map is built.
     */
    String mobile,password;
    WxUserInfo wxUserInfo;
    @Override
    protected void initBeforeContentView(@NonNull Bundle bundle) {
        super.initBeforeContentView(bundle);
        this.bundle=bundle;
        // The cast is unchecked, and the field stays null if the bundle has no "wxUserInfo" entry.
        wxUserInfo= (WxUserInfo) bundle.getSerializable("wxUserInfo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tooBar.setBarTitle("绑定用户");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_user;
    }



    @OnClick({R.id.bar_left_tv,R.id.btn_to_forget,R.id.btn_login,R.id.btn_to_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.btn_to_register:
                startActivity(RegisterActivity.class,bundle);
                break;
            case R.id.btn_login:
                if (reg()){
                    Map<String,Object> map=new HashMap<>();
                    map.put("mobile",mobile);
                    map.put("password",password);
                    map.put("openId",wxUserInfo.getOpenid());
                    map.put("unionId",wxUserInfo.getUnionid());
                    map.put("nickName",wxUserInfo.getNickname());
                    // The sex value is flipped from the WeChat one: a getSex() of 1 sends 0, and 2
                    // or 0 both send 1.
                    map.put("sex",wxUserInfo.getSex()==1? 0 : 1);
                    map.put("logoUrl",wxUserInfo.getHeadimgurl());
                    mPresenter.bindUser(map);
                }
                break;
            case R.id.btn_to_forget:
                // A fresh bundle with type 0 opens ForgetPwdActivity in its forgot-password mode
                // rather than the change-password one.
                Bundle bundle=new Bundle();
                bundle.putInt("type",0);
                startActivity(ForgetPwdActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the phone first and stops at the first failure, so the password field is read only
     * when the phone passes RegexUtils.isMobileSimple. The only password rejected here is an empty
     * one. Each failure shows its own toast, and the method returns true only when both checks
     * pass.
     */
    public boolean reg(){
        mobile=edtPhone.getText().toString();
        if (!RegexUtils.isMobileSimple(mobile)){
            ToastUtil.show("请输入正确的账号");
            return false;
        }
        password=edtPwd.getText().toString();
        if (TextUtils.isEmpty(password)){
            ToastUtil.show("请输入密码");
            return false;
        }
        return true;
    }

    @Override
    public void bindSuccess() {
        // Posted before this screen finishes so other subscribers learn of the login. The index
        // screen is then started with IS_FIRST_START set to false.
        EventBus.getDefault().post(new LogInEvent());
        showMessage("登录成功");
        Bundle bundle=new Bundle();
        bundle.putBoolean(MainActivity.IS_FIRST_START,false);
        startActivity(IndexActivity.class,bundle);
        finish();
    }


    /**
     * Runs on the main thread and closes this screen whenever a RegisterEvent is delivered to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RegisterEvent registerEvent) {
        finish();
    }


}
