/*
 * Hosts a WebView that shows the logged-in user's mall page and keeps the app's bottom navigation
 * bar and an error overlay in step with the page. The WebViewClient offers each http(s) navigation
 * to the Alipay SDK's interceptor and loads it by hand when the interceptor does not take it. It
 * records main-frame failures in isLoadFail and, when a page finishes, shows either the page or
 * the error overlay. The Chrome client hides the progress bar at 100% and resets both flags at 0%.
 * A TokenInvalid wrapper around this fragment is exposed to page script as jsCallApp. The
 * ITokenInvalid callbacks use runOnUiThread where they touch the WebView.
 */
package com.leo.garbage.sorting.ui.index.mall;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.event.WxPayEvent;
import com.leo.garbage.sorting.manager.TokenInvalidEvent;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.MVPBaseFragment;
import com.leo.garbage.sorting.ui.index.ITokenInvalid;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.index.PayResultActivity;
import com.leo.garbage.sorting.ui.index.TokenInvalid;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.ToastUtil;
import com.leo.sys.utils.XNetworkUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MallFragment extends MVPBaseFragment<MallContract.View, MallPresenter>
        implements MallContract.View, ITokenInvalid {
    /**
     * Captured when the fragment instance is created. Both initWidget and exit build the mall URL
     * from this object.
     */
    UserInfoBean userInfoBean = UserManager.getInstance().getUser();

    @BindView(R.id.webView)
    WebView baseWebview;

    @BindView(R.id.tv_load_error)
    FrameLayout loadError;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Mirrors onHiddenChanged. onPageFinished reads it to decide whether a non-home page may hide
     * the navigation bar.
     */
    boolean isHidden;

    /**
     * url is the mall home address and finishUrl is the last page that finished loading. When they
     * are equal, the user is on the home page.
     */
    String url, finishUrl;

    /**
     * isLoadFail is set only by main-frame errors, and isLoadSuccess is derived from it in
     * onPageFinished. Both are reset before each new navigation.
     */
    boolean isLoadSuccess = false, isLoadFail = false;
    public WebSettings webSettings;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    WebViewClient myWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself, so links whose scheme
            // does not start with "http" are dropped here.
            if (!(url.startsWith("http") || url.startsWith("https"))) {
                return true;
            }
            // The payment callback's return URL is posted to the UI thread before loading, because
            // the WebView must be driven from there.
            PayTask task = new PayTask(getActivity());
            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(H5PayResultModel result) {
                    // 支付结束返回
                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                baseWebview.loadUrl(url);
                            }
                        });
                    }
                }
            });

            // 未被支付宝拦截时直接加载
            if (!isIntercepted) {
                view.loadUrl(url);
            }

            LogUtil.v("shouldOverrideUrlLoading===" + url);
            // Flags are reset for the new navigation. Returning true is required because the load,
            // if any, was already started by hand above.
            isLoadFail = false;
            isLoadSuccess = false;
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // setWebView blocks network images. Unblocking them here lets text render first and
            // images fill in after each page finishes.
            webSettings.setBlockNetworkImage(false);
            LogUtil.v("onPageFinished===" + url);

            finishUrl = url;

            // On the home page the bar is always shown. A deeper page hides it only while this
            // fragment is visible, and a hidden fragment leaves it shown. url must already be set
            // by initWidget.
            if (MallFragment.this.url.equals(url)) {
                ((IndexActivity) getActivity()).toggleNavTabView(true);
            } else if (!isHidden) {
                ((IndexActivity) getActivity()).toggleNavTabView(false);
            } else {
                ((IndexActivity) getActivity()).toggleNavTabView(true);
            }

            // A load counts as a success only if no main-frame error arrived since the last reset.
            // For example, a failed main document sets isLoadFail to true, which makes
            // isLoadSuccess false and shows the error overlay.
            isLoadSuccess = !isLoadFail;

            LogUtil.v("onPageFinished=========isLoadSuccess ==" + isLoadSuccess);

            if (isLoadSuccess) {
                showContentView();
            } else {
                showErrorNetView(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors on sub-resources such as images or scripts are ignored. Only a failure of the
            // page document itself marks the load as failed.
            if (request.isForMainFrame()) {
                isLoadFail = true;
            }
            LogUtil.v("onReceivedError=========" + isLoadFail);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            LogUtil.v("onReceivedSslError==============");
            // Any certificate error cancels the request instead of proceeding.
            handler.cancel();
        }

    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.v("onProgressChanged url: " + view.getUrl());
            // Progress 0 marks the start of a fresh load, so both flags are cleared. At 100 the
            // bar is hidden, and nothing here shows it again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失  
            } else if (newProgress == 0) {
                isLoadSuccess = false;
                isLoadFail = false;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            LogUtil.v("onReceivedTitle" + title);
            TextUtils.isEmpty(title);
        }
    };

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // userInfoBean.getData() must be non-null here. The URL carries the user id and token as
        // query parameters.
        url = "https://mall.example/wap/mall/index.html?uid=" + userInfoBean.getData().getId() + "&token=" + userInfoBean.getData().getToken();
        LogUtil.v(url);
        setWebView();
        baseWebview.setWebViewClient(myWebViewClient);
        baseWebview.setWebChromeClient(mWebChromeClient);//点击JS弹窗生效
        // Settings, both clients and the script bridge are installed before the first loadUrl, so
        // the first load is already tracked and can call back into the app.
        baseWebview.addJavascriptInterface(new TokenInvalid(this), "jsCallApp");

        loadUrl();
    }

    public void loadUrl() {
        // url is null only if this runs before initWidget has built it. In that case the user sees
        // a path-error toast instead of a load.
        if (url != null) {

            isLoadSuccess = false;
            isLoadFail = false;
            baseWebview.loadUrl(url);

        } else {
            ToastUtil.show("网络路径出错");
        }
    }

    public void setWebView() {
        webSettings = baseWebview.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(false);//是否允许WebView度超出以概览方式载入页面
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setSupportZoom(true);//允许缩放
        webSettings.setBuiltInZoomControls(true);//设置缩放按钮
        webSettings.setDisplayZoomControls(false);//是否显示缩放按钮
        webSettings.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        // setLoadWithOverviewMode is first set to false and then to true below. The later call is
        // the one that takes effect.
        baseWebview.setInitialScale(1);
        webSettings.setJavaScriptEnabled(true);
        // Images stay blocked until onPageFinished unblocks them.
        webSettings.setBlockNetworkImage(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSupportMultipleWindows(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 在 5.0 之前被默认允许，在这个版本之后 WebView 默认不允许从一个 https 访问一个 http 的资源
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @OnClick(R.id.tv_load_error)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_load_error) {
            // A retry only happens when the network is available. Before reloading, the overlay is
            // hidden and the flags are set to success, and the next load recomputes them through
            // onProgressChanged and onPageFinished.
            if (!XNetworkUtils.isAvailable()) {
                ToastUtil.show("网络错误，请检查网络连接");

            } else {
                isLoadFail = false;
                isLoadSuccess = true;
                showErrorNetView(false);
                baseWebview.reload();
            }
        }
    }

    public void addImageClickListener() {
        //这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        baseWebview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<objs.length;i++){" +
                "objs[i].onclick=function(){" +
                "window.JsCallJava.imageClick(this.getAttribute(\"src\"),this.getAttribute(\"has_link\"));" +
                "}}" +
                "})()");
    }


    /**
     * Exactly one of the error overlay and the WebView is visible after each call.
     */
    public void showErrorNetView(boolean isError) {
        if (isError) {
            loadError.setVisibility(View.VISIBLE);
            baseWebview.setVisibility(View.GONE);
        } else {
            loadError.setVisibility(View.GONE);
            baseWebview.setVisibility(View.VISIBLE);
        }

    }

    private void showContentView() {
        showErrorNetView(false);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        // This runs before super.onDestroyView, while the WebView field still refers to the view,
        // and only clears its saved form data and history.
        if (baseWebview != null) {
            baseWebview.clearFormData();
            baseWebview.clearHistory();
        }
        super.onDestroyView();
    }

    //处理返回按钮，如果WEB页可以后退则后退并返回false，否则返回true
    public boolean webGoBack() {
        // Back navigation stays inside the page only when there is history and the current page is
        // not the home URL. Returning true leaves the back press to the caller. The flags are set
        // to success so the previous page does not reopen the overlay.
        if (baseWebview.canGoBack() && !baseWebview.getUrl().equals(url)) {
            isLoadFail = false;
            isLoadSuccess = true;
            baseWebview.goBack();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // When the fragment becomes visible again on a non-home page, the bar is hidden, as
        // onPageFinished would have done. For example, with finishUrl on a product page and url on
        // home, the bar is hidden.
        if (!isHidden && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(finishUrl) && !url.equals(finishUrl)) {
            ((IndexActivity) getActivity()).toggleNavTabView(false);
        }
    }

    @Override
    public void logOut() {
        // Clears the stored user, then posts a TokenInvalidEvent carrying a "login expired"
        // message to subscribers.
        UserManager.getInstance().logOut();
        TokenInvalidEvent event = new TokenInvalidEvent("登录失效");
        EventBus.getDefault().post(event);
    }

    @Override
    public void exit() {
        // Rebuilds the home URL from the current user data before reloading it. The
        // payment-success handler below also calls this.
        url = "https://mall.example/wap/mall/index.html?uid=" + userInfoBean.getData().getId() + "&token=" + userInfoBean.getData().getToken();
        // the page calls this on WebView's JavaBridge thread; WebView may only be used on the UI thread
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                baseWebview.loadUrl(url);
            }
        });


    }

    @Override
    public void payByAliPay(String paymentInfo) {
    }

    @Override
    public void payByWx(String json) {
        LogUtil.v(json);

        // A null or empty payload shows a "server returned an error" toast and sends no request.
        if (json == null || json.length() <= 0) {
            Toast.makeText(getActivity(), "服务器返回错误", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A body that contains the text "retcode" is not sent. Otherwise the five prepay
                // fields are read, and any missing key throws a JSONException that the catch block
                // below turns into the same error toast.
                if (!json.contains("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    req.prepayId = jsonObject.getString("prepayid");
                    req.nonceStr = jsonObject.getString("noncestr");
                    req.timeStamp = jsonObject.getString("timestamp");
                    req.packageValue = jsonObject.getString("package");
                    req.sign = jsonObject.getString("sign");
                    // The API is created and registered with the app id before sendReq. The
                    // payment outcome is handled separately in the WxPayEvent subscriber below.
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    api.sendReq(req);
                }

            } catch (Exception e) {
                LogUtil.v("json 格式不对");
                Toast.makeText(getActivity(), "服务器返回错误", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void loadFirstUrl() {
        LogUtil.v("loadFirstUrl===========");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (baseWebview.canGoBack()) {
                    // Stepping back by the current index lands on the first history entry. For
                    // example, index 3 gives goBackOrForward(-3), which reaches entry 0. With no
                    // back history nothing happens.
                    baseWebview.goBackOrForward(-baseWebview.copyBackForwardList().getCurrentIndex());
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread. It shows the event message and opens PayResultActivity with a
     * boolean "result" flag, and only on success reloads the home page through exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayEvent event) {
        ToastUtil.show(event.getMsg());
        if (event.isSuccess()) {
            Bundle arg = new Bundle();
            arg.putBoolean("result", true);
            startActivity(PayResultActivity.class, arg);
            exit();
        } else {
            Bundle arg = new Bundle();
            arg.putBoolean("result", false);
            startActivity(PayResultActivity.class, arg);
        }
    }
}
