/*
 * Tests the trip list screen against the backend replacement. open() builds the list for a route
 * and date, keeps its recycler and refresh layout in fields, and asserts that the first load gave
 * at least one trip. The tests then move between days and open a trip. They also filter by
 * boarding station and by departure hour, sort by price, and load further pages until a short one.
 * A last test covers a sold-out trip, and the station filter when the station query fails, which
 * is set up with a FakeRouter that answers in place of the server.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.FakeRouter;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.TripListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zalvetia.taobusticket.ui.activity.Trips.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip list (BusNumberListActivity) against the ticketing server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class BusNumberListActivityTest {

    /**
     * These three fields are replaced by every open call, so a test that opens a second route
     * works only on the new list.
     */
    private BusNumberListActivity list;
    private XRecyclerView trips;
    private SwipeRefreshLayout swipe;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private void open(String from, String to, String date) {
        list = Trips.list(from, to, date);
        trips = trips(list);
        swipe = (SwipeRefreshLayout) list.findViewById(R.id.swipe_container);
        // Every route opened through open must list trips; the failure test builds its empty list
        // with Trips.list directly.
        assertTrue(trips.getAdapter().getItemCount() > 0);
    }

    /**
     * Clicks the view and waits for the list's answer: the refresh that the click starts ends with
     * it, whether the list shows trips or the empty view stands in the list's place.
     */
    private void tapAndWait(int id) {
        list.findViewById(id).performClick();
        // A click that starts a refresh ends once the refresh layout stops, whatever the result,
        // so waiting on it covers both outcomes.
        assertTrue(Backend.until(() -> !swipe.isRefreshing(), 5000));
    }

    /** The day's trips; 前一天 stops at today, 后一天 moves on; a trip opens its detail with the trip. */
    @Test
    public void listsTheDaysTripsMovesBetweenDaysAndOpensATrip() {
        open(GUANGZHOU, SHENZHEN, day(1));
        assertEquals(2, trips.getAdapter().getItemCount());
        // back to today, not before it: the next day is tomorrow again
        tapAndWait(R.id.tv_prev_date);
        tapAndWait(R.id.tv_prev_date);
        tapAndWait(R.id.tv_next_date);
        assertEquals(2, trips.getAdapter().getItemCount());
        // Row 1 is the second trip, with tickets left and boarding at 天河客运站.
        assertEquals("余票充足 天河客运站", text(row(trips, 1), R.id.tv_remain_ticket_count) + " " + text(row(trips, 1), R.id.tv_on_stop_name));

        row(trips, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BusDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole trip as a serializable extra, besides the date as a
        // string.
        TripListEntity.TripDataEntity trip = (TripListEntity.TripDataEntity) detail.getSerializableExtra("tripInstEntity");
        assertEquals("T102-" + day(1).replace("-", "") + " " + day(1),
                trip.getTrip_tick_inst_id() + " " + detail.getStringExtra("tripDate"));
    }

    /** 上车站点 filters by station, 发车时间 by the hour, 排序 by price; both popups are the app's. */
    @Test
    public void filtersByStationAndDepartureAndSortsByPrice() {
        open(GUANGZHOU, SHENZHEN, day(1));
        // The tap is repeated because, until the stops load, it only shows a toast asking for a
        // refresh and opens no popup.
        assertTrue(Backend.until(() -> { // until the stops' answer is in, a tap only asks to refresh
            list.findViewById(R.id.tv_start_station).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }, 5000));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView stations = (ListView) popup.getContentView().findViewById(R.id.listview_station);
        // This route has two boarding stations, and choosing the second limits the list to trips
        // that board there.
        assertEquals(2, stations.getAdapter().getCount());
        stations.performItemClick(null, 1, 1);
        Backend.settle();
        assertTrue(Backend.until(() -> "珠江新城站".equals(text(row(trips, 0), R.id.tv_on_stop_name)), 5000));
        assertEquals(2, trips.getAdapter().getItemCount());

        pick(R.id.tv_start_time, 5); // 14:00~16:00
        // Of the two trips boarding at 珠江新城站, only the 14:50 one falls in that time slot.
        assertTrue(Backend.until(() -> trips.getAdapter().getItemCount() == 1, 5000));
        assertEquals("14:50", text(row(trips, 0), R.id.tv_on_stop_time));

        // Opening a new route replaces the list, so the earlier filters do not carry over.
        open(SHENZHEN, FOSHAN, day(1));
        assertEquals("06:00", text(row(trips, 0), R.id.tv_on_stop_time));
        pick(R.id.tv_station_sort, 1); // 价格
        // Sorting by price puts the 07:20 trip first, where the 06:00 one was first in the default
        // order.
        assertTrue(Backend.until(() -> "07:20".equals(text(row(trips, 0), R.id.tv_on_stop_time)), 5000));
    }

    /**
     * Opens the popup behind the view and clicks the item at that position, with the position also
     * passed as the id, then lets the refresh it starts run.
     */
    private void pick(int id, int item) {
        list.findViewById(id).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> items = (AdapterView<?>) popup.getContentView().findViewById(R.id.popup_window_list);
        items.performItemClick(null, item, item);
        Backend.settle();
    }

    /** A full page loads the next at its end; the last page stops loading more. */
    @Test
    public void loadsMoreUntilTheLastPage() {
        open(SHENZHEN, FOSHAN, day(1));
        // A page holds 20 trips; scrolling to the last row loads the next page, which here has one
        // more.
        assertEquals(20, trips.getAdapter().getItemCount());
        trips.scrollToPosition(19);
        assertTrue(Backend.until(() -> trips.getAdapter().getItemCount() == 21, 5000));
        // The second page had fewer than 20 trips, so it was the last, and reaching its end loads
        // nothing more.
        trips.scrollToPosition(20);
        Backend.settle();
        assertEquals(21, trips.getAdapter().getItemCount());
        assertEquals("19:20", text(row(trips, 20), R.id.tv_on_stop_time));
    }

    /** A full trip shows 满座 and does not open; without the stations' answer the station filter asks for a refresh. */
    @Test
    public void fullTripAndNoStationsToFilter() throws Exception {
        // Orders on the trip six days ahead, from stop S601, with the numbers one to nineteen;
        // after that the list shows the trip as full.
        order("T301-" + day(6).replace("-", ""), "S601", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19);
        open(GUANGZHOU, FOSHAN, day(6));
        assertEquals("满座", text(row(trips, 0), R.id.tv_remain_ticket_count));
        row(trips, 0).performClick();
        // A full trip answers the tap with a toast and starts no detail screen.
        assertEquals("客官,该车次已售完！请选择其他车次购票", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // The router fails only the station query and answers any other method with an empty trip
        // list; closing it at the end of the block restores normal routing.
        try (FakeRouter router = new FakeRouter(p -> "zte.ttrainservices.trip.stop".equals(p.get("method").getAsString())
                ? "{\"error_code\":\"1\",\"error_msg\":\"站点查询失败\"}" : "{\"error_code\":\"0\",\"trip_data\":[]}")) {
            list = Trips.list(GUANGZHOU, SHENZHEN, day(1));
            // A failed station query shows the server's error message as a toast.
            assertTrue(Backend.until(() -> "站点查询失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
            list.findViewById(R.id.tv_start_station).performClick();
            assertEquals("客官请刷新页面后再来~", ShadowToast.getTextOfLatestToast());
            // Lets the work still queued run while the router is in place, before it is closed.
            Backend.settle();
        }
    }
}
