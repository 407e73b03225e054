/*
 * Event carrying a payment outcome as a success flag plus message text; WXPayEntryActivity posts
 * it with "支付成功" or "支付失败".
 */
package com.leo.garbage.sorting.event;

public class WxPayEvent {

    boolean success;
    String msg;

    public WxPayEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
