/*
 * Serves one layout in two modes chosen by the launch bundle's "type": 0 resets a forgotten
 * password by phone, verification code and new password, and any other value changes the password.
 * initView hides the inputs the mode does not use. onViewClicked validates the visible inputs in a
 * fixed order and then calls the presenter. The getters expose the inputs, and the success
 * callbacks close the screen. A countdown started after a code is sent is cancelled in onDestroy.
 */
package com.leo.garbage.sorting.ui.account.forgetpwd;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.mvp.MVPBaseActivity;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.RegexUtils;
import com.leo.sys.utils.TimeCount;

public class ForgetPwdActivity extends MVPBaseActivity<ForgetPwdContract.View, ForgetPwdPresenter>
        implements ForgetPwdContract.View{

    /**
     * 0 selects forgot-password mode; any other value selects change-password mode.
     */
    private int type=0;
    @BindView(R.id.bar_left_tv)
    TextView barLeftTv;
    @BindView(R.id.bar_right_tv)
    TextView barRightTv;
    @BindView(R.id.too_bar)
    ToolBar tooBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.edt_old_pwd)
    EditText edtOldPwd;
    @BindView(R.id.lay_old_pwd)
    LinearLayout layOldPwd;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.lay_code)
    LinearLayout layCode;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_pwd_again)
    EditText edtPwdAgain;
    @BindView(R.id.btn_rigister)
    TextView btnRigister;
    @BindView(R.id.lay_phone)
    View layPhone;

    TimeCount timeCount;


    @Override
    protected void initBeforeContentView(@NonNull Bundle bundle) {
        super.initBeforeContentView(bundle);
        // Bundle.getInt gives 0 when "type" is absent, so a launch without it opens
        // forgot-password mode.
        type = bundle.getInt("type");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (type==0){
            forget();
        }else {
            alter();
        }
    }

    @Override
    protected int getLayoutId() {
        // Reuses the register layout, and forget() and alter() hide the parts each mode does not
        // need.
        return R.layout.activity_register;
    }

    @OnClick({R.id.bar_left_tv, R.id.bar_right_tv, R.id.btn_send_code, R.id.btn_rigister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.bar_right_tv:
                // Opens another instance of this screen, always in forgot-password mode.
                Bundle bundle=new Bundle();
                bundle.putInt("type",0);
                startActivity(ForgetPwdActivity.class,bundle);
                break;
            case R.id.btn_send_code:
                // Only the phone format is checked before a code is requested; the code and
                // password fields are ignored here.
                if (!RegexUtils.isMobileSimple(getPhone())){
                    showMessage("请输入正确手机号");
                }else {
                    mPresenter.sendCode();
                }
                break;
            case R.id.btn_rigister:
                // Forgot mode checks, in order, the phone format, a non-empty code, the password
                // format via RegexUtils.isPwd and that both password entries match. Only the first
                // failure is shown. Change mode runs just the last two checks.
                if (type==0){
                    if (!RegexUtils.isMobileSimple(getPhone())){
                        showMessage("请输入正确手机号");
                    }else if (TextUtils.isEmpty(getCode())){
                        showMessage("请输入验证码");
                    }else if (!RegexUtils.isPwd(getNewPwd())){
                        showMessage("请输入正确格式的密码");
                    }else if (!isPwdRight()){
                        showMessage("两次密码必须一致");
                    }else {
                        mPresenter.forgetPwd();
                    }
                }else {
                    if (!RegexUtils.isPwd(getNewPwd())){
                        showMessage("请输入正确格式的密码");
                    }else if (!isPwdRight()){
                        showMessage("两次密码必须一致");
                    }else {
                        mPresenter.alterPwd();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Hides only the old-password row, so the phone, send-code and code inputs stay visible.
     */
    public void forget(){
        tooBar.setBarTitle("忘记密码");
        layOldPwd.setVisibility(View.GONE);
        btnRigister.setText("提交");
    }
    /**
     * Hides the phone row, the send-code button and the code row, and shows the old-password row.
     */
    public void alter(){
        tooBar.setBarTitle("修改密码");
        layPhone.setVisibility(View.GONE);
        btnSendCode.setVisibility(View.GONE);
        layOldPwd.setVisibility(View.VISIBLE);
        layCode.setVisibility(View.GONE);
        btnRigister.setText("修改");
    }


    @Override
    public String getPhone() {
        return edtPhone.getText().toString();
    }

    @Override
    public String getCode() {
        return edtVerifyCode.getText().toString();
    }

    @Override
    public String getOldPwd() {
        return edtOldPwd.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return edtPwd.getText().toString();
    }

    @Override
    public void sendCodeSuccess() {
        // Each successful send starts a new TimeCount over 60000 ms in 1000 ms steps, given the
        // send-code button.
        timeCount=new TimeCount(60000L,1000L,btnSendCode);
        timeCount.start();
    }

    @Override
    public void forgetSuccess() {
        showMessage("修改成功");
        finish();
    }

    @Override
    public void alterSuccess() {
        showMessage("修改成功");
        finish();
    }

    /**
     * Exact string comparison, so "abc" and "abc " count as different.
     */
    public boolean isPwdRight(){
        return getNewPwd().equals(edtPwdAgain.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the countdown does not outlive the screen; the null check covers
        // screens where no code was ever sent.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }
}
