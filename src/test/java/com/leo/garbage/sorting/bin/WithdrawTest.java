/*
 * Drives the withdrawal screens end to end under Robolectric. Each test signs in a seed account,
 * opens WithDrawActivity and waits for its hint to load before typing an amount and tapping a
 * payout button. Screens the app starts are read off the previous screen's shadow and built from
 * that exact intent by next, so every hop also checks which activity was asked for. Every
 * controller is recorded in started and torn down after the test. Dialogs are answered through
 * confirm, which waits until the newest one shows the expected question.
 */
package com.leo.garbage.sorting.bin;

import static com.leo.garbage.sorting.TestSupport.click;
import static com.leo.garbage.sorting.TestSupport.text;
import static com.leo.garbage.sorting.TestSupport.toastIs;
import static com.leo.garbage.sorting.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.ui.account.transaction.AliPayActivity;
import com.leo.garbage.sorting.ui.account.transaction.HistoryActivity;
import com.leo.garbage.sorting.ui.account.transaction.ResultActivity;
import com.leo.garbage.sorting.ui.account.transaction.WithDrawActivity;
import com.leo.garbage.sorting.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Withdraw points as cash to Alipay or WeChat (binding WeChat first), the history, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WithdrawTest {

    /** 36.00 yuan in points, no WeChat bound (a user of the stand-in server's seed data). */
    private static final String RICH = "13700137000", POOR = "13700137001";

    /**
     * Controllers of every activity this test has built, in build order. destroy walks this list
     * after each test, and the cancellation test removes its last entry when it destroys that
     * screen itself.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Pauses, stops and destroys each recorded screen in the order it was built.
     */
    @After
    public void destroy() {
        // the screens' EventBus subscriptions would outlive the test
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /**
     * Runs the activity through its full setup with the given intent, which may be null, and
     * registers the controller for teardown before returning the live activity.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Signs in with the fixed password and opens the withdrawal screen. The wait holds until
     * tv_max_hint has been filled, so the balance and the hint can be read right after.
     */
    private WithDrawActivity withdrawal(String mobile) {
        TestSupport.signIn(mobile, "123456");
        WithDrawActivity screen = start(WithDrawActivity.class, null);
        TestSupport.idleUntil(() -> !text(screen, R.id.tv_max_hint).isEmpty());
        return screen;
    }

    /**
     * Waits until from asks to start an activity, then consumes that intent and fails if it
     * targets any class but expected. It starts expected with that very intent so its extras
     * arrive as sent. The wait uses peek because get removes the intent from the queue.
     */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Taps the right button of the newest dialog after checking its question. */
    private static void confirm(String question) {
        // Polls until the latest dialog is showing and its tv_message equals the question. A
        // dialog that is absent, hidden or lacks the view counts as not there yet.
        TestSupport.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_message);
            return message != null && question.equals(message.getText().toString());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    /**
     * Withdraws 10.5 yuan to Alipay, then reopens the screen to check that the balance fell by
     * that amount and that the history's newest row records it.
     */
    @Test
    public void toAlipayThenSeeItInTheHistory() throws Exception {
        WithDrawActivity screen = withdrawal(RICH);
        // The balance before withdrawing is parsed as a number so the later comparison can use a
        // tolerance of 0.001.
        double before = Double.parseDouble(text(screen, R.id.tv_money_number));
        assertEquals("（金额不小于10.00元才可提现）", text(screen, R.id.tv_max_hint));
        TestSupport.screenshot(screen, "withdrawal");
        // The agreement link opens a rules dialog whose text starts with the rate of 100 points
        // per yuan, which gives the 1050 points expected in the history row.
        click(screen, R.id.tv_agreement);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) rules.findViewById(R.id.tv_content)).getText().toString().startsWith("1、100积分可兑换人民币1元"));
        // The rules dialog is closed before typing into the screen underneath.
        rules.findViewById(R.id.tv_sure).performClick();
        type(screen, R.id.edt_can_user, "10.5");
        click(screen, R.id.tv_alipay1);
        AliPayActivity alipay = next(screen, AliPayActivity.class);
        type(alipay, R.id.edt_alipay, "zhaoliu@example.com");
        click(alipay, R.id.tv_commit);
        ResultActivity result = next(alipay, ResultActivity.class);
        assertEquals("请到支付宝查询提现金额~", text(result, R.id.tv_hint));
        // A successful withdrawal finishes the form screen, so the second visit below builds a
        // fresh WithDrawActivity.
        assertTrue(screen.isFinishing());

        WithDrawActivity again = withdrawal(RICH);
        // Worked example: from the rich account's 36.00 the server now reports 25.50, which is
        // 36.00 minus 10.5.
        assertEquals(before - 10.5, Double.parseDouble(text(again, R.id.tv_money_number)), 0.001);
        click(again, R.id.bar_left_right);
        HistoryActivity history = next(again, HistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // Rows are bound only after the history request answers, so the test waits for at least
        // one child before reading the first row.
        TestSupport.idleUntil(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        // Joins five fields of the first row with spaces: channel, account in parentheses, status,
        // amount with two decimals, and the points taken, where 10.50 yuan is 1050 points.
        assertEquals("支付宝 (zhaoliu@example.com) 成功 ¥ 10.50 -1050积分", ((TextView) row.findViewById(R.id.tv_type)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_account)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_money)).getText() + " " + ((TextView) row.findViewById(R.id.tv_integral)).getText());
    }

    /**
     * Withdrawing to WeChat from an account with no binding: the app asks to bind, takes the
     * authorization reply through WXEntryActivity, and then asks again before paying out.
     */
    @Test
    public void toWeChatBindsItFirst() throws Exception {
        WithDrawActivity screen = withdrawal(RICH);
        type(screen, R.id.edt_can_user, "10");
        click(screen, R.id.tv_weixin);
        confirm("请先绑定微信？");   // user/checkAuthWx answered 1013
        // WeChat answers the SendAuth request through WXEntryActivity, as the SDK delivers it
        SendAuth.Resp resp = new SendAuth.Resp();
        // Builds a successful SendAuth response carrying an authorization code and a state value.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "withdraw-wx";
        resp.state = "app_wechat";
        // toBundle writes the response fields into the extras that the entry activity reads.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The same content, version and package values are passed both as extras and to the
        // checksum call, so a change to one must be made in both places.
        String content = "weixin://sendresp", wx = "com.tencent.mm";
        int sdk = 0x27000D00;
        Intent fromWx = new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", wx)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, wx));
        // WXEntryActivity finishes once it has handled the reply, and the withdrawal screen then
        // asks its confirm question again.
        assertTrue(start(WXEntryActivity.class, fromWx).isFinishing());
        confirm("提现到绑定的微信钱包？");   // bound, asked again
        // The confirmed payout opens ResultActivity from the original withdrawal screen, not from
        // the entry activity.
        ResultActivity result = next(screen, ResultActivity.class);
        assertEquals("请到微信查询提现金额~", text(result, R.id.tv_hint));
    }

    /**
     * Each input check stops the withdrawal with a toast before any screen opens. A commit whose
     * screen is destroyed mid-request must then neither crash nor open the result.
     */
    @Test
    public void checksBeforeAnyCashMoves() throws Exception {
        // One yuan is under the 10.00 minimum shown in the hint, so the poor account gets the
        // minimum toast.
        WithDrawActivity poor = withdrawal(POOR);
        type(poor, R.id.edt_can_user, "1");
        click(poor, R.id.tv_alipay1);
        assertEquals("不满足最低提现额度", ShadowToast.getTextOfLatestToast());

        WithDrawActivity screen = withdrawal(RICH);
        // With no amount typed, the empty-field toast appears.
        click(screen, R.id.tv_alipay1);
        assertEquals("请输入要提现的额度", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_can_user, "999");
        click(screen, R.id.tv_weixin);
        // An amount of 999 exceeds the balance, so the toast names the balance as the maximum. The
        // expected text goes through Double.parseDouble and string concatenation, so a displayed
        // 36.00 becomes 36.0.
        assertEquals("最多提现" + Double.parseDouble(text(screen, R.id.tv_money_number)) + "元", ShadowToast.getTextOfLatestToast());
        // an amount below the minimum stops here, though the balance is enough
        type(screen, R.id.edt_can_user, "5");
        click(screen, R.id.tv_alipay1);
        assertEquals("不满足最低提现额度", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts asked for another activity.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        type(screen, R.id.edt_can_user, "10");
        click(screen, R.id.tv_alipay1);
        AliPayActivity alipay = next(screen, AliPayActivity.class);
        // A single space counts as no account.
        type(alipay, R.id.edt_alipay, " ");
        click(alipay, R.id.tv_commit);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        // left while the request runs: its answer no longer reaches the closed screen
        type(alipay, R.id.edt_alipay, "zhaoliu@example.com");
        TestSupport.noCrash(() -> {
            alipay.findViewById(R.id.tv_commit).performClick();
            // This screen is destroyed by hand, so its controller is dropped from started to keep
            // destroy from tearing it down a second time.
            started.remove(started.size() - 1);
            ReflectionHelpers.callInstanceMethod(alipay, "performDestroy");   // before the main thread handles the answer
            // Gives the pending request half a second to answer while the screen is already
            // destroyed.
            TestSupport.settle(500);
        });
        // The late answer did not start ResultActivity.
        assertNull(shadowOf(alipay).peekNextStartedActivity());
    }
}
