/*
 * Loads the URL passed in the launch Bundle into a WebView, shows load progress, and puts the page
 * title in the toolbar. If the main-frame load fails, an error panel replaces the page.
 * initBeforeContentView reads the URL, and initView configures the settings, attaches both clients
 * and the back-key listener, then loads it. The two flags isLoadFail and isLoadSuccess are shared
 * by the clients and click handlers. They are cleared when a navigation starts, onReceivedError
 * sets the failure, and onPageFinished uses them to pick content or error view. Each followed link
 * is first offered to Alipay's PayTask interceptor and is loaded in the WebView only if the SDK
 * declines it.
 */
package com.leo.garbage.sorting.base;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.ToastUtil;

/**
 * description：WebView详情页
 */

public class BaseWebActivity extends BaseActivity {
    /**
     * Key under which startWebActivity stores the URL and initBeforeContentView reads it.
     */
    public static final String WEB_URL_KEY = "WEB_URL";
    /**
     * The start page. The back key stops stepping back through history once the current URL equals
     * it.
     */
    public String url;
    public WebSettings webSettings;
    /**
     * URL given to loadUrl(). It starts equal to url and is replaced by every link handled in
     * shouldOverrideUrlLoading.
     */
    String newloadUrl;
    /**
     * Navigation result flags: isLoadFail is set by a main-frame error, and onPageFinished sets
     * isLoadSuccess to its opposite.
     */
    boolean isLoadSuccess = false;
    boolean isLoadFail = false;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    public WebView baseWebview;
    @BindView(R.id.tv_load_error)
    FrameLayout loadError;
    @BindView(R.id.too_bar)
    ToolBar toolBar;

