/*
 * Tests BoxListActivity, the bin list, for a signed-in seed user and a LatLng passed as "data".
 * The helpers read the bin numbers from the RecyclerView's adapter and wait for an exact row
 * count. They also open a filter's popup and click one of its rows, after which the list reloads.
 * Filters stack, so each pick is checked against the rows left by all earlier picks. One test
 * reaches the list from the map tab instead and ends in the navigation sheet.
 */
package com.leo.garbage.sorting.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.bean.Trash;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.index.boxlist.BoxListActivity;
import com.leo.garbage.sorting.ui.index.dustbin.DustbinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The bin list opened from the map, around 阳光花园 in 深圳. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BinListTest {

    /**
     * The activity under test, set by openList or by following the map tab's start. Every helper
     * reads views from it.
     */
    Activity list;

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<Trash, ?> adapter() {
        // The adapter's view-holder type is left open, since only its Trash data is read.
        return (BaseQuickAdapter<Trash, ?>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
    }

    private List<String> rows() {
        List<String> nos = new ArrayList<>();
        // Bin numbers in adapter order, e.g. "[T0007, T0012]" after the offline filter.
        for (Trash t : adapter().getData()) nos.add(t.getTrashNo());
        return nos;
    }

    private void waitRows(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the list's first load is posted 50 ms late
        // Waits for exactly n rows, so waitRows(13) after a scroll passes only once the later page
        // has been appended.
        TestSupport.idleUntil(() -> adapter().getData().size() == n);
    }

    private String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /** Opens a filter's popup and picks a row, then waits for the list to reload with n rows. */
    private void pick(int filter, int row, int n) {
        list.findViewById(filter).performClick();
        TestSupport.settle(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // lets the popup lay out
        // The filter's options live in the newest PopupWindow, not in the activity's view tree.
        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled into view and given time to lay out first.
        options.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        options.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitRows(n);
    }

    private void openList() {
        TestSupport.signInSeedUser();
        // The same coordinates as the map's Shenzhen location, so both ways in start from the same
        // point.
        Intent intent = new Intent().putExtra("data", new LatLng(22.5305, 113.9302));
        list = Robolectric.buildActivity(BoxListActivity.class, intent).setup().get();
        waitRows(5);
    }

    @Test
    public void binListFromTheMapFiltersByTypeAndNavigates() throws Exception {
        IndexActivity home = MapTest.openHome();
        DustbinFragment map = (DustbinFragment) home.getSupportFragmentManager().findFragmentByTag("nav_map");
        map.getView().findViewById(R.id.bar_right_tv).performClick();
        list = TestSupport.followStart(home);
        waitRows(5);   // the bins within 1000 m, nearest first
        TestSupport.settle(100);
        assertEquals("环保箱列表", text(R.id.bar_title_tv));
        assertEquals("T0001", rows().get(0));
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        View first = recycler.getChildAt(0);
        assertEquals("阳光花园", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
        // The nearest bin sits at the point passed in, so its distance reads 0m.
        assertEquals("0m", ((TextView) first.findViewById(R.id.item_distance)).getText().toString());
        TestSupport.screenshot(list, "bin-list");

        // The third type button leaves one bin, T0005.
        list.findViewById(R.id.radio_btn3).performClick();
        waitRows(1);
        assertEquals("T0005", rows().get(0));

        // navigate with the Gaode map app installed
        MapTest.install("com.autonavi.minimap");
        TestSupport.settle(100);
        recycler.getChildAt(0).findViewById(R.id.tv_navigation).performClick();
        MapTest.tapDialogRow(1);
        String uri = shadowOf(list).getNextStartedActivity().getDataString();
        // Row 1 of the sheet is the Gaode app, which is installed here, so a route URI in its
        // scheme is started with the bin's latitude as destination.
        assertTrue(uri, uri.startsWith("androidamap://route?sourceApplication=") && uri.contains("&dlat=22.52"));
    }

    @Test
    public void filtersNarrowTheListAndPagesFollow() {
        openList();
        // the whole city: 13 bins, a first page of 10, then the last 3 when the list's end shows
        pick(R.id.view_distance1, 5, 10);
        assertEquals("距离：全城", text(R.id.tv_distance1));
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Scrolling to the end of the first page of 10 is what loads the remaining 3.
        recycler.scrollToPosition(10);
        waitRows(13);

        // Row 1 of the status popup is offline: 2 of the 13 bins in the city.
        pick(R.id.view_status, 1, 2);
        assertEquals("状态：离线", text(R.id.tv_status));
        assertEquals("[T0007, T0012]", rows().toString());

        // Row 2 of the district popup is 福田区. It keeps the offline filter, so only T0012 is left.
        pick(R.id.view_distance, 2, 1);
        assertEquals("区域选择：福田区", text(R.id.tv_distance));
        assertEquals("[T0012]", rows().toString());

        // 1000 m of a place with no offline bin in 福田区: the empty list
        pick(R.id.view_distance1, 0, 0);
        assertEquals("距离：1000米内", text(R.id.tv_distance1));
        // The list shows no rows rather than keeping the previous result.
        assertEquals(0, adapter().getData().size());
    }
}
