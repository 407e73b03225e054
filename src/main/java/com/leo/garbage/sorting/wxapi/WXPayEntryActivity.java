/*
 * Reuses the parent's IWXAPI setup and intent handling, overriding only onResp to report payment
 * results.
 */
package com.leo.garbage.sorting.wxapi;

import com.leo.garbage.sorting.event.WxPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调: 把支付结果发给商城/网页
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Non-payment responses post nothing; any errCode other than ERR_OK, cancel included, is
        // reported as failure.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            EventBus.getDefault().post(new WxPayEvent(success, success ? "支付成功" : "支付失败"));
        }
        finish();
    }
}
