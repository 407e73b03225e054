/*
 * Exercises IndexActivity, the signed-in home shell, with a seed user and camera, location and
 * storage permissions granted before it is built. Tabs live in the R.id.fragment container and are
 * switched by hiding and showing them. current finds the visible tab, and tab taps a nav item,
 * settles and returns the new one. Started screens are read from the home activity's shadow, so
 * each opening click is followed by taking exactly one intent. The controller made in setUp is
 * destroyed after every test so its fragments stop receiving EventBus posts.
 */
package com.leo.garbage.sorting.home;

import static com.leo.garbage.sorting.TestSupport.click;
import static com.leo.garbage.sorting.TestSupport.idleUntil;
import static com.leo.garbage.sorting.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.base.BaseWebActivity;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.event.AddMemberEvent;
import com.leo.garbage.sorting.event.BadgeEvent;
import com.leo.garbage.sorting.event.SoreEvent;
import com.leo.garbage.sorting.event.UpdateUserMsgEvent;
import com.leo.garbage.sorting.ui.CaptureActivity;
import com.leo.garbage.sorting.ui.account.FeedBackActivity;
import com.leo.garbage.sorting.ui.account.MemberListActivity;
import com.leo.garbage.sorting.ui.account.MessageActivity;
import com.leo.garbage.sorting.ui.account.MyQzCodeActivity;
import com.leo.garbage.sorting.ui.account.RecordActivity;
import com.leo.garbage.sorting.ui.account.ScoreActivity;
import com.leo.garbage.sorting.ui.account.forgetpwd.ForgetPwdActivity;
import com.leo.garbage.sorting.ui.account.msg.MsgActivity;
import com.leo.garbage.sorting.ui.account.transaction.WithDrawActivity;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.index.TokenUserActivity;
import com.leo.garbage.sorting.ui.index.dustbin.DustbinFragment;
import com.leo.garbage.sorting.ui.index.mall.MallFragment;
import com.leo.garbage.sorting.ui.index.mine.MineFragment;
import com.leo.garbage.sorting.ui.index.sort.SortFragment;
import com.leo.garbage.sorting.ui.setup.SetupActivity;

import org.greenrobot.eventbus.EventBus;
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

import java.lang.reflect.Field;

import q.rorbin.badgeview.Badge;

