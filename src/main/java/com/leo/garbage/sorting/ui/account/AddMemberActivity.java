/*
 * Screen where a user adds a member by entering a name and a mobile number, which are sent to the
 * server. On success it shows a toast and posts an AddMemberEvent carrying 1 on the default
 * EventBus; the screen stays open afterwards. The toolbar's left item closes the screen.
 */
package com.leo.garbage.sorting.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.event.AddMemberEvent;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.RegexUtils;
import com.leo.sys.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：添加成员页面
 */
public class AddMemberActivity extends BaseActivity {
    @BindView(R.id.too_bar)
    ToolBar tooBar;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    /**
     * Starts the screen from any context without extras, so the form always opens empty.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AddMemberActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tooBar.setBarTitle("添加成员");
    }


    /**
     * Both the toolbar back item and the submit button are routed here and told apart by view id.
     */
    @OnClick({R.id.bar_left_tv, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.btn_submit:
                addMember();
                break;
        }
    }

    /**
     * Checks run in order: an empty name stops first, then the phone must pass
     * RegexUtils.isMobileSimple. Either failure shows a toast and sends no request. Input is not
     * trimmed, so a name made only of spaces passes the empty check.
     */
    private void addMember() {
        String name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入要添加人的姓名");
            return;
        }
        String phone = edtPhone.getText().toString();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        // The keys "name" and "mobile" form the request body for the add call.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", phone);
        NetUtils.subScribe(NetUtils.getApi().addMember(NetUtils.getRequestBody(map)), new SysCallBack<BaseBean>(null) {
            @Override
            protected void onFail(String msgCode, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            protected void onSuccess(BaseBean t) {
                ToastUtil.show("添加成功");
                // MemberListActivity takes this event as a signal to reload its list the next time
                // it resumes.
                EventBus.getDefault().post(new AddMemberEvent(1));
            }
        });
    }
}
