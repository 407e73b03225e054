/*
 * Lets the user withdraw their available cash to WeChat or Alipay. initView loads the balance and
 * minimum from the server into moneyNumber and minWithDrawMoney, which the click-time check and
 * the commit-button logic both compare against, and attaches watchers that keep the amount to two
 * decimals and re-evaluate the commit button on every edit. The Alipay button hands the checked
 * amount to AliPayActivity. The WeChat button first asks the server whether WeChat is bound,
 * offers binding through the WeChat SDK if not, and after the WxCodeEvent-driven token, user-info
 * and bind chain succeeds, runs the same bind check again. Every network callback is created with
 * mDisposables, whose entries onDestroy disposes.
 */
package com.leo.garbage.sorting.ui.account.transaction;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.bean.CashBean;
import com.leo.garbage.sorting.bean.WxAccessToken;
import com.leo.garbage.sorting.bean.WxUserInfo;
import com.leo.garbage.sorting.event.SoreEvent;
import com.leo.garbage.sorting.event.WxCodeEvent;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.dialog.BAlterDialog;
import com.leo.garbage.sorting.ui.dialog.DialogClickListener;
import com.leo.sys.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现页面
 */
public class WithDrawActivity extends BaseActivity {

    @BindView(R.id.tv_totalIntegral)
    TextView tvTotalIntegral;
    @BindView(R.id.tv_money_number)
    TextView tvMoneyNumber;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.edt_alipay)
    EditText edtAlipay;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edt_can_user)
    EditText edtCanUse;
    @BindView(R.id.tv_max_hint)
    TextView tvMaxHint;

    /**
     * Shared by every SysCallBack created in this activity; onDestroy disposes each entry.
     */
    List<Disposable> mDisposables = new ArrayList<>();

    /**
     * Server minimum per withdrawal, in yuan. It is 0 until a successful response with data sets
     * it, and the null-data and failure branches of getUserCash leave it unchanged.
     */
    double minWithDrawMoney;


    /**
     * Available balance in yuan: the upper bound in checkWithDrawMoney and parseMoney, and the
     * value tv_all copies into the amount field. It is reset to 0 when the balance request fails
     * or returns no data.
     */
    double moneyNumber = 0;
    /**
     * Held as fields so the dialogs' own click listeners can dismiss them.
     */
    BAlterDialog weixinDailog, weixinBindDailog;
    /**
     * HTML rules text rendered by showAgreementDialog through Html.fromHtml; the nested red font
     * tags highlight each number.
     */
    String text = "<font>1、100积分可兑换人民币<font color=\"#FF566B\">1</font>元，<font color=\"#FF566B\">350</font>积分以上方可提现。</font><br>" +
        "<font>2、微信提现单笔最小金额为<font color=\"#FF566B\">0.3</font>元，上限为<font color=\"#FF566B\">500</font>元。</font><br>" +
        "<font>3、微信提现每人每日最多可成功提现<font color=\"#FF566B\">5</font>笔。</font><br>" +
        "<font>4、支付宝提现单笔最小金额为<font color=\"#FF566B\">0.1</font>元，上限为<font color=\"#FF566B\">1000</font>元。</font><br>" +
        "<font>5、支付宝每人每日最多可成功提现<font color=\"#FF566B\">100</font>笔。</font><br>" +
        "<font>6、提现过程遇到任何问题，可联系客服咨询：<font color=\"#FF566B\">0000-00000000/10000000000</font></font>";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Until this returns, moneyNumber and minWithDrawMoney are both 0, so any positive amount
        // fails parseMoney.
        getUserCash();

        edtCanUse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                // 保证小数点后面只能输入两位
                if (temp.startsWith(".")) {
                    editable.replace(0, 1, "");
                    return;
                }
                int posDot = temp.indexOf(".");
                // indexOf gives -1 when there is no dot, and index 0 was handled above, so there
                // are no decimals to trim.
                if (posDot <= 0) {
                    updateCommitEnabled();
                    return;
                }
                // Digits after the dot = length - posDot - 1. E.g. "12.345": posDot 2, 6 - 2 - 1 =
                // 3 > 2, so the character at index 5 is deleted, leaving "12.34". Each deletion
                // re-runs this watcher, so longer pasted text is trimmed one character per pass.
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
                updateCommitEnabled();
            }
        });
        // The account text also gates the commit button.
        edtAlipay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateCommitEnabled();
            }
        });
    }

    /**
     * On success with data, fills both numeric fields and the four labels from the response. On
     * null data or failure, the labels show zeros.
     */
    public void getUserCash() {
        NetUtils.subScribe(NetUtils.getApi().getUserCash((NetUtils.getRequestBody())), new SysCallBack<CashBean>(mDisposables) {
            @Override
            protected void onSuccess(CashBean bean) {
                CashBean.DataBean data = bean.getData();
                if (null != data) {
                    moneyNumber = Double.parseDouble(data.getAbleMoney());
                    // An empty minMoney falls back to 0, so any amount up to the balance then
                    // meets the minimum.
                    minWithDrawMoney = Double.parseDouble(TextUtils.isEmpty(data.getMinMoney()) ? "0" : data.getMinMoney());
                    tvMaxHint.setText(String.format("（金额不小于%s元才可提现）", data.getMinMoney()));
                    tvTotalIntegral.setText(data.getAbleIntegral() + "");
                    tvMoneyNumber.setText(data.getAbleMoney());
                    tvHint.setText(String.format("可提现金额 %s元", data.getAbleMoney()));
                } else {
                    moneyNumber = 0;
                    tvTotalIntegral.setText("0");
                    tvMoneyNumber.setText("0");
                    tvHint.setText("可提现金额 0元");
                    tvMaxHint.setText("（金额不小于0元才可提现）");
                }
            }

            @Override
            protected void onFail(String code, String message) {
                ToastUtil.show(message);
                moneyNumber = 0;
                tvTotalIntegral.setText("0");
                tvMoneyNumber.setText("0");
                tvHint.setText("可提现金额 0元");
                tvMaxHint.setText("（金额不小于0元才可提现）");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every request registered in mDisposables, so their callbacks stop running once
        // the activity is destroyed.
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
    }

    /**
     * Handles the six clicks wired up in WithDrawActivity_ViewBinding. Both payout buttons run
     * checkWithDrawMoney first and do nothing further if it fails.
     */
    @OnClick({R.id.bar_left_tv, R.id.tv_weixin, R.id.tv_all, R.id.bar_left_right, R.id.tv_alipay1, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.bar_left_right:
                startActivity(HistoryActivity.class);
                break;
            case R.id.tv_alipay1:
                if (checkWithDrawMoney()) {
                    String drawNumber = edtCanUse.getText().toString();
                    Bundle bundle = new Bundle();
                    // Only the raw amount text is passed, under the "drawNumber" key; the account
                    // field is not sent from here.
                    bundle.putString("drawNumber", drawNumber);
                    startActivity(AliPayActivity.class, bundle);
                }
                break;
            case R.id.tv_weixin:
                if (checkWithDrawMoney()) {
                    payByWeixin();
                }
                break;
            case R.id.tv_all:
                // Writes the double's string form, e.g. 12.5 becomes "12.5". That text change runs
                // the decimal watcher and updateCommitEnabled.
                edtCanUse.setText(moneyNumber + "");
                break;
            case R.id.tv_agreement:
                showAgreementDialog();
                break;
        }
    }

    /**
     * 显示协议信息
     */
    private void showAgreementDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_agreement);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(Html.fromHtml(text));
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Window params are changed after setContentView and before show. The width is 17/20 of
        // the screen, e.g. a 1080 px wide screen gives 918 px.
        Window window = dialog.getWindow();
        //设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();
        //  设置宽度
        lp.width = getResources().getDisplayMetrics().widthPixels * 17 / 20;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Runs on payout clicks and toasts the first rule that fails: empty, below the minimum, then
     * above the balance. E.g. with balance 5 and minimum 3.5, "2" fails the minimum, "6" fails the
     * maximum and "4" passes.
     */
    public boolean checkWithDrawMoney() {
        String inputNumber = edtCanUse.getText().toString();
        if (TextUtils.isEmpty(inputNumber)) {
            ToastUtil.show("请输入要提现的额度");
            return false;
        }
        // Unlike parseMoney, the minimum here is compared against the entered amount, not against
        // the balance.
        if (Double.parseDouble(inputNumber) < minWithDrawMoney) {
            ToastUtil.show("不满足最低提现额度");
            return false;
        }
        if (Double.parseDouble(inputNumber) > moneyNumber) {
            ToastUtil.show("最多提现" + moneyNumber + "元");
            return false;
        }
        return true;
    }

    /**
     * Asks the server whether WeChat is bound. On success, a confirm dialog's right button calls
     * tx. On failure, code "1013" offers binding through bindWx, and any other code only shows the
     * server message.
     */
    private void payByWeixin() {
        showLoadDialog();
        NetUtils.subScribe(NetUtils.getApi().checkBind(NetUtils.getRequestBody()), new SysCallBack<BaseBean>(mDisposables) {
            @Override
            protected void onSuccess(BaseBean bean) {
                // The loader is stopped before either dialog opens, so a retry from Event starts
                // with a fresh loader.
                stopLoadDialog();
                weixinDailog = new BAlterDialog(WithDrawActivity.this, "提现到绑定的微信钱包？", new DialogClickListener() {
                    @Override
                    public void doLeft() {
                        weixinDailog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        weixinDailog.dismiss();
                        tx();
                    }
                });
                weixinDailog.show();
            }

            @Override
            protected void onFail(String code, String message) {
                stopLoadDialog();
                // "1013" is the only failure code that leads to binding.
                if (code.equals("1013")) {
                    weixinBindDailog = new BAlterDialog(WithDrawActivity.this, "请先绑定微信？", new DialogClickListener() {
                        @Override
                        public void doLeft() {
                            weixinBindDailog.dismiss();
                        }

                        @Override
                        public void doRight() {
                            weixinBindDailog.dismiss();
                            bindWx();
                        }
                    });
                    weixinBindDailog.show();
                } else {
                    ToastUtil.show(message);
                }
            }
        });

    }

    /**
     * Sends a WeChat authorization request with user-info scope. The SDK delivers its result
     * outside this class; the Event method below takes the resulting WxCodeEvent.
     */
    private void bindWx() {
        String APP_ID = "YOUR_WX_APP_ID";
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wxapi.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        wxapi.sendReq(req);
    }

    /**
     * Posts the amount text as withdrawCash. On success it notifies SoreEvent subscribers, opens
     * ResultActivity and closes this screen. On failure it only shows the message, leaving the
     * form as it is.
     */
    public void tx() {
        showLoadDialog();
        String withdrawCash = edtCanUse.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("withdrawCash", withdrawCash);
        NetUtils.subScribe(NetUtils.getApi().withDrawByWx(NetUtils.getRequestBody(map)), new SysCallBack<BaseBean>(mDisposables) {
            @Override
            protected void onSuccess(BaseBean bean) {
                stopLoadDialog();
                EventBus.getDefault().post(new SoreEvent());
                startActivity(ResultActivity.class);
                finish();
            }

            @Override
            protected void onFail(String code, String message) {
                stopLoadDialog();
                ToastUtil.show(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SoreEvent(SoreEvent soreEvent) {
        // Only code 1 closes the screen; other codes are ignored.
        if (soreEvent.getCode() == 1) {
            finish();
        }
    }

    /**
     * Completes WeChat binding through three chained calls on the io scheduler: the auth code is
     * exchanged for an access token, the token and openid fetch the user info, and the openid and
     * unionid are sent to the app server. The result is observed on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxCodeEvent codeEvent) {
        String APP_ID = "YOUR_WX_APP_ID";
        String APP_SECRET = "YOUR_WX_APP_SECRET";
        Map<String, Object> params = new HashMap<>();
        params.put("appid", APP_ID);
        params.put("secret", APP_SECRET);
        params.put("code", codeEvent.getCode());
        params.put("grant_type", "authorization_code");

        showLoadDialog();
        NetUtils.getApiWx().getAccessToken(params).flatMap(new Function<WxAccessToken, ObservableSource<WxUserInfo>>() {
            @Override
            public ObservableSource<WxUserInfo> apply(WxAccessToken wxAccessToken) throws Exception {
                // Each step builds its own params map, shadowing the outer one.
                Map<String, Object> params = new HashMap<>();
                params.put("access_token", wxAccessToken.getAccess_token());
                params.put("openid", wxAccessToken.getOpenid());
                params.put("lang", "zh_CN");
                return NetUtils.getApiWx().getUserInfo(params);
            }
        }).flatMap(new Function<WxUserInfo, ObservableSource<BaseBean>>() {
            @Override
            public ObservableSource<BaseBean> apply(WxUserInfo wxUserInfo) throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("openId", wxUserInfo.getOpenid());
                params.put("unionid", wxUserInfo.getUnionid());
                return NetUtils.getApi().bindWx(NetUtils.getRequestBody(params));
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SysCallBack<BaseBean>(mDisposables) {
                @Override
                protected void onSuccess(BaseBean bean) {
                    ToastUtil.show("绑定成功");
                    // Re-runs the bind check. The loader shown above stays up until payByWeixin's
                    // callback stops it.
                    payByWeixin();
                }

                @Override
                protected void onFail(String code, String message) {
                    // On failure the loader is stopped here, since no follow-up call runs.
                    stopLoadDialog();
                    ToastUtil.show(message);
                }
            });

    }

    /**
     * Called from both text watchers. tv_commit is enabled only when both the amount and the
     * account pass.
     */
    public void updateCommitEnabled() {
        boolean money = parseMoney(), account = parseAccount();
        if (money && account) {
            tvCommit.setEnabled(true);
        } else {
            tvCommit.setEnabled(false);
        }
    }

    public boolean parseMoney() {
        String inputNumber = edtCanUse.getText().toString();
        // All three must hold: the field is non-empty, the amount is not above the balance, and
        // the balance itself reaches the minimum. E.g. with balance 2 and minimum 3.5, every
        // amount fails because 2 < 3.5.
        if (!TextUtils.isEmpty(inputNumber) && (Double.parseDouble(inputNumber) <= moneyNumber) && (moneyNumber >= minWithDrawMoney)) {
            return true;
        }
        return false;
    }

    public boolean parseAccount() {
        String account = edtAlipay.getText().toString();
        // Whitespace-only input fails because of the trim.
        if (!TextUtils.isEmpty(account) && account.trim().length() > 0) {
            return true;
        }
        return false;

    }
}
