/*
 * Drives the account screens under Robolectric against a StubServer reached through NetUtils, and
 * checks toasts, started intents and the signed-in user that UserManager holds. Each test first
 * sets the sign-in state through TestSupport (signOut, signIn, signInSeedUser). Screens are opened
 * with open or followed with follow, and both record every activity in opened so closeScreens can
 * unregister them from the default EventBus after the test. Server replies arrive asynchronously,
 * so a step that sends a request is followed by TestSupport.idleUntil before any assertion. New
 * phone numbers come from freshMobile, whose counter is static, so numbers stay distinct across
 * all tests in one JVM.
 */
package com.leo.garbage.sorting.account;

import static com.leo.garbage.sorting.TestSupport.click;
import static com.leo.garbage.sorting.TestSupport.dialog;
import static com.leo.garbage.sorting.TestSupport.tap;
import static com.leo.garbage.sorting.TestSupport.toastIs;
import static com.leo.garbage.sorting.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.leo.garbage.sorting.MainActivity;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.net.Api;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.base.BaseWebActivity;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.ui.account.SearchActivity;
import com.leo.garbage.sorting.ui.account.SearchRoomNumberActivity;
import com.leo.garbage.sorting.ui.account.binduser.BindUserActivity;
import com.leo.garbage.sorting.ui.account.forgetpwd.ForgetPwdActivity;
import com.leo.garbage.sorting.ui.account.login.LoginActivity;
import com.leo.garbage.sorting.ui.account.register.RegisterActivity;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.setup.SetupActivity;
import com.leo.garbage.sorting.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** Log in, register, passwords, WeChat sign-in, settings and expired sign-in, through their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    /**
     * Seeded from the clock's nanoseconds modulo 100000, so each run starts somewhere in 0..99999
     * rather than at zero. The field is static, so it keeps counting across test instances in the
     * same JVM.
     */
    private static int next = (int) (System.nanoTime() % 100000);

    /** A phone number nobody has registered yet on the stand-in server (which lives as long as the JVM). */
    private static String freshMobile() {
        // Increments first, then pads to seven digits after the four-digit prefix, giving an
        // 11-digit number: with next at 41 this returns 13700000042.
        return String.format("1370%07d", ++next);
    }

    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test
     * and only holds that test's screens.
     */
    private final List<Activity> opened = new ArrayList<>();

    /** Screens left open by a test must not hear the next test's events. */
    @After
    public void closeScreens() {
        // Checks isRegistered first, so screens that never subscribed are skipped.
        for (Activity a : opened) if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before returning it. The
        // intent may be null for screens that read no extras, as the login screen does here.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(a);
        return a;
    }

    private Activity follow(Activity from) throws Exception {
        // Takes the activity that from last asked to start, and records it like open does so that
        // its EventBus registration is undone too.
        Activity a = TestSupport.followStart(from);
        opened.add(a);
        return a;
    }

    private LoginActivity login() {
        // Clears any sign-in left by an earlier test, so the login screen always starts signed
        // out.
        TestSupport.signOut();
        return open(LoginActivity.class, null);
    }

    private static String toast() {
        // Only the latest toast is kept, so each check must come right after the step that shows
        // it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent started(Activity from, Class<?> expected) {
        // Consumes the next queued start, so a second call returns the one after it. If nothing
        // was started, next is null and getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Registers a user through the API (for tests that need an account of their own), returning its mobile. */
    private static String newUser(String password) {
        StubServer server = TestSupport.server();
        TestSupport.signOut();
        String mobile = freshMobile();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", 1);
        // Asks for an SMS code of type 1, the same type the register screen's code is read under,
        // and blocks on the reply. The code itself is read back from the server, not taken from
        // the reply.
        NetUtils.getApi().getCode(NetUtils.getRequestBody(map)).blockingFirst();
        map.clear();
        map.put("mobile", mobile);
        map.put("code", server.smsCode(mobile, 1));
        map.put("password", password);
        map.put("userType", 0);
        // "0" is the success code; any other reply fails the test here instead of later in the
        // caller.
        assertEquals("0", NetUtils.getApi().register(NetUtils.getRequestBody(map)).blockingFirst().getCode());
        return mobile;
    }

    /** What the WeChat app sends back after the user agrees: a SendAuth response to the app's wxapi.WXEntryActivity. */
    private void weChatAnswers(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_login";
        Bundle bundle = new Bundle();
        // Writes the response fields into the bundle that travels to the app's WeChat entry
        // screen.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send must report success. It starts an activity on the application, and the shadow
        // records that intent, which the next line takes.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The entry screen must finish as soon as it has handled the response; the sign-in then
        // carries on from the login screen that is still open.
        assertTrue(open(WXEntryActivity.class, intent).isFinishing());
    }

    // ---------------------------------------------------------------- log in

    /** A page of 20 made-up rows under the key, as the unit and room lists give them. */
    private static String fullPage(String key) {
        StringBuilder items = new StringBuilder();
        // Builds ids x1..x20, each with the key set to its own number as text. For k = 2 this adds
        // ,{"id":"x2","name":"2"}; only the first row gets no leading comma.
        for (int k = 1; k <= 20; k++) items.append(k > 1 ? "," : "").append("{\"id\":\"x").append(k).append("\",\"").append(key).append("\":\"").append(k).append("\"}");
        // Twenty rows make a full page, so the list expects more and asks for the next page once
        // it is scrolled to the end.
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"items\":[" + items + "]}}";
    }

    /** Scrolls the list of the screen to its end, where the next page is asked for, which the server refuses. */
    private static void nextPageFails(Activity screen, String call) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // More than 20 items means the 20 data rows plus the footer that follows them at position
        // 20.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 20);
        // The refusal is queued only after the first page shows, so it hits the next-page request
        // and not the first load.
        TestSupport.server().answerOnce(call, "{\"code\":\"1\",\"msg\":\"网络繁忙\"}");
        list.scrollToPosition(20);
        TestSupport.idleUntil(() -> "网络繁忙".equals(toast()));
        // Lets the footer re-render its failed state before its text is read.
        TestSupport.settle(50);
        // Position 20 is the footer after the 20 data rows; after the failure it must show the
        // retry prompt.
        assertEquals("加载失败，点击重试", ((TextView) list.getLayoutManager().findViewByPosition(20)).getText().toString());
    }

    @Test
    public void aRefusedNextPageOffersARetry() {
        TestSupport.signOut();
        TestSupport.server().answerOnce(Api.GET_UNIT_LIST, fullPage("name"));
        // Runs the same check on both searches, each given its own full first page under the key
        // its rows display.
        nextPageFails(open(SearchActivity.class, new Intent().putExtra("type", 10).putExtra("province", "广东省")
                .putExtra("city", "深圳市").putExtra("district", "南山区")), Api.GET_UNIT_LIST);
        TestSupport.server().answerOnce(Api.GET_UNIT_ROOM, fullPage("room"));
        nextPageFails(open(SearchRoomNumberActivity.class, new Intent().putExtra("unitId", "c1").putExtra("area", "A")
                .putExtra("building", "1")), Api.GET_UNIT_ROOM);
    }

    @Test
    public void logInOpensHome() throws Exception {
        LoginActivity login = login();
        TestSupport.screenshot(login, "login");
        type(login, R.id.edt_phone, StubServer.SEED_MOBILE);
        type(login, R.id.edt_pwd, StubServer.SEED_PASSWORD);
        click(login, R.id.btn_login);
        // Login answers asynchronously, so the test waits for the screen to close before it reads
        // the toast.
        TestSupport.idleUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        // The extra's default here is true, so the check passes only if the extra is present and
        // false.
        assertFalse(started(login, IndexActivity.class).getBooleanExtra(MainActivity.IS_FIRST_START, true));
        assertEquals(StubServer.SEED_MOBILE, UserManager.getInstance().getUser().getData().getMobile());
    }

    @Test
    public void logInRefusesBadPhoneEmptyAndWrongPassword() {
        LoginActivity login = login();
        // Seven digits fail the phone check locally, so the toast can be read at once. The wrong
        // password at 204 needs a server round trip and is checked with toastIs instead.
        type(login, R.id.edt_phone, "1380013");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.edt_phone, StubServer.SEED_MOBILE);
        click(login, R.id.btn_login);
        // The phone is now valid but the password field is still empty.
        assertEquals("请输入正确的密码", toast());
        type(login, R.id.edt_pwd, "654321");
        click(login, R.id.btn_login);
        toastIs("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isUserLogin());
    }

    // ---------------------------------------------------------------- register

    @Test
    public void registerAsResidentOpensHomeAndClosesLogin() throws Exception {
        StubServer server = TestSupport.server();
        LoginActivity login = login();
        click(login, R.id.btn_to_register);
        Activity reg = follow(login);
        assertTrue(reg instanceof RegisterActivity);
        TestSupport.screenshot(reg, "register");
        String mobile = freshMobile();
        type(reg, R.id.edt_phone, mobile);
        click(reg, R.id.btn_send_code);
        toastIs("发送成功");
        // The send button must now show a countdown between 110 and 129 followed by the seconds
        // sign, which shows that the resend timer started.
        assertTrue(((TextView) reg.findViewById(R.id.btn_send_code)).getText().toString().matches("1[12]\\d秒"));
        type(reg, R.id.edt_verify_code, server.smsCode(mobile, 1));
        type(reg, R.id.edt_pwd, "abc123");
        type(reg, R.id.edt_pwd_again, "abc123");

        click(reg, R.id.tv_user_type);
        tap(null, "居民用户");
        // Picking this user type reveals the address and area section that the following steps
        // fill in.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.lay_area_name).getVisibility());
        click(reg, R.id.tv_address);
        // Accepts the picker's initial selection, which the next line expects to be that region.
        tap(null, "确定");
        assertEquals("广东省-深圳市-南山区", ((TextView) reg.findViewById(R.id.tv_address)).getText().toString());

        click(reg, R.id.tv_area);
        // Tapping the area field starts the search screen; the row picked there is written back
        // into the register form.
        Activity search = follow(reg);
        assertTrue(search instanceof SearchActivity);
        tap(search.getWindow().getDecorView(), "阳光花园");
        assertEquals("阳光花园", ((TextView) reg.findViewById(R.id.tv_area)).getText().toString());
        click(reg, R.id.tv_area1);
        tap(null, "A");
        click(reg, R.id.edt_build);
        tap(null, "1");
        click(reg, R.id.edt_home_number);
        Activity rooms = follow(reg);
        assertTrue(rooms instanceof SearchRoomNumberActivity);
        tap(rooms.getWindow().getDecorView(), "102");
        assertEquals("102", ((TextView) reg.findViewById(R.id.edt_home_number)).getText().toString());

        click(reg, R.id.btn_rigister);
        // The agreement box starts unchecked, so the first press only shows this toast and sends
        // nothing.
        assertEquals("请阅读并同意《智源生活用户协议》", toast());
        ((CheckBox) reg.findViewById(R.id.radio_read_)).setChecked(true);
        click(reg, R.id.btn_rigister);
        TestSupport.idleUntil(reg::isFinishing);
        assertEquals("注册成功", toast());
        started(reg, IndexActivity.class);
        // Registering also closes the login screen, after filling its phone field with the new
        // number.
        assertTrue(login.isFinishing());
        assertEquals(mobile, ((TextView) login.findViewById(R.id.edt_phone)).getText().toString());
        // The user type picked in the dialog is stored as 1, and the room picked on the room
        // screen is stored as the room.
        assertEquals(1, UserManager.getInstance().getUser().getData().getUserType());
        assertEquals("102", UserManager.getInstance().getUser().getData().getRoom());
    }

    @Test
    public void registerRefusesWrongSmsCode() {
        TestSupport.signOut();
        RegisterActivity reg = open(RegisterActivity.class, null);
        String mobile = freshMobile();
        type(reg, R.id.edt_phone, mobile);
        click(reg, R.id.btn_send_code);
        toastIs("发送成功");
        String sent = TestSupport.server().smsCode(mobile, 1);
        // Types a code that always differs from the issued one: if the server sent 000000 it types
        // 000001, otherwise 000000.
        type(reg, R.id.edt_verify_code, sent.equals("000000") ? "000001" : "000000");
        type(reg, R.id.edt_pwd, "abc123");
        type(reg, R.id.edt_pwd_again, "abc124");
        // The agreement box is still unchecked here, yet the mismatch message shows, so the
        // repeat-password check runs before the agreement check.
        click(reg, R.id.btn_rigister);
        assertEquals("两次密码必须一致", toast());
        type(reg, R.id.edt_pwd_again, "abc123");
        ((CheckBox) reg.findViewById(R.id.radio_read_)).setChecked(true);
        click(reg, R.id.btn_rigister);
        // Everything local now passes, so the refusal comes from the server and the screen stays
        // open.
        toastIs("验证码错误");
        assertFalse(reg.isFinishing());
        assertFalse(UserManager.getInstance().isUserLogin());
    }

    // ---------------------------------------------------------------- passwords

    @Test
    public void forgottenPasswordIsResetThenChangedWhenSignedIn() throws Exception {
        StubServer server = TestSupport.server();
        // Uses an account of its own so that changing its password leaves the seed user's login
        // intact for the other tests.
        String mobile = newUser("old123");
        LoginActivity login = login();
        click(login, R.id.btn_getBack_pwd);
        Activity forget = follow(login);
        assertTrue(forget instanceof ForgetPwdActivity);
        type(forget, R.id.edt_phone, mobile);
        click(forget, R.id.btn_send_code);
        // The reset screen requests a code of type 2. No toast is checked, so the test waits until
        // the server has issued that code.
        TestSupport.idleUntil(() -> server.smsCode(mobile, 2) != null);
        type(forget, R.id.edt_verify_code, server.smsCode(mobile, 2));
        type(forget, R.id.edt_pwd, "new123");
        type(forget, R.id.edt_pwd_again, "new123");
        click(forget, R.id.btn_rigister);
        TestSupport.idleUntil(forget::isFinishing);
        assertEquals("修改成功", toast());

        // Signing in with the new password shows that the reset reached the server.
        TestSupport.signIn(mobile, "new123");
        Bundle bundle = new Bundle();
        // With type 1 the same screen becomes a change-password form: the phone row is hidden and
        // the old password is asked for instead.
        bundle.putInt("type", 1);
        Activity alter = open(ForgetPwdActivity.class, new Intent().putExtras(bundle));
        assertEquals(View.GONE, alter.findViewById(R.id.lay_phone).getVisibility());
        type(alter, R.id.edt_old_pwd, "new123");
        type(alter, R.id.edt_pwd, "new456");
        type(alter, R.id.edt_pwd_again, "new456");
        click(alter, R.id.btn_rigister);
        TestSupport.idleUntil(alter::isFinishing);
        assertEquals("修改成功", toast());
        TestSupport.signIn(mobile, "new456");
    }

    // ---------------------------------------------------------------- WeChat

    @Test
    public void weChatSignInBindsAnAccountThenSignsStraightIn() throws Exception {
        String mobile = newUser("wx1234");
        // The code is built from the fresh mobile, so it is distinct for each run.
        String code = "bind" + mobile;
        LoginActivity login = login();
        click(login, R.id.iv_wx);
        weChatAnswers(code);
        // The first answer for this code starts a new screen from the login screen, followed here
        // to the bind screen.
        TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity bind = follow(login);
        assertTrue(bind instanceof BindUserActivity);
        type(bind, R.id.edt_phone, mobile);
        click(bind, R.id.btn_login);
        // An empty password is refused locally, before any request.
        assertEquals("请输入密码", toast());
        type(bind, R.id.edt_pwd, "wx1234");
        click(bind, R.id.btn_login);
        TestSupport.idleUntil(bind::isFinishing);
        assertEquals("登录成功", toast());
        started(bind, IndexActivity.class);
        assertTrue(login.isFinishing());

        LoginActivity again = login();
        // No tap on the WeChat button is needed this time; the entry screen's answer alone makes
        // the open login screen sign in and close, without the bind step.
        weChatAnswers(code);
        TestSupport.idleUntil(again::isFinishing);
        started(again, IndexActivity.class);
        assertEquals(mobile, UserManager.getInstance().getUser().getData().getMobile());
    }

    @Test
    public void weChatSignInRegistersANewAccount() throws Exception {
        StubServer server = TestSupport.server();
        // freshMobile is used here only to make a distinct code; the account gets a second fresh
        // mobile below.
        String code = "reg" + freshMobile();
        LoginActivity login = login();
        weChatAnswers(code);
        TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity bind = follow(login);
        click(bind, R.id.btn_to_register);
        Activity reg = follow(bind);
        String mobile = freshMobile();
        type(reg, R.id.edt_phone, mobile);
        click(reg, R.id.btn_send_code);
        toastIs("发送成功");
        type(reg, R.id.edt_verify_code, server.smsCode(mobile, 1));
        type(reg, R.id.edt_pwd, "abc123");
        type(reg, R.id.edt_pwd_again, "abc123");
        ((CheckBox) reg.findViewById(R.id.radio_read_)).setChecked(true);
        click(reg, R.id.btn_rigister);
        TestSupport.idleUntil(reg::isFinishing);
        started(reg, IndexActivity.class);
        // Registering from the bind screen closes the register, bind and login screens together.
        assertTrue(bind.isFinishing() && login.isFinishing());

        LoginActivity again = login();
        weChatAnswers(code);
        TestSupport.idleUntil(again::isFinishing);
        // The same code now signs straight in as the account registered above.
        assertEquals(mobile, UserManager.getInstance().getUser().getData().getMobile());
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void settingsClearCacheCheckUpdateOpenPagesAndLogOut() throws Exception {
        TestSupport.signInSeedUser();
        // Writes 2048 bytes into the cache directory, so the size shown on opening is not zero.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html").toPath(), new byte[2048]);
        SetupActivity setup = open(SetupActivity.class, null);
        TestSupport.screenshot(setup, "settings");
        assertNotEquals("0B", ((TextView) setup.findViewById(R.id.tv_cache)).getText().toString());
        assertEquals("1.1.1", ((TextView) setup.findViewById(R.id.tv_version)).getText().toString());
        click(setup, R.id.lay_cache);
        // Confirms the clear-cache dialog, after which the size must read 0B.
        tap(null, "确定");
        assertEquals("0B", ((TextView) setup.findViewById(R.id.tv_cache)).getText().toString());
        click(setup, R.id.lay_version);
        // The update check answers asynchronously, so the test waits until the dialog's version
        // field shows the newer version.
        TestSupport.idleUntil(() -> {
            TextView version = dialog().findViewById(R.id.tv_new_version);
            return version != null && version.getText().toString().contains("1.2.0");
        });
        // Closed so that later lookups of the latest dialog do not find it.
        ShadowDialog.getLatestDialog().dismiss();
        click(setup, R.id.btn_about);
        assertEquals("http://www.sorting-app.example/wap/about.html",
                started(setup, BaseWebActivity.class).getStringExtra(BaseWebActivity.WEB_URL_KEY));
        click(setup, R.id.btn_logout);
        started(setup, LoginActivity.class);
        assertTrue(setup.isFinishing());
        assertFalse(UserManager.getInstance().isUserLogin());
    }

    // ---------------------------------------------------------------- expired sign-in

    @Test
    public void expiredSignInLeadsBackToLogin() {
        TestSupport.signInSeedUser();
        IndexActivity index = open(IndexActivity.class, null);
        // Signs out on the server only; UserManager on the client still holds the user.
        NetUtils.getApi().logOut(NetUtils.getRequestBody()).blockingFirst(); // the server forgets the sign-in
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // The password change needs a valid sign-in, so the server refuses it. The app then closes
        // home, opens login and clears the user.
        Activity alter = open(ForgetPwdActivity.class, new Intent().putExtras(bundle));
        type(alter, R.id.edt_old_pwd, StubServer.SEED_PASSWORD);
        type(alter, R.id.edt_pwd, "abc123");
        type(alter, R.id.edt_pwd_again, "abc123");
        click(alter, R.id.btn_rigister);
        // Waits on the home screen, not on the password screen, because the expired sign-in is
        // handled by closing home.
        TestSupport.idleUntil(index::isFinishing);
        assertEquals("登录已失效，请重新登录", toast());
        started(index, LoginActivity.class);
        assertFalse(UserManager.getInstance().isUserLogin());
    }
}
