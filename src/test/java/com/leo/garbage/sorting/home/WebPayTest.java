/*
 * Exercises the home shell's mall tab and the TokenUserActivity web pages under Robolectric. Each
 * test signs in a seed user and builds IndexActivity. It then plays a page's part, either by
 * calling the "jsCallApp" bridge on a background thread or by driving the WebViewClient's
 * callbacks directly. For payments, payByWx gets a prepay order, and weChatAnswers sends a PayResp
 * through the WeChat SDK channel to WXPayEntryActivity. The tests then read the latest toast and
 * the next started intent to follow the result screen. The uid/token query built in setUp ends
 * every expected URL.
 */
package com.leo.garbage.sorting.home;

import static com.leo.garbage.sorting.TestSupport.click;
import static com.leo.garbage.sorting.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.ui.account.login.LoginActivity;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.index.PayResultActivity;
import com.leo.garbage.sorting.ui.index.TokenInvalid;
import com.leo.garbage.sorting.ui.index.TokenUserActivity;
import com.leo.garbage.sorting.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The mall and web pages with the jsCallApp bridge, and the WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPayTest {

    /**
     * A prepay order in the JSON form payByWx takes from a page. Its prepayid is the same string
     * weChatAnswers puts into the PayResp, so the answer refers to the order that was sent.
     */
    private static final String PREPAY = "{\"appid\":\"wx0\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx2017\","
            + "\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1412000000\",\"package\":\"Sign=WXPay\",\"sign\":\"C380BEC2\"}";

    /**
     * The application's shadow grants the permissions, and it also records activities started from
     * a plain Context, as MMessageActV2.send does.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<IndexActivity> homeController;
    private IndexActivity home;
    /**
     * Query appended to the mall and order URLs, e.g. "?uid=" + id + "&token=" + token. Assertions
     * compare whole URLs, so a change to this format breaks all of them.
     */
    private String auth;

    @Before
    public void setUp() {
        // The seed user is signed in before the shell is built, so the URLs its tabs load can
        // carry this user's id and token.
        UserInfoBean user = TestSupport.signInSeedUser();
        auth = "?uid=" + user.getData().getId() + "&token=" + user.getData().getToken();
        // Granted before the activity is created and resumed, so any permission check during
        // start-up passes without a prompt.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // setup() drives the activity through create, start, resume and visible, so its tabs exist
        // when a test starts.
        homeController = Robolectric.buildActivity(IndexActivity.class).setup();
        home = homeController.get();
    }

    @After
    public void tearDown() {
        homeController.destroy();   // its tabs stop listening for payment answers
    }

    /**
     * The mall tab and the page activities share the id R.id.webView. The lookup runs only after
     * the tab switch has been clicked and given 100 ms to settle, so it finds the mall's WebView.
     */
    private WebView mall() {
        home.findViewById(R.id.nav_item_mall).performClick();
        TestSupport.settle(100);
        return home.findViewById(R.id.webView);
    }

    private static TokenInvalid bridge(WebView web) {
        // Robolectric's WebView shadow keeps each object passed to addJavascriptInterface under
        // its name. The cast assumes the object registered as "jsCallApp" is a TokenInvalid.
        return (TokenInvalid) shadowOf(web).getJavascriptInterface("jsCallApp");
    }

    /** Calls the bridge as a page's script does: on WebView's own "JavaBridge" thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // A real page's calls never arrive on the main looper. Running them on their own thread
        // shows whether the bridge methods hand UI work back to the main thread themselves.
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(() -> {
            call.run();
            done.countDown();
        });
        // Fails the test if the bridge call does not return within 5 seconds, e.g. if it blocks
        // waiting on the main thread.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // quitSafely lets messages already queued on the thread finish first; the following settle
        // then runs what the call posted to the main thread.
        thread.quitSafely();
        TestSupport.settle(100);
    }

    /** WeChat hands the payment's answer to the app's WXPayEntryActivity through its SDK channel (-2: left unpaid). */
    private void weChatAnswers(int errCode) {
        // errCode 0 is the paid answer and -2 the unpaid one, as the two payment tests use them.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx2017";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        // The response fields go into the same bundle that the channel delivers as the started
        // intent's extras.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        // send starts an activity from the application rather than from home, so the intent is
        // read from the application's shadow.
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        // The entry activity is expected to handle the answer and finish in the same setup() pass;
        // the settle after it lets the pages react before the toasts are checked.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        TestSupport.settle(100);
    }

    @Test
    public void mallLoadsWithTokenAndAnswersItsBridge() throws Exception {
        WebView web = mall();
        String start = "https://mall.example/wap/mall/index.html" + auth;
        // The mall starts at its index page with the user's query appended, exactly as auth builds
        // it.
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // other schemes are swallowed; an Alipay H5 cashier link is not taken by the stand-in (unpaid) and loads in place
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
        // The last loaded URL is still start, so the true return means the scheme link was
        // swallowed and not loaded into the WebView.
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        String cashier = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=RZ11";
        client.shouldOverrideUrlLoading(web, cashier);
        // The cashier link went through the client's own loadUrl, since the shadow records only
        // loadUrl calls as the last loaded URL.
        assertEquals(cashier, shadowOf(web).getLastLoadedUrl());
        TokenInvalid js = bridge(web);
        fromPage(js::exit);   // back to the start page
        assertEquals(start, shadowOf(web).getLastLoadedUrl());

        // Three history entries, so that before the call the WebView could go back.
        shadowOf(web).pushEntryToHistory(start);
        shadowOf(web).pushEntryToHistory("http://mall.example/wap/mall/goods.html");
        shadowOf(web).pushEntryToHistory("http://mall.example/wap/mall/cart.html");
        fromPage(js::loadFirstUrl);
        // canGoBack being false shows loadFirstUrl also clears the history, not only reloads the
        // start page.
        assertFalse(web.canGoBack());
        fromPage(() -> js.payByWx(""));
        // An empty string is not a usable prepay order, so payByWx reports a server error and
        // opens nothing.
        assertEquals("服务器返回错误", ShadowToast.getTextOfLatestToast());

        // logOut(): the user is signed out and the home screen gives way to sign-in (TokenInvalidEvent)
        fromPage(js::logOut);
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isUserLogin());
        // The sign-in screen is started from home, and home itself finishes, so Back cannot return
        // to the signed-out shell.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void webPagesShowErrorViewAndRetry() {
        WebView web = mall();
        View error = home.findViewById(R.id.tv_load_error);
        // The first call uses the URL the mall last loaded.
        failLoad(web, shadowOf(web).getLastLoadedUrl(), false);   // one image of the page: the page stays
        assertEquals(View.GONE, error.getVisibility());
        // Only a failure of the main frame replaces the page: the error view shows and the WebView
        // hides.
        failLoad(web, shadowOf(web).getLastLoadedUrl(), true);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        click(error);
        // One click on the error view gives exactly one reload() and swaps the two views back.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        String url = "https://www.shop.example/wap/mall/myAddress.html" + auth;
        ActivityController<TokenUserActivity> page = Robolectric.buildActivity(TokenUserActivity.class,
                new Intent(app, TokenUserActivity.class).putExtra(TokenUserActivity.WEB_URL, url)).setup();
        // baseWebview is read directly from the activity; it is the view whose loads and callbacks
        // the rest of the test checks.
        WebView pageWeb = page.get().baseWebview;
        assertEquals(url, shadowOf(pageWeb).getLastLoadedUrl());
        View pageError = page.get().findViewById(R.id.tv_load_error);
        failLoad(pageWeb, url, false);
        assertEquals(View.GONE, pageError.getVisibility());
        failLoad(pageWeb, url, true);
        assertEquals(View.VISIBLE, pageError.getVisibility());
        // On a page activity a main-frame failure also retitles the top bar.
        assertEquals("加载出错", text(page.get().findViewById(R.id.too_bar), R.id.bar_title_tv));
        click(pageError);
        assertEquals(1, shadowOf(pageWeb).getReloadInvocations());
        // The page reports the reloaded URL as finished before the error view is checked again.
        shadowOf(pageWeb).getWebViewClient().onPageFinished(pageWeb, url);
        assertEquals(View.GONE, pageError.getVisibility());
        page.destroy();
    }

    private static void failLoad(WebView web, String url, boolean mainFrame) {
        // Calls the client the way WebView does for a failed load: the request error first, then
        // the end of the load for the same URL. The finish handler must leave a main-frame error
        // showing.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            // mainFrame picks between a failed sub-resource, such as an image, and a failed page.
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            // A host-lookup failure, the error a page gets when its host cannot be resolved.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        client.onPageFinished(web, url);
        // Runs whatever the two callbacks posted to the main thread before the caller checks
        // visibility.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderPageFollowsALinkOnceAndBackStepsOnePage() {
        String url = "https://www.shop.example/wap/mall/myOrder.html" + auth;
        ActivityController<TokenUserActivity> page = Robolectric.buildActivity(TokenUserActivity.class,
                new Intent(app, TokenUserActivity.class).putExtra(TokenUserActivity.WEB_URL, url)).setup();
        WebView web = page.get().baseWebview;
        String goods = "https://mall.example/wap/mall/goods.html?id=7";
        // the client loads the link itself and says so, or WebView would load it a second time
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goods));
        // The client loaded the link with loadUrl itself, which the shadow records.
        assertEquals(goods, shadowOf(web).getLastLoadedUrl());
        // History of three entries: the order page, the goods page and an anchor on it.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(goods);
        shadowOf(web).pushEntryToHistory(goods + "#reviews");
        // one press of the back key sends it down, then up: one step back
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // The DOWN event is consumed (true), so the activity's own Back handling does not also
        // run.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Across both events goBack ran once, so only one of DOWN and UP steps back.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.destroy();
    }

    @Test
    public void paidInMallShowsSuccessAndMyOrders() throws Exception {
        WebView web = mall();
        fromPage(() -> bridge(web).payByWx(PREPAY));
        weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The result screen is started from home, not from the WebView's page.
        Intent result = shadowOf(home).getNextStartedActivity();
        // After a successful payment the mall reloads its start page with the same query.
        assertEquals("https://mall.example/wap/mall/index.html" + auth, shadowOf(web).getLastLoadedUrl());
        PayResultActivity pay = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        TestSupport.screenshot(pay, "pay-result-paid");
        assertEquals("支付成功", text(pay.getWindow().getDecorView(), R.id.tv_status));
        // On success the button offers the order list.
        assertEquals("我的订单", text(pay.getWindow().getDecorView(), R.id.tv_commit));
        click(pay.findViewById(R.id.tv_commit));
        assertTrue(pay.isFinishing());
        // Clicking it finishes the result screen and opens the order page with the user's query.
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(TokenUserActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("https://www.shop.example/wap/mall/myOrder.html" + auth, orders.getStringExtra(TokenUserActivity.WEB_URL));
    }

    @Test
    public void unpaidOrderShowsFailure() throws Exception {
        // The mall tab is opened as well, so more than one page may start a result screen when
        // WeChat answers. The loop below tells them apart by the fromOrder extra.
        mall();
        home.findViewById(R.id.nav_item_mine).performClick();
        TestSupport.settle(100);
        // The order entry on the mine tab opens a TokenUserActivity; its intent is taken from home
        // and built here.
        click(home.findViewById(R.id.tv_order));
        ActivityController<TokenUserActivity> page = Robolectric.buildActivity(TokenUserActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        TokenInvalid js = bridge(page.get().baseWebview);
        fromPage(() -> js.payByWx(""));
        // The order page's empty-input message is "服务器返回", which differs from the mall's
        // "服务器返回错误".
        assertEquals("服务器返回", ShadowToast.getTextOfLatestToast());
        fromPage(() -> js.payByWx(PREPAY));
        weChatAnswers(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // the order page that paid shows the failure (fromOrder)
        Intent result = null;
        // Drains every intent started since the last read. Each must be a PayResultActivity, and
        // the last one with fromOrder true is kept.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
            if (next.getBooleanExtra("fromOrder", false)) result = next;
        }
        // "result" defaults to true here, so this passes only if the intent explicitly carries
        // false.
        assertFalse(result.getBooleanExtra("result", true));
        PayResultActivity pay = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        TestSupport.screenshot(pay, "pay-result-unpaid");
        View root = pay.getWindow().getDecorView();
        assertEquals("支付失败", text(root, R.id.tv_status));
        assertEquals("支付失败，返回重新支付！", text(root, R.id.tv_hint));
        assertEquals("返回", text(root, R.id.tv_commit));
        click(pay.findViewById(R.id.tv_commit));
        assertTrue(pay.isFinishing());
        // Unlike "我的订单", the "返回" button only finishes and starts nothing.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // On a page activity exit finishes the activity, while in the mall tab it reloads the
        // start page.
        fromPage(js::exit);
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
