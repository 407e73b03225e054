/*
 * Robolectric tests that drive the app's profile, household member, feedback, notice and QR-code
 * screens end to end against the StubServer over HTTP. A test signs a user in, either the seeded
 * one through TestSupport or a fresh one through newUser, which registers with the SMS code the
 * server recorded and hands the reply to UserManager. Screens are reached by clicking a view and
 * following the intent it started into a newly built activity (open and follow). They are then
 * checked through their views, the latest toast or dialog, and blockingFirst API calls that read
 * the server's records back. Each newUser call uses its own mobile because the server's user/reg
 * refuses a mobile it already holds.
 */
package com.leo.garbage.sorting.profile;

import static com.leo.garbage.sorting.TestSupport.click;
import static com.leo.garbage.sorting.TestSupport.dialog;
import static com.leo.garbage.sorting.TestSupport.find;
import static com.leo.garbage.sorting.TestSupport.tap;
import static com.leo.garbage.sorting.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.ui.CaptureActivity;
import com.leo.garbage.sorting.ui.account.AddMemberActivity;
import com.leo.garbage.sorting.ui.account.FeedBackActivity;
import com.leo.garbage.sorting.ui.account.MemberListActivity;
import com.leo.garbage.sorting.ui.account.MessageActivity;
import com.leo.garbage.sorting.ui.account.MessageDetailActivity;
import com.leo.garbage.sorting.ui.account.MyQzCodeActivity;
import com.leo.garbage.sorting.ui.account.msg.MsgActivity;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.index.TokenUserActivity;
import com.leo.garbage.sorting.ui.index.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import stubs.server.StubServer;

