/*
 * Collects an Alipay account and an optional name, stores both in shared preferences, and submits
 * a withdrawal for the amount passed in under "drawNumber". A tap on the commit view calls
 * withDraw. withDraw checks the account, saves the fields, disables the button and posts the
 * request. The callback re-enables the button, then either opens ResultActivity or shows the
 * server message. Disposables collected in mDisposables are released in onDestroy.
 */
package com.leo.garbage.sorting.ui.account.transaction;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.event.SoreEvent;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.SharePreferenceUtils;
import com.leo.sys.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPayActivity extends BaseActivity {
    /**
     * Preference keys shared by initView, which fills in the fields, and withDraw, which stores
     * the values last submitted.
     */
    public static final String NAME_KEY = "alipay_name";
    public static final String ACCOUNT_KEY = "alipay_account";
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_alipay)
    EditText edtAlipay;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.too_bar)
    ToolBar toolbar;
    /**
     * Withdrawal amount read from the launch bundle and sent unchanged as "withdrawCash"; it is
     * null if the bundle lacks the key.
     */
    String drawNumber;
    /**
     * Passed to each SysCallBack; onDestroy disposes every entry still in the list.
     */
    List<Disposable> mDisposables = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_alipay;
    }

    @Override
    protected void initBeforeContentView(@NonNull Bundle savedInstanceState) {
        super.initBeforeContentView(savedInstanceState);
        drawNumber = savedInstanceState.getString("drawNumber");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBarTitle("提现至支付宝")
                .setOnLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Fills the fields with the values saved by the last withDraw call.
        String name = SharePreferenceUtils.getString(NAME_KEY);
        String account = SharePreferenceUtils.getString(ACCOUNT_KEY);
        edtAlipay.setText(account);
        edtName.setText(name);
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        withDraw();
    }

    public void withDraw() {
        String name = edtName.getText().toString();
        String account = edtAlipay.getText().toString();
        // Blank input such as "   " fails the trim check and only shows a toast. The name may stay
        // empty.
        if (TextUtils.isEmpty(account) || account.trim().length() == 0) {
            ToastUtil.show("请输入支付宝账号");
            return;
        }
        // Saved before the request is sent, so the values persist even if the withdrawal fails.
        SharePreferenceUtils.save(NAME_KEY, name);
        SharePreferenceUtils.save(ACCOUNT_KEY, account);
        Map<String, Object> map = new HashMap<>();
        map.put("withdrawCash", drawNumber);
        map.put("account", account);
        // An empty name is left out of the body instead of being sent as an empty string.
        if (!TextUtils.isEmpty(name))
            map.put("name", name);
        showLoadDialog();
        // Disabling the button stops a second tap from posting a duplicate withdrawal while this
        // one is pending; both callbacks enable it again.
        tvCommit.setEnabled(false);
        NetUtils.subScribe(NetUtils.getApi().doWithDraw(NetUtils.getRequestBody(map)), new SysCallBack(mDisposables) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                tvCommit.setEnabled(true);
                stopLoadDialog();
                // Tells subscribers the withdrawal went through. The "aliPay" flag makes the
                // result screen show the Alipay hint.
                EventBus.getDefault().post(new SoreEvent(1));
                Bundle bundle = new Bundle();
                bundle.putBoolean("aliPay", true);
                startActivity(ResultActivity.class, bundle);
                finish();
            }

            @Override
            protected void onFail(String errorCode, String message) {
                tvCommit.setEnabled(true);
                stopLoadDialog();
                ToastUtil.show(message);
            }
        });

    }

    @Override
    protected void onDestroy() {
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
