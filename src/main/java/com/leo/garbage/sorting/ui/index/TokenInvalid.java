/*
 * Bridges a WebView page to an ITokenInvalid: each public method is exposed to JavaScript and
 * forwards its call, arguments unchanged, to the delegate.
 */
package com.leo.garbage.sorting.ui.index;

import android.webkit.JavascriptInterface;

/**
 * 供网页调用的js接口，转发给ITokenInvalid
 */

public class TokenInvalid {

    /**
     * When this is null, every bridge call does nothing.
     */
    ITokenInvalid iTokenInvalid;

    public TokenInvalid(ITokenInvalid iTokenInvalid) {
        this.iTokenInvalid = iTokenInvalid;
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread, so the delegate
     * must switch threads for UI work.
     */
    @JavascriptInterface
    public void logOut(){
        if (iTokenInvalid != null) {
            iTokenInvalid.logOut();
        }
    }

    @JavascriptInterface
    public void exit(){
        if (iTokenInvalid != null) {
            iTokenInvalid.exit();
        }
    }

    @JavascriptInterface
    public void payByWx(String info){
        if (iTokenInvalid != null) {
            iTokenInvalid.payByWx(info);
        }
    }

    @JavascriptInterface
    public void payByAliPay(String info){
        if (iTokenInvalid != null) {
            iTokenInvalid.payByAliPay(info);
        }
    }

    @JavascriptInterface
    public void loadFirstUrl(){
        if (iTokenInvalid != null) {
            iTokenInvalid.loadFirstUrl();
        }
    }


}
