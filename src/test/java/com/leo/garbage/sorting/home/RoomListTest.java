/*
 * Opens SearchRoomNumberActivity1 signed out, with a community, area and building in the intent,
 * waits for its six rooms to load and taps the third. A subscriber registered only around the tap
 * collects the RoomEvent the screen posts. The test checks there is exactly one event, naming room
 * 201 with an id built from the intent's parts, and that the screen finishes.
 */
package com.leo.garbage.sorting.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.event.RoomEvent;
import com.leo.garbage.sorting.ui.account.SearchRoomNumberActivity1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The room list for a community, area and building; a tap hands the room back and closes. */
@RunWith(RobolectricTestRunner.class)
public class RoomListTest {

    public static class Rooms {
        final List<RoomEvent> picked = new ArrayList<>();

        @Subscribe
        public void on(RoomEvent event) {
            picked.add(event);
        }
    }

    @Test
    public void listsRoomsAndHandsBackTheTappedOne() {
        TestSupport.signOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRoomNumberActivity1.class)
                .putExtra("unitId", "c1").putExtra("area", "A").putExtra("building", "1");
        SearchRoomNumberActivity1 list = Robolectric.buildActivity(SearchRoomNumberActivity1.class, intent).setup().get();
        RecyclerView rooms = list.findViewById(R.id.recyclerView);
        // Waits for all six items and at least three bound views, so position 2 has a view holder.
        TestSupport.idleUntil(() -> rooms.getAdapter().getItemCount() == 6 && rooms.getChildCount() > 2);
        TextView third = rooms.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_unit_name);
        assertEquals("201", third.getText().toString());
        // Registered only for the tap and unregistered in finally, so it receives no other posts
        // and a failing click leaves nothing subscribed.
        Rooms rooms1 = new Rooms();
        EventBus.getDefault().register(rooms1);
        try {
            rooms.findViewHolderForAdapterPosition(2).itemView.performClick();
        } finally {
            EventBus.getDefault().unregister(rooms1);
        }
        assertEquals(1, rooms1.picked.size());
        assertEquals("201", rooms1.picked.get(0).getRoomName());
        // Worked example: unitId c1, area A, building 1 and room 201 give c1-A-1-201.
        assertEquals("c1-A-1-201", rooms1.picked.get(0).getRoomId());
        assertTrue(list.isFinishing());
    }
}
