/*
 * Drives the station picker and the trip list under Robolectric, against the backend that
 * Backend.start brings up. The first test opens ChooseStationActivity with both cities' names and
 * codes for tomorrow and reads the areas and stations it loads. It then picks a boarding and an
 * alighting stop, follows the buy button's intent into BusNumberListActivity, and changes the
 * alighting stop through that screen's popup. The second test opens the trip list thirty days
 * ahead and expects its empty message. The helpers read list rows by creating and binding a holder
 * for each adapter position, so they see every item and not only the rows laid out on screen.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.zalvetia.taobusticket.ui.activity.Trips.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the stations (ChooseStationActivity, its area and station adapters, and the
 * trip list's StationPopupWindow) from zte.ttrainservices.trip.stop, on to the trip list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseStationActivityTest {

    /**
     * ISO yyyy-MM-dd text for the day after the run's date, so the trip date lies in the future
     * whatever day the tests run.
     */
    private final String tomorrow = LocalDate.now().plusDays(1).toString();

    @Before
    public void setUp() throws Exception {
        // Runs before each test and ahead of building any activity, because the screens below
        // start loading as soon as they are set up.
        Backend.start();
    }

    @After
    public void tearDown() {
        // Runs the tasks still queued on the main looper, so work posted by this test's screens
        // ends before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenStationsGoOnToTheTripsThatServeThem() {
        // The route is given as string extras: both cities' names and codes, tomorrow's date, and
        // tripType, which is also passed as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseStationActivity.class)
                .putExtra("startCityName", "广州").putExtra("startCityCode", "440100").putExtra("endCityName", "深圳")
                .putExtra("endCityCode", "440300").putExtra("tripDate", tomorrow).putExtra("tripType", "0");
        // setup() takes the activity through create, start and resume, so its loading has begun
        // once this returns.
        ChooseStationActivity choose = Robolectric.buildActivity(ChooseStationActivity.class, intent).setup().get();
        RecyclerView areas = (RecyclerView) choose.findViewById(R.id.recyclerview_area);
        RecyclerView stations = (RecyclerView) choose.findViewById(R.id.recyclerview_station);
        // The area list fills only after the backend answers, so nothing is read until it has at
        // least one item or 5000 ms pass.
        assertTrue(Backend.until(() -> areas.getAdapter().getItemCount() > 0, 5000));
        assertEquals("天河区|福田区", text(choose, R.id.tv_start_area) + "|" + text(choose, R.id.tv_end_area));
        // At first only the boarding side's stations are listed; joining them with | lets one
        // assertion check both their order and their count.
        assertEquals("天河客运站|珠江新城站", String.join("|", texts(stations, R.id.item_tv_area)));
        // The second station, which the final stop check expects as the boarding stop.
        tapRow(stations, 1);

        // Dispatched as a raw down/up pair, as a finger gives it; after it the area list holds the
        // destination city's districts.
        touch(choose, R.id.rl_down_bus);
        assertEquals("福田区|南山区", String.join("|", texts(areas, R.id.item_tv_area)));
        // Second area, then its first station: the pick that the next assertion expects as the
        // alighting stop.
        tapRow(areas, 1);
        tapRow(stations, 0);
        assertEquals("珠江新城站|科技园站", text(choose, R.id.tv_start_station) + "|" + text(choose, R.id.tv_end_station));

        choose.findViewById(R.id.tv_buy_ticket).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // trip list from it itself.
        Intent tripsIntent = shadowOf(choose).getNextStartedActivity();
        assertEquals(BusNumberListActivity.class.getName(), tripsIntent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain(); // as the system hands the intent on to the next screen
        // Writing throws if an extra is of a type that cannot go into a parcel, so such an extra
        // makes the test fail here.
        tripsIntent.writeToParcel(parcel, 0);
        // The parcel is only written and never read back.
        parcel.recycle();
        BusNumberListActivity trips = Robolectric.buildActivity(BusNumberListActivity.class, tripsIntent).setup().get();
        RecyclerView list = Trips.trips(trips);
        // Both trips found for the chosen pair show the two stops picked above.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("珠江新城站>科技园站|珠江新城站>科技园站", String.join("|", rows(list)));

        // the trip list's station popup: another stop to get off at
        assertTrue(Backend.until(() -> { // until the stops' answer is in, a tap only asks to refresh
            // The tap is repeated on each poll until some popup window has been shown.
            trips.findViewById(R.id.tv_end_station).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }, 5000));
        // The application's most recent popup, which is the station popup opened by the loop
        // above.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> popStations = (AdapterView<?>) popup.getContentView().findViewById(R.id.listview_station);
        // Clicks the first listed stop with a null row view, which still fires the list's item
        // click listener.
        popStations.performItemClick(null, 0, 0);
        // The list reloads asynchronously; the wait ends once both trips end at the newly picked
        // stop.
        assertTrue(Backend.until(() -> rows(list).size() == 2 && rows(list).get(0).endsWith("福田汽车站"), 5000));
    }

    @Test
    public void aDayWithoutTripsShowsAnEmptyList() {
        // Opens the trip list directly for a date 30 days ahead, with isSiteQuery set and no
        // station screen in between.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusNumberListActivity.class)
                .putExtra("startCityName", "广州").putExtra("startCityCode", "440100").putExtra("endCityName", "深圳")
                .putExtra("endCityCode", "440300").putExtra("tripDate", LocalDate.now().plusDays(30).toString())
                .putExtra("tripType", "0").putExtra("isSiteQuery", "1");
        Activity trips = Robolectric.buildActivity(BusNumberListActivity.class, intent).setup().get();
        // The message view may be absent until the empty state appears, so it is looked up again
        // on each poll.
        assertTrue(Backend.until(() -> trips.findViewById(R.id.base_vary_message) != null
                && "暂无数据".equals(text(trips, R.id.base_vary_message)), 5000));
    }

    /** The text of the view in each row of the list. */
    private static List<String> texts(RecyclerView list, int id) {
        // Covers every adapter position by binding a fresh holder for each through row.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Each trip of the trip list: boarding stop>alighting stop. */
    private static List<String> rows(RecyclerView list) {
        // Uses the same per-position binding as texts and joins each row's two stop names with >,
        // for example A>B.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            out.add(((TextView) row.itemView.findViewById(R.id.tv_on_stop_name)).getText() + ">"
                    + ((TextView) row.itemView.findViewById(R.id.tv_off_stop_name)).getText());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The cast is unchecked because the adapter's own holder type is unknown here.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder of the view type at that position, so lists with several row layouts still
        // bind correctly; it is not added to the RecyclerView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Clicking the freshly bound holder lets a listener set during binding fire even for a row
        // that is not on screen.
        row(list, position).itemView.performClick();
    }

    private static void touch(Activity activity, int id) {
        // Down and up share one timestamp and the point (1,1) in the view's own coordinates, with
        // no meta state.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
