/*
 * Tests DustbinFragment, the map tab of IndexActivity, with the device's location set through the
 * LocationClient.LOCATION_PROPERTY system property. openHome, markers, install, tapDialogRow and
 * find are static so that BinListTest can reuse them. The tests tap markers and read the detail
 * panel, pick rows in the navigation sheet, and change the location and the map's status. They
 * then count markers and read the loading view, toasts and started intents. The fault test makes
 * TestSupport.server() answer one request differently, then files a report through the dialog.
 */
package com.leo.garbage.sorting.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.net.Api;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.ui.CaptureActivity;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.index.boxlist.BoxListActivity;
import com.leo.garbage.sorting.ui.index.dustbin.DustbinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The bin map tab of the home shell, with the device at 阳光花园 in 深圳. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapTest {

    /**
     * Comma-separated values with latitude and longitude first, then place names. The coordinates
     * match the LatLng BinListTest uses.
     */
    static final String SHENZHEN = "22.5305,113.9302,深圳市,深圳市南山区阳光花园,广东省,南山区";
    static final String BEIJING = "39.999,116.326,北京市,北京市海淀区清华园,北京市,海淀区";

    IndexActivity activity;
    DustbinFragment map;

    /** Opens the home shell as a signed-in user whose device is in 深圳, and waits for the bins near. */
    static IndexActivity openHome() {
        TestSupport.signInSeedUser();
        // Set before the activity is built so the first location fix reads it. Tests change it
        // later to move the device.
        System.setProperty(LocationClient.LOCATION_PROPERTY, SHENZHEN);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        DustbinFragment map = (DustbinFragment) activity.getSupportFragmentManager().findFragmentByTag("nav_map");
        // Waits for the first marker before the extra settle, so callers see the bins near the
        // device.
        TestSupport.idleUntil(() -> !markers(map).isEmpty());
        TestSupport.settle(300); // the location fix and the first map stop each ask for the bins near
        return activity;
    }

    static List<Marker> markers(DustbinFragment map) {
        List<Marker> list = new ArrayList<>();
        // Every overlay is cast to Marker, so any other overlay type on the map would throw here.
        for (Overlay o : map.getBaiduMap().getOverlays()) list.add((Marker) o);
        return list;
    }

    /** Marks an outside app as installed on the device. */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The shadow PackageManager then reports the package as present, which decides whether a
        // navigation row opens a map app or shows the install toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps a row of the list in the latest dialog (the navigation sheet or the fault grid). */
    static void tapDialogRow(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's list is found by type, since the navigation sheet and the fault grid use
        // different layouts.
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // getChildAt returns null until the rows are laid out, hence the settle before the tap.
        TestSupport.settle(50);
        list.getChildAt(row).performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search in pre-order: the root itself if it matches, then each child's
        // subtree in order. Returns null when no view of the type exists.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void open() {
        activity = openHome();
        map = (DustbinFragment) activity.getSupportFragmentManager().findFragmentByTag("nav_map");
    }

    private View view(int id) {
        return map.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tapFirstMarker() {
        // Tapping a marker opens the detail panel for that bin, and the settle lets its data
        // arrive.
        map.getBaiduMap().performMarkerClick(markers(map).get(0));
        TestSupport.settle(300);
    }

    @Test
    public void mapShowsBinsNearAndLeadsOn() throws Exception {
        open();
        // 12 bins are shown around the Shenzhen location.
        assertEquals(12, markers(map).size());
        TestSupport.screenshot(activity, "map-tab");

        tapFirstMarker();
        assertEquals(View.VISIBLE, view(R.id.detail_view).getVisibility());
        assertEquals("编号：T0001", text(R.id.tv_number));
        assertEquals("小区：阳光花园", text(R.id.tv_estate));
        assertEquals(View.VISIBLE, view(R.id.btn1).getVisibility());
        TestSupport.screenshot(activity, "map-detail");

        // navigate: the Baidu map app is installed, Gaode is not
        install("com.baidu.BaiduMap");
        view(R.id.btn3).performClick();
        tapDialogRow(0);
        Intent nav = shadowOf(activity).getNextStartedActivity();
        // Origin and destination are equal because the first bin stands at the device's own
        // location; the mode is walking.
        assertEquals("baidumap://map/direction?region=&origin=22.5305,113.9302&destination=22.5305,113.9302&mode=walking",
                nav.getDataString());
        // btn_go opens the same navigation sheet. Row 1 is Gaode, which is not installed, so a
        // toast appears instead of an intent.
        view(R.id.btn_go).performClick();
        tapDialogRow(1);
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());

        // scan and the bin list
        view(R.id.iv_eq).performClick();
        TestSupport.settle(50);
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view(R.id.bar_right_tv).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoxListActivity.class.getName(), list.getComponent().getClassName());
        // The bin list is given the device's position, to within 1e-4.
        assertEquals(22.5305, ((LatLng) list.getParcelableExtra("data")).latitude, 1e-4);

        // relocate: the device has moved to 北京, and the map follows with the bins there
        view(R.id.iv_dismiss).performClick();
        System.setProperty(LocationClient.LOCATION_PROPERTY, BEIJING);
        // btn2 relocates: it reads the new location, centres the map on it and loads the two bins
        // there.
        view(R.id.btn2).performClick();
        TestSupport.idleUntil(() -> markers(map).size() == 2);
        assertEquals(39.999, map.getBaiduMap().getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void binsReloadOnlyWhenTheMapStopsAwayFromTheLastCentre() {
        open();
        View loading = view(R.id.load_lay);
        map.getBaiduMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.999, 116.326)).zoom(18f).build()));
        // The loading view shows at once when the map stops at a new centre.
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestSupport.idleUntil(() -> markers(map).size() == 2);
        // The view is hidden with INVISIBLE, not GONE, once the two Beijing bins are loaded.
        assertEquals(View.INVISIBLE, loading.getVisibility());

        // a zoom at the same centre asks for nothing
        map.getBaiduMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.999, 116.326)).zoom(16f).build()));
        // Only the zoom changed, so the loading view never shows and no request is made.
        assertEquals(View.INVISIBLE, loading.getVisibility());
    }

    @Test
    public void keywordSearchMovesToTheMatchOrSaysNone() {
        open();
        EditText search = (EditText) view(R.id.tv_search);
        search.setText("清华园");
        // The search runs from the keyboard's search action, not from a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> markers(map).size() == 2);
        TestSupport.settle(100);
        // The map centres on the match, and the bins there are loaded.
        assertEquals(39.999, map.getBaiduMap().getMapStatus().target.latitude, 1e-6);
        assertEquals(2, markers(map).size());

        search.setText("没有这个小区");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> "没有查询到小区".equals(ShadowToast.getTextOfLatestToast()));
        // A search with no match shows a toast and leaves the markers as they were.
        assertEquals(2, markers(map).size());
    }

    @Test
    public void faultReportNeedsATypeAndADescription() {
        open();
        tapFirstMarker();
        // fault types answered without their list: nothing to pick, so no dialog opens
        TestSupport.server().answerOnce(Api.GET_TRASH_FAULTS, "{\"code\":\"0\",\"msg\":\"成功\",\"data\":{}}");
        // The first click gets the answer with an empty data object. The test only requires that
        // nothing crashes.
        TestSupport.noCrash(() -> {
            view(R.id.btn1).performClick();
            TestSupport.settle(300);
        });
        // answerOnce was used up, so the second click gets the normal fault list and the dialog
        // opens.
        view(R.id.btn1).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sure = dialog.findViewById(R.id.btn_sure);
        sure.performClick();
        // With no type picked, the confirm button only shows a toast.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        TestSupport.settle(50);
        // Row 1's name label is what selects a type; the row's other views are not used.
        grid.getChildAt(1).findViewById(R.id.tv_name).performClick();
        sure.performClick();
        assertEquals("请选择故障描述", ShadowToast.getTextOfLatestToast());
        // A missing description keeps the dialog open.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edt_content)).setText("箱门卡住了");
        sure.performClick();
        // With a type and a description the dialog closes, and the thanks toast follows after the
        // request.
        assertFalse(dialog.isShowing());
        TestSupport.idleUntil(() -> "感谢你的提交！".equals(ShadowToast.getTextOfLatestToast()));

        view(R.id.btn1).performClick();   // reopened: the last report's type is not sent again
        TestSupport.idleUntil(dialog::isShowing);
        // sure belongs to the same dialog object, which is shown again, so the earlier references
        // still work.
        sure.performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
    }
}