/** The home shell with its four tabs, the sort tab and the mine tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * The signed-in seed user, kept for the id and token that the shop links carry.
     */
    private UserInfoBean user;
    /**
     * Kept for teardown and for the pause and resume in eventsMarkTabsStale; home is the activity
     * it built.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity home;

    @Before
    public void setUp() {
        user = TestSupport.signInSeedUser();
        // Granting these before setup means the shell finds them already granted when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();   // its tabs stop listening to events
    }

    /**
     * Returns the visible fragment in the shell's content container, or null if there is none.
     * Hidden tabs stay attached, so isHidden has to be checked.
     */
    private Fragment current() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * Taps a navigation item and settles for 100 ms so the fragment transaction has run before the
     * new current tab is read.
     */
    private Fragment tab(int navId) {
        home.findViewById(navId).performClick();
        TestSupport.settle(100);
        return current();
    }

    /**
     * Consumes the next started intent, so each call must follow exactly one click that opens a
     * screen.
     */
    private String next() {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sends a full press, down then up, as hardware Back does; an activity acts on Back at key up.
     */
    private void back() {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Walks all four tabs, waiting for the sort and mine tabs' points to load. It then checks that
     * reselecting returns the same instances and that only the chosen nav item is selected.
     */
    @Test
    public void fourTabsSwitchAndReselect() throws Exception {
        // The map tab is the one shown on start.
        Fragment map = current();
        assertTrue(map instanceof DustbinFragment);
        TestSupport.screenshot(home, "home-map");
        Fragment sort = tab(R.id.nav_item_sort);
        assertTrue(sort instanceof SortFragment);
        assertTrue(map.isHidden());
        // 1715 is the seed user's point total as the server sends it.
        idleUntil(() -> "1715".equals(text(sort.getView(), R.id.tv_score)));
        TestSupport.screenshot(home, "home-sort");
        assertTrue(tab(R.id.nav_item_mall) instanceof MallFragment);
        TestSupport.screenshot(home, "home-mall");
        Fragment mine = tab(R.id.nav_item_mine);
        assertTrue(mine instanceof MineFragment);
        idleUntil(() -> "1715".equals(text(mine.getView(), R.id.tv_score)));
        TestSupport.screenshot(home, "home-mine");
        // reselecting keeps the tab; a tab shown again is the fragment made the first time
        assertSame(mine, tab(R.id.nav_item_mine));
        assertSame(sort, tab(R.id.nav_item_sort));
        assertTrue(home.findViewById(R.id.nav_item_sort).isSelected());
        assertFalse(home.findViewById(R.id.nav_item_mine).isSelected());
    }

    /**
     * On the mall tab, Back first goes back in the web view; after that, exiting takes two presses
     * within the window.
     */
    @Test
    public void backTwiceExits() {
        // on the mall tab Back first steps back through the web pages
        WebView web = tab(R.id.nav_item_mall).getView().findViewById(R.id.webView);
        // Gives the web view two history entries, the start page and a goods page, so the first
        // press has a page to go back to.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        // Calls the client as a link tap would, so the tab's web client sees the navigation.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mall.example/wap/mall/goods.html");
        shadowOf(web).pushEntryToHistory("http://mall.example/wap/mall/goods.html");
        back();
        // The first Back went to web history and showed no toast.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        back();
        // The second press, with no web history left, only arms the exit and shows the press-again
        // toast.
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        TestSupport.settle(3100);   // the window is 3 s
        // Once 3.1 s have passed the window has expired, so this press arms the exit again instead
        // of exiting, and the next press within 3 s finishes the activity.
        back();
        assertFalse(home.isFinishing());
        back();
        assertTrue(home.isFinishing());
    }

    /**
     * The sort tab's header and its toggle: the same tv_score shows either points or delivered
     * amount, and the title switches to match.
     */
    @Test
    public void sortTabShowsPointsAndDeliveries() {
        View v = tab(R.id.nav_item_sort).getView();
        idleUntil(() -> "1715".equals(text(v, R.id.tv_score)));
        assertEquals("张三", text(v, R.id.tv_name));
        assertEquals("阳光花园A分区1栋101房", text(v, R.id.tv_house));
        assertEquals("VIP2", text(v, R.id.tv_vip));
        assertEquals("总积分", text(v, R.id.tv_total_title));
        RecyclerView list = v.findViewById(R.id.recyclerView);
        // The list holds four entries from the seed data.
        assertEquals(4, list.getAdapter().getItemCount());
        // lay_myDelivery switches the figure to the delivered amount of 26.50, and lay_myIntegral
        // switches it back to 1715 points.
        click(v.findViewById(R.id.lay_myDelivery));
        idleUntil(() -> "投放量".equals(text(v, R.id.tv_total_title)));
        assertEquals("26.50", text(v, R.id.tv_score));
        click(v.findViewById(R.id.lay_myIntegral));
        assertEquals("1715", text(v, R.id.tv_score));

        // The more link opens the sorting guide in BaseWebActivity. Building that activity from
        // the sent intent shows which URL it loads.
        click(v.findViewById(R.id.lay_type_more));
        Intent guide = shadowOf(home).getNextStartedActivity();
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, guide).setup().get();
        assertEquals("http://www.garbage-sorting.example/wap/index.html", shadowOf(page.baseWebview).getLastLoadedUrl());
        click(v.findViewById(R.id.lay_capture));
        assertEquals(CaptureActivity.class.getName(), next());
    }

    /**
     * Checks the mine tab's summary, then that each entry point starts the expected screen.
     */
    @Test
    public void mineTabShowsSummaryAndOpensEveryScreen() {
        MineFragment mine = (MineFragment) tab(R.id.nav_item_mine);
        View v = mine.getView();
        // The wait covers both the points and the badge, which is read by reflection and is null
        // until it is set.
        idleUntil(() -> "1715".equals(text(v, R.id.tv_score)) && badge(mine) != null);
        assertEquals("张三", text(v, R.id.tv_name));
        assertEquals("26.50", text(v, R.id.tv_putin));
        assertEquals("3", text(v, R.id.tv_member));
        assertEquals(3, badge(mine).getBadgeNumber());   // unread notices

        // Pairs of view id and the activity its click should start, each checked in turn with
        // next.
        Object[][] entries = {{R.id.imageView_header, MsgActivity.class}, {R.id.tv_setup, SetupActivity.class},
                {R.id.lay_score, ScoreActivity.class}, {R.id.lay_putin, RecordActivity.class},
                {R.id.lay_member, MemberListActivity.class}, {R.id.tv_with_draw, WithDrawActivity.class},
                {R.id.tv_msg_, MessageActivity.class}, {R.id.btn_idea, FeedBackActivity.class},
                {R.id.btn_qr_code, MyQzCodeActivity.class}};
        for (Object[] e : entries) {
            click(v.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), next());
        }
        // Changing the password reuses ForgetPwdActivity with the int extra type set to 1;
        // getIntExtra would give the default 0 if the extra were missing.
        click(v.findViewById(R.id.btn_alter_pwd));
        Intent pwd = shadowOf(home).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), pwd.getComponent().getClassName());
        assertEquals(1, pwd.getIntExtra("type", 0));
        // The query suffix that the shop pages carry, built from the signed-in user's id and
        // token.
        String auth = "?uid=" + user.getData().getId() + "&token=" + user.getData().getToken();
        Object[][] pages = {{R.id.tv_order, "myOrder"}, {R.id.tv_collect, "myCollection"},
                {R.id.tv_address, "myAddress"}, {R.id.tv_history, "historical"}};
        // Each shop entry opens TokenUserActivity with its page name and the same suffix in the
        // URL.
        for (Object[] p : pages) {
            click(v.findViewById((Integer) p[0]));
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(TokenUserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://www.shop.example/wap/mall/" + p[1] + ".html" + auth,
                    page.getStringExtra(TokenUserActivity.WEB_URL));
        }
    }

    /**
     * EventBus posts change the mine tab at once, and mark the sort tab to reload when it is next
     * shown or when home resumes.
     */
    @Test
    public void eventsMarkTabsStale() {
        MineFragment mine = (MineFragment) tab(R.id.nav_item_mine);
        View v = mine.getView();
        idleUntil(() -> "1715".equals(text(v, R.id.tv_score)) && badge(mine) != null);
        // AddMemberEvent(1) raises the member count from 3 to 4.
        EventBus.getDefault().post(new AddMemberEvent(1));
        assertEquals("4", text(v, R.id.tv_member));
        // A BadgeEvent lowers the unread count from 3 to 2.
        EventBus.getDefault().post(new BadgeEvent());
        assertEquals(2, badge(mine).getBadgeNumber());

        // a delivery (SoreEvent) while the sort tab is hidden reloads its numbers when it is shown again
        View sort = tab(R.id.nav_item_sort).getView();
        idleUntil(() -> "1715".equals(text(sort, R.id.tv_score)));
        tab(R.id.nav_item_mine);
        ((TextView) sort.findViewById(R.id.tv_score)).setText("");
        EventBus.getDefault().post(new SoreEvent());
        tab(R.id.nav_item_sort);
        idleUntil(() -> "1715".equals(text(sort, R.id.tv_score)));

        // a profile change (UpdateUserMsgEvent) reloads the header when the home screen comes back
        ((TextView) sort.findViewById(R.id.tv_name)).setText("");
        EventBus.getDefault().post(new UpdateUserMsgEvent());
        // A pause followed by a resume is the point at which the shell reloads the header.
        controller.pause().resume();
        idleUntil(() -> "张三".equals(text(sort, R.id.tv_name)));
    }

    /**
     * Reads MineFragment's private badge field; any reflection failure fails the test.
     */
    private static Badge badge(MineFragment mine) {
        try {
            Field f = MineFragment.class.getDeclaredField("badge");
            f.setAccessible(true);
            return (Badge) f.get(mine);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