    WebViewClient myWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String newloadUrl) {
            LogUtil.v("========shouldOverrideUrlLoading======" + newloadUrl);
            // Links with any other scheme return true, so the WebView doesn't load them and
            // nothing here opens them.
            if (!newloadUrl.startsWith("http") && !newloadUrl.startsWith("https")) {
                return true;
            }
            PayTask alipay = new PayTask(BaseWebActivity.this);
            // The SDK reports whether it took the URL for payment. Its callback's return URL, when
            // non-empty, is loaded on the UI thread because WebView may only be used there.
            boolean isIntercepted = alipay.payInterceptorWithUrl(newloadUrl, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    // 支付结果返回
                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.v("============+" + url);
                                baseWebview.loadUrl(url);
                            }
                        });
                    }
                }
            });
            if (!isIntercepted) {
                LogUtil.v("========isIntercepted" + isIntercepted);
                view.loadUrl(newloadUrl);
            }
            // A new navigation starts with both flags cleared.
            isLoadFail = false;
            isLoadSuccess = false;
            BaseWebActivity.this.newloadUrl = newloadUrl;
            // Handled here: the view has loaded it, or the SDK has taken it.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // setWebView blocks network images so the page can load first; they are unblocked once
            // it finishes.
            webSettings.setBlockNetworkImage(false);
            // If a main-frame error set isLoadFail, success is false and the error panel replaces
            // the WebView. Otherwise the page is shown.
            isLoadSuccess = !isLoadFail;
            if (isLoadSuccess) {
                showContentView();
            } else {
                showErrorNetView(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only this callback marks a failure, and only for the page itself, not for one of its
            // images or scripts. HTTP error statuses in onReceivedHttpError leave the flags unchanged.
            if (request.isForMainFrame()) {
                isLoadFail = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
            LogUtil.v("onReceivedSslError==============");
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.v("onProgressChanged : " + newProgress);
            // At 100 the bar hides. At 0 a new load is starting, so stale flags from the previous
            // page are cleared.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (newProgress == 0) {
                    isLoadSuccess = false;
                    isLoadFail = false;
                }
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.v("onReceivedTitle" + title);
            // An empty title is ignored, so the toolbar keeps the previous one.
            if (!TextUtils.isEmpty(title)) {
                toolBar.setBarTitle(title);
            }
        }
    };

    @Override
    protected void initBeforeContentView(@NonNull Bundle bundle) {
        super.initBeforeContentView(bundle);
        // This is null when the Bundle lacks the key, and loadUrl() then shows a toast instead of
        // loading.
        url = bundle.getString(WEB_URL_KEY);
        newloadUrl = url;
        LogUtil.v(newloadUrl);
    }

    @Override
    protected void initView(Bundle bundle) {
        setWebView();
        baseWebview.setWebViewClient(myWebViewClient);
        baseWebview.setWebChromeClient(mWebChromeClient);
        baseWebview.requestFocus();               //返回键网页退出
        baseWebview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only back-key presses: it steps back when there is history and the page
                // isn't the start URL. In every other case it returns false, leaving the key to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //表示按返回键
                    if (baseWebview.canGoBack()) {
                        if (!baseWebview.getUrl().equals(url)) { //判断是否当前页面
                            isLoadFail = false;
                            isLoadSuccess = true;
                            baseWebview.goBack();   //后退
                            return true;    //已处理
                        }
                    }
                }
                return false;
            }
        });
        loadUrl();
    }

    public void loadUrl() {
        // Only url is checked, but newloadUrl is loaded; after initBeforeContentView both hold the
        // same value.
        if (url != null) {
            isLoadSuccess = false;
            isLoadFail = false;
            baseWebview.loadUrl(newloadUrl);
        } else {
            ToastUtil.show("网络路径出错");
        }
    }

    @OnClick({R.id.tv_load_error, R.id.bar_left_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_load_error:
                // Tapping the error panel reloads the page, and the progress callback clears the
                // flags again when the reload starts.
                isLoadFail = false;
                isLoadSuccess = true;
                baseWebview.reload();
                break;
            case R.id.bar_left_tv:
                // The toolbar's left button steps back in history if it can, and otherwise closes
                // the activity.
                if (baseWebview.canGoBack()) {
                    isLoadFail = false;
                    isLoadSuccess = true;
                    baseWebview.goBack();//后退
                } else {
                    finish();
                }
                break;
        }
    }

    public void setWebView() {
        webSettings = baseWebview.getSettings();
        // Later calls override earlier ones, so overview mode ends up on. Together with the wide
        // viewport and an initial scale of 1, wide pages open zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        baseWebview.setInitialScale(1);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Mixed-content mode exists only from Lollipop; compatibility mode lets HTTPS pages load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * H5页面添加图片点击js回调
     */
    public void addImageClickListener() {
        // Sets a click handler on every img element that passes its src and has_link attributes to
        // window.JsCallJava.imageClick. It only works if a Java object is exposed to the page
        // under that name.
        baseWebview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<objs.length;i++)" +
                "{"
                + "objs[i].onclick=function()" +
                "{"
                + "window.JsCallJava.imageClick(this.getAttribute(\"src\"),this.getAttribute(\"has_link\"));" +
                "}" +
                "}" +
                "})()");
    }

    private void showContentView() {
        showErrorNetView(false);
    }

    /**
     * 是否显示errorView
     *
     * @param isError
     */
    public void showErrorNetView(boolean isError) {
        // Swaps which of the WebView and error panel is visible. The content case puts the
        // WebView's own title back in the toolbar.
        if (isError) {
            loadError.setVisibility(View.VISIBLE);
            baseWebview.setVisibility(View.GONE);
            toolBar.setBarTitle("加载出错");
        } else {
            loadError.setVisibility(View.GONE);
            baseWebview.setVisibility(View.VISIBLE);
            toolBar.setBarTitle(baseWebview.getTitle());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    /**
     * Packs the URL under WEB_URL_KEY, where initBeforeContentView will read it.
     */
    public static void startWebActivity(Context context, @NonNull String webUrl) {
        Intent toWebActivity = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL_KEY, webUrl);
        toWebActivity.putExtras(bundle);
        context.startActivity(toWebActivity);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Because history is cleared on every stop, canGoBack is false when the user returns, so
        // back leaves the activity.
        if (baseWebview != null) {
            baseWebview.clearFormData();
            baseWebview.clearHistory();
        }
    }

}
