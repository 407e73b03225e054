// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). A billing service: the stand-in
// answers unpaid, so no URL is taken as an H5 payment and the callback is never called.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns false: the URL is not intercepted and the WebView loads it itself. */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }
}
