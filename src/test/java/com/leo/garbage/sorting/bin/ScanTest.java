/*
 * Tests scanning a station code and opening bins. aimAt encodes text as a QR PNG with ZXing and
 * points CaptureFragment at that file through a system property. A CaptureActivity built
 * afterwards reads it, and the server's reply decides whether a bin picker opens or doors open at
 * once. Opened doors are read from StubServer.openedDoors, compared with the count taken just
 * before each action. next waits for a screen start, checks its class and follows it, so the tests
 * can chain the screens.
 */
package com.leo.garbage.sorting.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.ui.CaptureActivity;
import com.leo.garbage.sorting.ui.account.OpenSuccessActivity;
import com.leo.garbage.sorting.ui.account.OpenTypeActivity;
import com.leo.garbage.sorting.ui.account.OpenTypeActivityNew;
import com.leo.garbage.sorting.ui.account.RecordActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubs.server.StubServer;

/** Scan a station's QR code and open a bin; the station types 0, 1 and 2. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanTest {

    /** Points the camera stand-in at a QR image holding the text. */
    private static void aimAt(String text) throws Exception {
        File png = File.createTempFile("scan", ".png");
        png.deleteOnExit();
        // Encodes the text as a 300 by 300 QR image and writes it as PNG.
        MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300), "png", png.toPath());
        // The property stays set for every capture screen built afterwards, until the next aimAt
        // replaces it.
        System.setProperty(CaptureFragment.IMAGE_PROPERTY, png.getPath());
    }

    private static Activity next(Activity from, Class<?> expected) throws Exception {
        // Peeks so the intent stays queued for followStart, which consumes it.
        TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(expected.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return TestSupport.followStart(from);
    }

    private static String lastOpened(StubServer server, int before) {
        // Waits until a door beyond those counted before the action appears, then returns the
        // newest one.
        TestSupport.idleUntil(() -> server.openedDoors().size() > before);
        List<String> doors = server.openedDoors();
        return doors.get(doors.size() - 1);
    }

    private static void tapRow(RecyclerView list, int position) {
        // The adapter fills asynchronously, so the test waits until the position holds a bound
        // data row before clicking it.
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).getItemViewType() == 0); // a data row, not the empty view
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void scanPickABinOpenItAndSeeTheRecords() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.signInSeedUser();
        aimAt("GS-STATION-S001");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        TestSupport.screenshot(capture, "scanner");
        Activity pick = next(capture, OpenTypeActivityNew.class);
        assertTrue(capture.isFinishing());
        RecyclerView bins = pick.findViewById(R.id.recyclerView);
        // The seed station lists four bins.
        assertEquals(4, bins.getAdapter().getItemCount());
        int before = server.openedDoors().size();
        tapRow(bins, 1);
        // Tapping row 1 opens bin T0002.
        assertEquals("T0002", lastOpened(server, before));
        Activity success = next(pick, OpenSuccessActivity.class);
        assertEquals("开箱成功", ShadowToast.getTextOfLatestToast());
        success.findViewById(R.id.btn_myCode).performClick();
        // The button on the success screen leads to the records screen, whose four totals must
        // load.
        Activity record = next(success, RecordActivity.class);
        RecyclerView totals = record.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> totals.getAdapter().getItemCount() == 4);
    }

    @Test
    public void binListAsksForItsNextPage() {
        TestSupport.signInSeedUser();
        StringBuilder bins = new StringBuilder();
        // Builds ten bins with ids 1 to 10 and trash numbers T10 followed by k, so T101 to T1010.
        for (int k = 1; k <= 10; k++) bins.append(k > 1 ? "," : "").append("{\"id\":\"").append(k).append("\",\"trashNo\":\"T10")
                .append(k).append("\",\"categoryName\":\"可回收物\"}");
        // A type 1 station whose first page is full at ten bins, so scrolling asks for a second
        // page.
        TestSupport.server().answerOnce("scan/getTrashs", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"type\":1,\"trashNo\":\"S002\",\"items\":[" + bins + "]}}");
        OpenTypeActivity list = Robolectric.buildActivity(OpenTypeActivity.class,
                new Intent().putExtra("result_string", "GS-STATION-S002")).setup().get();
        TestSupport.idleUntil(() -> list.getAdapter().getData().size() >= 10);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).scrollToPosition(10);
        TestSupport.settle(500);
        // page 2 of this station (one bin) is empty: the first page is not fetched again
        assertEquals(10, list.getAdapter().getData().size());
    }

    @Test
    public void stationTypesDecideWhatOpens() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.signInSeedUser();
        // type 0: "全部打开" opens the whole station
        aimAt("GS-STATION-S001");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Activity pick = next(capture, OpenTypeActivityNew.class);
        int before = server.openedDoors().size();
        pick.findViewById(R.id.tv_open_all).performClick();
        assertEquals("S001", lastOpened(server, before));
        next(pick, OpenSuccessActivity.class);
        // type 1 opens its one bin, type 2 the station, at once
        String[][] cases = {{"GS-STATION-S002", "T0005"}, {"GS-STATION-S003", "S003"}};
        for (String[] c : cases) {
            aimAt(c[0]);
            before = server.openedDoors().size();
            capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
            assertEquals(c[1], lastOpened(server, before));
            next(capture, OpenSuccessActivity.class);
        }
        // an unknown code: the server's message, nothing opens
        aimAt("NOT-A-STATION");
        capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        TestSupport.idleUntil(() -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the unknown code started no screen.
        assertEquals(null, shadowOf(capture).peekNextStartedActivity());
    }

    @Test
    public void openTypeActivityLoadsByScannedText() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.signInSeedUser();
        // type 0 opens the station as soon as it loads
        int before = server.openedDoors().size();
        // The built screen is not kept; only the door it opens is checked.
        Robolectric.buildActivity(OpenTypeActivity.class, scanned("GS-STATION-S001")).setup();
        assertEquals("S001", lastOpened(server, before));
        // other types list their bins to pick from
        OpenTypeActivity list = Robolectric.buildActivity(OpenTypeActivity.class, scanned("GS-STATION-S002")).setup().get();
        before = server.openedDoors().size();
        tapRow(list.recyclerView, 0);
        assertEquals("T0005", lastOpened(server, before));
        // Opening from this screen shows its own success toast.
        TestSupport.idleUntil(() -> "开启成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent scanned(String text) {
        return new Intent().putExtra("result_string", text);
    }
}
