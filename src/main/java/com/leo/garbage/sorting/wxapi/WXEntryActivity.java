/*
 * Receives the WeChat SDK callback intent, passes it to IWXAPI.handleIntent and finishes after
 * onReq or onResp. Only a successful SendAuth response posts a WxCodeEvent on the default
 * EventBus.
 */
package com.leo.garbage.sorting.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.leo.garbage.sorting.event.WxCodeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权登录回调: 授权成功时把 code 发给等待的页面 (WXPayEntryActivity 沿用其 handleIntent)
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument true asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback when this activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied login, or any other non-OK errCode, posts nothing, and the
        // activity just closes.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxCodeEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
