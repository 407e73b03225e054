/*
 * Checks the delivery-record and points screens against the seed data: the total, four category
 * rows, and then one category's paged history, where each day row groups that day's entries.
 * openCategory waits for the four rows, checks their dividers and follows the screen started by a
 * tap. days keeps scrolling a list until its adapter holds the expected number of days, then reads
 * each day row and its inner entry list into "date: entries" strings. One test gives replies
 * without data and only requires that the screens do not crash and keep their zero.
 */
package com.leo.garbage.sorting.bin;

import static com.leo.garbage.sorting.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.net.Api;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.base.BaseListActivity;
import com.leo.garbage.sorting.ui.account.DeliveryListActivity;
import com.leo.garbage.sorting.ui.account.RecordActivity;
import com.leo.garbage.sorting.ui.account.ScoreActivity;
import com.leo.garbage.sorting.ui.account.ScoreListActivity;
import com.leo.garbage.sorting.ui.account.transaction.WithDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Delivery records and points: totals per category, then the paged history of one, merged by day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordsTest {

    /** Waits for the category rows, checks the last one alone hides its divider, and taps row {@code tap}. */
    private static Activity openCategory(Activity screen, int tap) throws Exception {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Rows come from an asynchronous request, so the test waits for exactly four to be laid
        // out.
        TestSupport.idleUntil(() -> rows.getChildCount() == 4);
        for (int k = 0; k < 4; k++)
            assertEquals(k < 3 ? View.VISIBLE : View.INVISIBLE, rows.getChildAt(k).findViewById(R.id.item_line).getVisibility());
        rows.getChildAt(tap).performClick();
        return TestSupport.followStart(screen);
    }

    /** "date: entry texts" of each day row, once the list (scrolled down for more pages) holds that many days. */
    private static List<String> days(BaseListActivity<?, ?> list, int count) {
        TestSupport.idleUntil(() -> {
            // Each poll scrolls to the last item, which makes the list fetch its next page, until
            // the data holds count days.
            list.recyclerView.scrollToPosition(list.recyclerView.getAdapter().getItemCount() - 1);
            return list.getAdapter().getData().size() == count;
        });
        // Gives the last page's rows time to bind before they are read.
        TestSupport.settle(200);
        List<String> days = new ArrayList<>();
        RecyclerView rows = list.recyclerView;
        for (int k = 0; k < list.getAdapter().getData().size(); k++) {
            // findViewByPosition returns null for rows that are not laid out, so each row is
            // scrolled into view first.
            rows.scrollToPosition(k);
            TestSupport.settle(0);
            View row = rows.getLayoutManager().findViewByPosition(k);
            RecyclerView entries = row.findViewById(R.id.chile_recyclerView);
            StringBuilder day = new StringBuilder(text(row, R.id.tv_time) + ":");
            // Reads every laid-out entry of the day's inner list, in display order.
            for (int e = 0; e < entries.getChildCount(); e++)
                day.append(' ').append(text(entries.getChildAt(e), R.id.tv_integral));
            days.add(day.toString());
        }
        return days;
    }

    @Test
    public void deliveryTotalsThenOneCategorysHistory() throws Exception {
        TestSupport.signInSeedUser();
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // Waits for the seed user's delivery total to arrive.
        TestSupport.idleUntil(() -> text(record, R.id.tv_totalIntegral).equals("26.50kg"));
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getChildCount() == 4);
        assertEquals("厨余垃圾 4.50kg", text(rows.getChildAt(1), R.id.tv_title) + " " + text(rows.getChildAt(1), R.id.tv_score));
        // Row 1 is the category whose total was checked just above.
        DeliveryListActivity list = (DeliveryListActivity) openCategory(record, 1);
        assertEquals("厨余垃圾", text(list, R.id.bar_title_tv));
        // a zero is "无积分", a deduction shows one minus sign
        assertEquals(List.of("2024-05-20: +120积分", "2024-05-19: +90积分", "2024-05-18: 无积分", "2024-05-17: -50积分"),
                days(list, 4));
    }

    @Test
    public void totalsAnsweredWithoutDataShowNothing() {
        TestSupport.signInSeedUser();
        // Both replies succeed but carry no data field.
        TestSupport.server().answerOnce(Api.GET_MY_DELIVERYS, "{\"code\":\"0\",\"msg\":\"成功\"}");
        TestSupport.server().answerOnce(Api.GET_INTEGRALS, "{\"code\":\"0\",\"msg\":\"成功\"}");
        TestSupport.noCrash(() -> {
            RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
            ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class).setup().get();
            TestSupport.settle(500);
            // the screens keep their layouts' zero
            assertEquals("0", text(record, R.id.tv_totalIntegral));
            assertEquals("0", text(score, R.id.tv_totalIntegral));
        });
    }

    @Test
    public void pagesMergeADaySplitAcrossThem() throws Exception {
        // this user's 12 entries: the first page of 10 ends inside 2024-05-17, the second holds the rest of that day
        TestSupport.signIn("13700137000", "123456");
        Intent intent = new Intent().putExtra("typeId", "1").putExtra("typeName", "可回收物");
        DeliveryListActivity list = Robolectric.buildActivity(DeliveryListActivity.class, intent).setup().get();
        assertEquals(List.of("2024-05-20: +300积分 +300积分 +300积分", "2024-05-19: +300积分 +300积分 +300积分",
                "2024-05-18: +300积分 +300积分 +300积分", "2024-05-17: +300积分 +300积分", "2024-05-16: +300积分"), days(list, 5));
    }

    @Test
    public void pointsPerCategoryThenPagedHistoryAndWithdrawal() throws Exception {
        TestSupport.signInSeedUser();
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        // Waits for the seed user's points total before the rows are read.
        TestSupport.idleUntil(() -> text(score, R.id.tv_totalIntegral).equals("1715"));
        RecyclerView rows = score.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getChildCount() == 4);
        assertEquals("可回收物 1900分", text(rows.getChildAt(0), R.id.tv_title) + " " + text(rows.getChildAt(0), R.id.tv_score));
        TestSupport.screenshot(score, "points");
        ScoreListActivity list = (ScoreListActivity) openCategory(score, 0);
        // The history must grow to nine days through paging; the first and last days are checked.
        List<String> days = days(list, 9);
        assertEquals("2024-05-20: +150积分 +200积分", days.get(0));
        assertEquals("2024-05-12: +100积分", days.get(8));
        score.findViewById(R.id.bar_right_tv).performClick();
        // settle(0) runs work the click posted, so the start is queued before it is read.
        TestSupport.settle(0);
        assertEquals(WithDrawActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
    }
}