/** Profile, household members, feedback, notices and my QR code, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    // ---- profile

    @Test
    public void personBecomesResidentThroughProfile() throws Exception {
        // A personal user (type 0) is registered with no name, so the first save has to stop at
        // the name check.
        newUser("17700070001", 0);
        // The header image leads to MsgActivity; open returns the controller of whatever activity
        // the click started, hence the cast.
        MsgActivity msg = (MsgActivity) open(mine(), R.id.imageView_header).get();
        TestSupport.idleUntil(() -> msg.findViewById(R.id.btn_save).isEnabled());
        assertEquals("个人用户", text(msg, R.id.tv_type));
        // The unit block stays hidden while the type is personal; choosing 居民用户 below makes it
        // visible.
        assertEquals(View.GONE, msg.findViewById(R.id.lay_unit).getVisibility());
        click(msg, R.id.btn_save);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) msg.findViewById(R.id.edt_name)).setText("赵六");
        click(msg, R.id.tv_sex);
        // The sex choice is a list AlertDialog; clicking position 1 picks its second entry, which
        // the next check shows is 女.
        ListView sexes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sexes.performItemClick(sexes, 1, 1);
        assertEquals("女", text(msg, R.id.tv_sex));
        click(msg, R.id.tv_type);
        tap(dialog(), "居民用户");
        assertEquals(View.VISIBLE, msg.findViewById(R.id.lay_unit).getVisibility());

        // the region list holds a province without cities (listed as its own city) before others
        pickRegion(msg, 2, 0, 1);
        // Indices 2, 0, 1 pick the third province, its one city (itself) and that city's second
        // district.
        assertEquals("香港特别行政区-香港特别行政区-湾仔区", text(msg, R.id.tv_address));
        // Picking the first entry at each level gives the region shown with 阳光花园 for the seeded
        // user; the server's base/getUnitList filters units by any province, city and district it
        // is sent.
        pickRegion(msg, 0, 0, 0);
        assertEquals("广东省-深圳市-南山区", text(msg, R.id.tv_address));
        click(msg, R.id.tv_unit);
        // The community search is its own activity; follow builds it from the started intent, and
        // choosing a row fills tv_unit back on msg.
        Activity search = follow(msg).get();
        // The rows arrive from base/getUnitList, so the tap waits until 阳光花园 is on screen.
        TestSupport.idleUntil(() -> find(search.getWindow().getDecorView(), "阳光花园") != null);
        tap(search.getWindow().getDecorView(), "阳光花园");
        assertEquals("阳光花园", text(msg, R.id.tv_unit));
        click(msg, R.id.tv_area);
        // The zone dialog fills from base/getUnitAreaList; B is a zone of 阳光花园 (newUser's houseId
        // c1-B-3-101 names it), so once B shows the list has loaded and A can be tapped.
        TestSupport.idleUntil(() -> find(dialog(), "B") != null);
        tap(dialog(), "A");
        click(msg, R.id.edt_build);
        // Buildings come from base/getUnitBuildingList for the chosen zone A.
        TestSupport.idleUntil(() -> find(dialog(), "2") != null);
        tap(dialog(), "2");
        click(msg, R.id.edt_home_number);
        // The room chooser is another activity, filled from base/getUnitRoomList for zone A,
        // building 2.
        Activity rooms = follow(msg).get();
        TestSupport.idleUntil(() -> find(rooms.getWindow().getDecorView(), "201") != null);
        tap(rooms.getWindow().getDecorView(), "201");
        assertEquals("201", text(msg, R.id.edt_home_number));

        // The server's user/updateInfo re-places a user only while the stored type is 0, so this
        // first save turns the person into a resident of room c1-A-2-201.
        click(msg, R.id.btn_save);
        TestSupport.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the record from the server, not from the screen or the app's cached user.
        UserInfoBean.DataBean saved = info();
        assertEquals("赵六", saved.getName());
        assertEquals("女", saved.getSex());
        assertEquals(1, saved.getUserType());
        // The server splits houseId into area, building and room; here 阳光花园 + A + 分区 + 2 + 栋 + 201
        // + 房.
        assertEquals("阳光花园A分区2栋201房", saved.getUnitName() + saved.getArea() + "分区" + saved.getBuilding() + "栋" + saved.getRoom() + "房");
        // The app's cached user reflects the new type too, not only the server.
        assertTrue(UserManager.getInstance().isOwner());
        // Once resident, the community can no longer be changed on this screen.
        assertFalse(msg.findViewById(R.id.tv_unit).isEnabled());
    }

    @Test
    public void ownerProfileShowsHomeLocked() throws Exception {
        // The seeded user is a resident of 阳光花园, zone A, building 1, room 101, as the joined
        // fields below show.
        TestSupport.signInSeedUser();
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        TestSupport.idleUntil(() -> msg.findViewById(R.id.btn_save).isEnabled());
        // Nine fields joined with spaces in screen order; NO.10001 is the server's identity, NO.
        // followed by the user id.
        assertEquals("NO.10001 张三 男 居民用户 广东省-深圳市-南山区 阳光花园 A 1 101", String.join(" ", text(msg, R.id.tv_vip_id),
                text(msg, R.id.edt_name), text(msg, R.id.tv_sex), text(msg, R.id.tv_type), text(msg, R.id.tv_address),
                text(msg, R.id.tv_unit), text(msg, R.id.tv_area), text(msg, R.id.edt_build), text(msg, R.id.edt_home_number)));
        assertEquals("A", msg.getArea());
        // A resident's zone is locked, like the unit after the first save in the test above.
        assertFalse(msg.findViewById(R.id.tv_area).isEnabled());
        // Robolectric starts each test with no latest dialog, so a null below means clicking the
        // type opened none.
        click(msg, R.id.tv_type);
        assertNull(ShadowDialog.getLatestDialog());
        TestSupport.screenshot(msg, "profile");
        click(msg, R.id.btn_save);   // saved as it is: the stored community stays
        TestSupport.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checks the app's cached user; the server's updateInfo leaves unitId alone for any type
        // other than 0 anyway.
        assertEquals("阳光花园", UserManager.getInstance().getUser().getData().getUnitName());
    }

    @Test
    public void avatarFromCameraAndGalleryIsUploaded() throws Exception {
        // A fresh personal user, registered without a logo, so each upload sets logoUrl anew.
        newUser("17700070002", 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();

        click(msg, R.id.cir_imageView);
        tap(dialog(), "拍照");
        // getNextStartedActivityForResult pops the request the activity made, so that same intent
        // can be answered below.
        Intent capture = shadowOf(msg).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] photo = png(Color.RED);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);   // the camera writes where it points
        // A content URI, not a file one, so its path has to be mapped to a file by hand.
        assertEquals("content", output.getScheme());
        // The URI path starts with the provider's external_cache name; stripping it gives the name
        // inside getExternalCacheDir, e.g. /external_cache/p.jpg becomes <external cache
        // dir>/p.jpg, and the red PNG is written there.
        write(new File(msg.getExternalCacheDir(), output.getPath().replaceFirst("^/external_cache/", "")), photo);
        // Null data, as a camera returns when it wrote to EXTRA_OUTPUT; the activity has to read
        // the file itself.
        shadowOf(msg).receiveResult(capture, Activity.RESULT_OK, null);
        ImageView header = msg.findViewById(R.id.cir_imageView);   // the picked picture shows at once
        // The wait ends only when the shown bitmap's first pixel is red, so an earlier image does
        // not satisfy it.
        TestSupport.idleUntil(() -> header.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                && ((GlideBitmapDrawable) header.getDrawable().getCurrent()).getBitmap().getPixel(0, 0) == Color.RED);
        TestSupport.idleUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the uploaded file part byte for byte and serves it at logoUrl, so equal
        // bytes show the app sent the PNG unaltered.
        assertArrayEquals(photo, download(info().getLogoUrl()));

        // Without this the latest toast would still read 头像修改成功 from the camera upload and the
        // wait below would end at once.
        ShadowToast.reset();
        click(msg, R.id.tv_header);
        tap(dialog(), "相册");
        Intent pick = shadowOf(msg).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        byte[] picture = png(Color.BLUE);
        File chosen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.png");
        write(chosen, picture);
        shadowOf(msg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        TestSupport.idleUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Same byte-for-byte check for the gallery picture, which replaced the camera one.
        assertArrayEquals(picture, download(info().getLogoUrl()));
    }

    // ---- household members

    @Test
    public void ownerAddsAndDeletesMembersAndMineCountFollows() throws Exception {
        // A resident of c1-B-3-101 (userType 1), owner of a household that so far holds only
        // themself.
        newUser("17700070003", 1);
        IndexActivity index = mine();
        // The count is the server's total, the size of the household list, which includes the
        // owner.
        assertEquals("1", text(index, R.id.tv_member));
        // the app starts again with the sign-in it saved: nothing has read the saved user yet
        ReflectionHelpers.setStaticField(UserManager.class, "userManager", null);
        // The controller is kept so the list can be paused and resumed later.
        ActivityController<? extends Activity> listController = open(index, R.id.lay_member);
        MemberListActivity list = (MemberListActivity) listController.get();
        // Only the owner's own row is listed.
        TestSupport.idleUntil(() -> list.getAdapter().getData().size() == 1);
        // For an owner the bar reads 添加; the next test finds it hidden for a non-owner.
        assertEquals("添加", text(list, R.id.bar_right_tv));
        longPress(list.recyclerView, 0);
        tap(dialog(), "确定");
        // Removing one's own owner row is refused; the server's member/del gives the same message
        // for the owner's id.
        assertEquals("业主不能删除自己", ShadowToast.getTextOfLatestToast());

        click(list, R.id.bar_right_tv);
        AddMemberActivity add = (AddMemberActivity) follow(list).get();
        click(add, R.id.btn_submit);
        // An empty name is refused before the phone is checked.
        assertEquals("请输入要添加人的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_name)).setText("李雷");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("1391234");
        click(add, R.id.btn_submit);
        // 1391234 has 7 digits; the server's mobile check wants 1 followed by 10 digits.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_phone)).setText("13912345678");
        click(add, R.id.btn_submit);
        TestSupport.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The add screen stays open after a success.
        assertFalse(add.isFinishing());
        // The Mine tab's count follows the add without being reopened.
        assertEquals("2", text(index, R.id.tv_member));

        // The wait below relies on this pause and resume to reload the list.
        listController.pause().resume();
        TestSupport.idleUntil(() -> list.getAdapter().getData().size() == 2);
        // The server lists the owner first, then members in the order added, so 李雷 is at index 1.
        assertEquals("李雷", list.getAdapter().getData().get(1).getName());
        TestSupport.screenshot(list, "members");
        longPress(list.recyclerView, 1);
        tap(dialog(), "确定");
        TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getData().size());
        // The Mine tab's count drops back with the delete.
        assertEquals("1", text(index, R.id.tv_member));
        // Asks the server directly: only the owner's own entry remains.
        assertEquals(1, NetUtils.getApi().getMemberList(NetUtils.getRequestBody()).blockingFirst().getData().getItems().size());
    }

    @Test
    public void onlyOwnerMayAddOrDeleteMembers() {
        // Type 0: the server's household list for such a user holds the user alone.
        newUser("17700070004", 0);
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        TestSupport.idleUntil(() -> list.getAdapter().getData().size() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.bar_right_tv).getVisibility());
        longPress(list.recyclerView, 0);
        // Long-pressing a non-owner's row opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- feedback

    @Test
    public void feedbackDropsEmojiRefusesEmptyAndCloses() throws Exception {
        TestSupport.signInSeedUser();
        // Feedback is reached from the Mine tab's btn_idea.
        FeedBackActivity feedback = (FeedBackActivity) open(mine(), R.id.btn_idea).get();
        click(feedback, R.id.btn_submit);
        assertEquals("请输入您要反馈的意见", ShadowToast.getTextOfLatestToast());
        EditText content = feedback.findViewById(R.id.edt_content);
        content.setText("分类很方便😀👍");
        // The field drops the two emoji (each a surrogate pair) as they are entered, keeping only
        // the Chinese text.
        assertEquals("分类很方便", content.getText().toString());
        click(feedback, R.id.btn_submit);
        // Success closes the screen; the toast is checked once finishing has begun.
        TestSupport.idleUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- notices

    @Test
    public void noticesPageReadBadgeAndDelete() throws Exception {
        String mobile = "17700070005";
        newUser(mobile, 0);
        // Twelve slots so ids[n] holds the id of 通知n; slot 0 stays unused.
        String[] ids = new String[12];
        // The server puts each notice at the head of the user's list, so 通知11 comes first.
        for (int i = 1; i <= 11; i++) ids[i] = TestSupport.server().sendNotice(mobile, "通知" + i, "内容" + i);
        IndexActivity index = mine();
        MineFragment mineTab = null;
        // The Mine tab's fragment is looked up among the activity's fragments.
        for (Object f : index.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mineTab = (MineFragment) f;
        // badge is a private field, read by reflection through field().
        Field badgeField = MineFragment.class.getDeclaredField("badge");
        badgeField.setAccessible(true);
        // An effectively final copy, so the lambda below may use it.
        MineFragment mineFragment = mineTab;
        TestSupport.idleUntil(() -> field(badgeField, mineFragment) != null);
        Badge badge = (Badge) field(badgeField, mineFragment);
        // 11 unread notices, the count message/getNewCount gives for status "0".
        assertEquals(11, badge.getBadgeNumber());

        MessageActivity notices = (MessageActivity) open(index, R.id.tv_msg_).get();
        // message/list pages 10 by default, so the first load shows 10 of the 11.
        TestSupport.idleUntil(() -> notices.getAdapter().getData().size() == 10);
        // Scrolling past the tenth row loads page two with the one remaining notice.
        notices.recyclerView.scrollToPosition(10);
        TestSupport.idleUntil(() -> notices.getAdapter().getData().size() == 11);
        notices.recyclerView.scrollToPosition(0);
        // Lets layout settle back at the top so row 0 has a view holder.
        TestSupport.settle(100);
        TestSupport.screenshot(notices, "notices");
        View row0 = notices.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // Newest first: row 0 is 通知11, still unread.
        assertEquals("通知11 未读", text(row0, R.id.tv_title) + " " + text(row0, R.id.tv_state));

        row0.performClick();
        Intent web = shadowOf(notices).getNextStartedActivity();
        assertEquals(TokenUserActivity.class.getName(), web.getComponent().getClassName());
        // The extras are checked as text, for the notice page with a uid and the id of 通知11.
        assertTrue(web.getExtras().toString().contains("noticeDetails.html?uid=") && web.getExtras().toString().contains("&id=" + ids[11]));
        TestSupport.settle(50);
        // Row 0 now reads 已读 and the badge dropped by one, though the web page's activity was
        // never built.
        assertEquals("已读", text(notices.recyclerView.findViewHolderForAdapterPosition(0).itemView, R.id.tv_state));
        assertEquals(10, badge.getBadgeNumber());
        notices.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A second click on a read notice leaves the badge alone.
        assertEquals(10, badge.getBadgeNumber());

        // Row 1 is 通知10, still unread.
        longPress(notices.recyclerView, 1);
        tap(dialog(), "确定");
        TestSupport.idleUntil(() -> notices.getAdapter().getData().size() == 10);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting an unread notice lowers the badge.
        assertEquals(9, badge.getBadgeNumber());
        // Row 0 is 通知11, already read, so deleting it keeps the badge at 9.
        longPress(notices.recyclerView, 0);
        tap(dialog(), "确定");
        TestSupport.idleUntil(() -> notices.getAdapter().getData().size() == 9);
        assertEquals(9, badge.getBadgeNumber());
        Map<String, Object> page = new HashMap<>();
        // pageSize 20, so one page covers every notice left.
        page.put("pageSize", 20);
        assertEquals(9, NetUtils.getApi().getMsgList(NetUtils.getRequestBody(page)).blockingFirst().getData().getItems().size());

        // The detail screen is built straight from an intent carrying 通知9's id; the server's
        // message/getMsgInfo also marks it read.
        MessageDetailActivity detail = detail(ids[9]);
        TestSupport.idleUntil(() -> !text(detail, R.id.tv_title).isEmpty());
        assertEquals("通知9 内容9", text(detail, R.id.tv_title) + " " + text(detail, R.id.tv_content));
        assertFalse(text(detail, R.id.tv_time).isEmpty());
        // 通知11 was deleted above, so the server answers 消息不存在.
        detail(ids[11]);
        TestSupport.idleUntil(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- my QR code

    @Test
    public void qrCodeShowsUserAndOpensScanner() throws Exception {
        TestSupport.signInSeedUser();
        MyQzCodeActivity qr = (MyQzCodeActivity) open(mine(), R.id.btn_qr_code).get();
        TestSupport.idleUntil(() -> !text(qr, R.id.tv_name).isEmpty());
        // Name followed by the server's identity for the seeded user.
        assertEquals("张三(NO.10001)", text(qr, R.id.tv_name));
        // 阳光花园 + A + 分区 + 1 + 栋 + 101 + 房, the seeded user's home.
        assertEquals("阳光花园A分区1栋101房", text(qr, R.id.tv_tv));
        // The QR image loads from the server's qrcode-<id>.png, which it draws on request.
        TestSupport.idleUntil(() -> ((ImageView) qr.findViewById(R.id.ratioImageView)).getDrawable() != null);

        // Camera permission is granted first; the scanner intent is then expected straight from
        // the click.
        shadowOf(qr.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(qr, R.id.btn_openCapture);
        Intent scan = shadowOf(qr).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("FROM", false));

        // Built as if come back from the scanner, with FROM true; then the same button closes the
        // screen instead of opening another scanner.
        Intent fromScanner = new Intent(RuntimeEnvironment.getApplication(), MyQzCodeActivity.class).putExtra("FROM", true);
        MyQzCodeActivity back = Robolectric.buildActivity(MyQzCodeActivity.class, fromScanner).setup().get();
        click(back, R.id.btn_openCapture);
        assertTrue(back.isFinishing());
    }

    // ---- helpers

    /** Registers a new user (type 1: a resident of 阳光花园 B-3-101) and signs them in. */
    private static void newUser(String mobile, int userType) {
        StubServer server = TestSupport.server();
        TestSupport.signOut();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // type 1 asks for a registration code; 2 is for resetting a password.
        map.put("type", 1);
        // getRegCode makes the server record a code under mobile#1, which smsCode reads back.
        NetUtils.getApi().getCode(NetUtils.getRequestBody(map)).blockingFirst();
        map.put("code", server.smsCode(mobile, 1));
        map.put("password", "123456");
        map.put("userType", userType);
        // A resident must come with a community and one of its rooms; the server's place() rejects
        // a houseId outside unit c1.
        if (userType == 1) {
            map.put("unitId", "c1");
            map.put("houseId", "c1-B-3-101");
        }
        UserInfoBean bean = NetUtils.getApi().register(NetUtils.getRequestBody(map)).blockingFirst();
        // Code "0" is success; on failure the server's msg becomes the assertion message.
        assertEquals(bean.getMsg(), "0", bean.getCode());
        // Hands the reply, which carries the new token, to UserManager.
        UserManager.getInstance().saveUser(bean);
    }

    private static UserInfoBean.DataBean info() {
        // Reads the signed-in user's record back from the server with a blocking call.
        return NetUtils.getApi().getUserMsg(NetUtils.getRequestBody()).blockingFirst().getData();
    }

    /** The home shell on its Mine tab, once the user's numbers have loaded. */
    private static IndexActivity mine() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        click(index, R.id.nav_item_mine);
        // the owner mark beside the name comes with the numbers (the member count's layout text is already "0")
        TestSupport.idleUntil(() -> index.findViewById(R.id.tv_name) != null
                && ((TextView) index.findViewById(R.id.tv_name)).getCompoundDrawables()[2] != null);
        return index;
    }

    private static ActivityController<? extends Activity> open(Activity from, int id) throws Exception {
        click(from, id);
        return follow(from);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> follow(Activity from) throws Exception {
        // Takes the oldest started intent not yet consumed; the assertion message names the screen
        // that started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        // The target class comes from the intent's component.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The activity is built with that intent, so its extras arrive, and set up through resume.
        return Robolectric.buildActivity(type, next).setup();
    }

    private static MessageDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static void pickRegion(MsgActivity msg, int province, int city, int district) throws Exception {
        click(msg, R.id.tv_address);
        // pvOptions, the activity's region picker, is private and read by reflection.
        Field field = MsgActivity.class.getDeclaredField("pvOptions");
        // Waits until the picker exists and its dialog shows a 确定 button.
        TestSupport.idleUntil(() -> field(field, msg) != null && find(dialog(), "确定") != null);
        ((OptionsPickerView<String>) field(field, msg)).setSelectOptions(province, city, district);
        // After the province, city and district indices are set on the picker, 确定 applies them to
        // tv_address.
        tap(dialog(), "确定");
    }

    private static Object field(Field field, Object owner) {
        try {
            // setAccessible here lets callers pass a field exactly as getDeclaredField returned
            // it.
            field.setAccessible(true);
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // An AssertionError needs no throws clause, so lambdas given to idleUntil can call
            // this.
            throw new AssertionError(e);
        }
    }

    private static void longPress(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // Runs posted work so the long press's confirm dialog is showing before the caller taps.
        TestSupport.settle(0);
    }

    private static byte[] png(int color) {
        // An 8x8 bitmap of one colour; PNG is lossless, so any pixel reads back as that colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] bytes) throws Exception {
        // Parent folders may not exist yet, as for the external cache path.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end; the loop stops on anything not positive.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
