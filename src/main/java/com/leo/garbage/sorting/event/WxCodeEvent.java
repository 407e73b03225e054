/*
 * Event carrying one WeChat authorization code, posted by WXEntryActivity after a successful
 * SendAuth response.
 */
package com.leo.garbage.sorting.event;

public class WxCodeEvent {

    // 微信授权返回的 code
    String code;

    public WxCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
