/*
 * Runs a web page that needs a signed-in user and answers the page's requests through the
 * jsCallApp bridge. Signing out posts a token-expired event, exit closes the screen, and
 * loadFirstUrl rewinds the page history. payByWx turns a JSON string into a payment request and
 * sends it through IWXAPI. The payment result comes back as a WxPayEvent, which opens
 * PayResultActivity and, on success, reloads the page.
 */
package com.leo.garbage.sorting.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseWebActivity;
import com.leo.garbage.sorting.event.WxPayEvent;
import com.leo.garbage.sorting.manager.TokenInvalidEvent;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * token用户带参数的web跳转
 */

public class TokenUserActivity extends BaseWebActivity implements ITokenInvalid {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_token;
    }

    //网页链接的传参key值
    public final static String WEB_URL = "WEB_URL";

    @Override
    public void setWebView() {
        super.setWebView();
        // The page reaches the bridge as the global jsCallApp object, which forwards each call to
        // this activity's ITokenInvalid methods.
        baseWebview.addJavascriptInterface(new TokenInvalid(this), "jsCallApp");
    }

    /**
     * 前往TokenUserActivity
     *
     * @param context
     * @param url     链接
     */
    public static void startWebTokenActivity(Context context, @NonNull String url) {
        Intent intent = new Intent(context, TokenUserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL, url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void logOut() {
        // Clears the stored user first, then posts TokenInvalidEvent. IndexActivity handles it by
        // showing the message, opening login and finishing.
        UserManager.getInstance().logOut();
        TokenInvalidEvent event = new TokenInvalidEvent("登录失效");
        EventBus.getDefault().post(event);
    }

    @Override
    public void exit() {
        LogUtil.v("========exit=========");
        finish();
    }

    @Override
    public void payByWx(String info) {
        // Null or empty info shows a toast and sends nothing.
        if (info != null && info.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                // Text that contains retcode anywhere sends no request and shows nothing.
                if (info != null && !info.contains("retcode")) {
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    //商户号
                    request.partnerId = "YOUR_WX_PARTNER_ID";
                    //预支付订单号
                    request.prepayId = jsonObject.getString("prepayid");
                    //随机字符串
                    request.nonceStr = jsonObject.getString("noncestr");
                    //时间戳
                    request.timeStamp = jsonObject.getString("timestamp");
                    //扩展字段
                    request.packageValue = jsonObject.getString("package");
                    //签名
                    request.sign = jsonObject.getString("sign");
                    //开始调起微信支付
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
                    api.registerApp("YOUR_WX_APP_ID");
                    api.sendReq(request);
                }
            } catch (Exception e) {
                LogUtil.v("json 格式不对");
                Toast.makeText(this, "服务器返回", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "服务器返回", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void payByAliPay(String payInfo) {
    }

    @Override
    public void loadFirstUrl() {
        LogUtil.v("========loadFirstUrl=========" + url);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Jumps back by the current index to entry 0, so index 3 gives
                // goBackOrForward(-3); canGoBack is false when the page is already at the first
                // entry. The work is posted to the UI thread because bridge calls arrive on
                // another thread.
                if (baseWebview.canGoBack()) {
                    baseWebview.goBackOrForward(-baseWebview.copyBackForwardList().getCurrentIndex());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        baseWebview.clearHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayEvent event) {
        // Both outcomes open PayResultActivity with fromOrder true, so its button never opens the
        // order page from here. Only on success is url loaded again in the web view.
        ToastUtil.show(event.getMsg());
        if (event.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", true);
            bundle.putBoolean("fromOrder", true);

            startActivity(PayResultActivity.class, bundle);

            baseWebview.loadUrl(url);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", false);
            bundle.putBoolean("fromOrder", true);

            startActivity(PayResultActivity.class, bundle);
        }
    }

}
