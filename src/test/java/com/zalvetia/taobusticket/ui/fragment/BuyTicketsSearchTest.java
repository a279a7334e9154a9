/*
 * Robolectric tests of the Buy tab's search by cities on MainActivity, with Backend started and
 * location granted. The first test waits for the page's three loaded parts, then picks a hot city
 * and district in a real CityPickerActivity, swaps the ends twice and sets the trip type. It then
 * checks the extras passed on to BookingSingleDateActivity and BusNumberListActivity, and taps the
 * one history row to search again. The second test checks that a query with no arrival, or with
 * the same place at both ends, starts nothing, shows a toast and stores no line. Both helpers read
 * the tab view found through BuyTicketsFragmentTest.page.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.greendao.GreenDaoManager;
import com.zalvetia.taobusticket.ui.activity.BookingDateTest;
import com.zalvetia.taobusticket.ui.activity.BookingSingleDateActivity;
import com.zalvetia.taobusticket.ui.activity.BusNumberListActivity;
import com.zalvetia.taobusticket.ui.activity.CityPickerActivity;
import com.zalvetia.taobusticket.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search by cities on the Buy tab (BuyTicketsFragment) against the ticketing
 * server's replacement: the located start, the end city through the city picker, swap, the trip
 * type, the date and on to the trip list; a history entry searches again.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketsSearchTest {

    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.allowLocation();
        // The line-record table is emptied before MainActivity is built, so the history section
        // starts hidden and the first search adds its only row.
        GreenDaoManager.getInstance().getSession().getLineRecordEntityDao().deleteAll();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = BuyTicketsFragmentTest.page(main, BuyTicketsFragment.class);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchByCitiesGoesOnThroughTheDateToTheTripListAndTheHistorySearchesAgain() {
        // These are read inside the wait below, because each is filled by its own Backend answer
        // at its own time.
        ListView activities = (ListView) tab.findViewById(R.id.rec_list_view);
        ViewGroup banners = (ViewGroup) tab.findViewById(R.id.ll_index_container);
        // the activity lines, the banner and the notices each come from their own answer
        assertTrue(Backend.until(() -> activities.getAdapter() != null && activities.getAdapter().getCount() == 2
                && banners.getChildCount() == 2 && tab.findViewById(R.id.rl_home_notice).getVisibility() == View.VISIBLE, 5000));
        // The start city is the located one.
        assertEquals("广州 天河", text(R.id.tv_start_city));

        // Hot city 深圳 with district 福田区 becomes the arrival.
        pickHotCity(R.id.rl_arrival_city, "深圳", "福田区");
        assertEquals("深圳 福田区", text(R.id.tv_arrival_city));
        // Swapping twice puts the ends back as they were, so the codes checked below are 广州 天河 at
        // the start and 深圳 福田区 at the arrival.
        tap(R.id.iv_change_city);
        assertEquals("深圳 福田区|广州 天河", text(R.id.tv_start_city) + "|" + text(R.id.tv_arrival_city));
        tap(R.id.iv_change_city);
        // With the all tag tapped, the tripType extra below is the empty string, which is why the
        // expected text ends in a bare space.
        tap(R.id.all_tag);

        Intent dates = tap(R.id.btn_query_ticket);
        assertEquals(BookingSingleDateActivity.class.getName(), dates.getComponent().getClassName());
        // Start city 440100 and district 440106, then end city 440300 and district 440304, joined
        // by single spaces.
        assertEquals("440100 440106 440300 440304 ", dates.getStringExtra("startCityCode") + " "
                + dates.getStringExtra("startDisCode") + " " + dates.getStringExtra("endCityCode") + " "
                + dates.getStringExtra("endDisCode") + " " + dates.getStringExtra("tripType"));
        // Tomorrow is computed from today's date, so the pick is always a future day whenever the
        // test runs.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // The date screen's intent is passed to BookingDateTest.pickDate together with tomorrow,
        // and the intent it returns is checked.
        Intent trips = BookingDateTest.pickDate(dates, BookingSingleDateActivity.class, tomorrow);
        assertEquals(BusNumberListActivity.class.getName(), trips.getComponent().getClassName());
        assertEquals(tomorrow + " 440106 440304 ", trips.getStringExtra("tripDate") + " "
                + trips.getStringExtra("beginDisCode") + " " + trips.getStringExtra("endDisCode") + " " + trips.getStringExtra("tripType"));

        // Answering the date request brings the tab back in front; by now the query has recorded
        // its line, so the history section shows.
        shadowOf(main).receiveResult(dates, Activity.RESULT_CANCELED, null);
        RecyclerView history = (RecyclerView) tab.findViewById(R.id.history_recycler_view);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_history).getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        // The row is built and bound by hand because the list may not be laid out in the test.
        RecyclerView.ViewHolder row = history.getAdapter().createViewHolder(history, 0);
        history.getAdapter().bindViewHolder(row, 0);
        // The looper runs before the click so butterknife lets it through.
        shadowOf(Looper.getMainLooper()).idle();
        row.itemView.performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        // The history row repeats the search with the same city codes and arrival district, and
        // with the empty trip type.
        assertEquals("440100 440300 440304 ", again.getStringExtra("startCityCode") + " "
                + again.getStringExtra("endCityCode") + " " + again.getStringExtra("endDisCode") + " " + again.getStringExtra("tripType"));
    }

    @Test
    public void queryWithoutAnEndCityOrWithTheSameCityAtBothEndsStartsNothing() {
        // The table was emptied in setUp, so the history section is gone before any search.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_history).getVisibility());
        // The query check below needs the located start city, so the test waits up to five seconds
        // for it.
        assertTrue(Backend.until(() -> "广州 天河".equals(text(R.id.tv_start_city)), 5000));
        // With no arrival set, the query starts no activity and only shows the toast.
        assertNull(tap(R.id.btn_query_ticket));
        assertEquals("请选择正确的目的地", ShadowToast.getTextOfLatestToast());

        Intent pick = tap(R.id.rl_arrival_city);
        CityPickerActivity picker = openPicker(pick);
        ListView list = (ListView) picker.findViewById(R.id.lv_city);
        // Row 0 of the picker list holds the located-city entry. Picking it makes the arrival
        // equal the start, 广州 天河.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_locate).performClick();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("广州 天河", text(R.id.tv_arrival_city));
        assertNull(tap(R.id.btn_query_ticket));
        assertEquals("出发地和目的地不能相同", ShadowToast.getTextOfLatestToast());
        // Neither refused query wrote a line.
        assertEquals(0, GreenDaoManager.getInstance().getSession().getLineRecordEntityDao().count());
    }

    /** Opens the city picker from the row, taps the hot city and its district, and hands the pick back. */
    private void pickHotCity(int row, String city, String district) {
        Intent pick = tap(row);
        CityPickerActivity picker = openPicker(pick);
        ListView list = (ListView) picker.findViewById(R.id.lv_city);
        // Row 2 of the picker list holds the hot-city grid, which is scanned by visible name.
        AdapterView<?> hot = (AdapterView<?>) list.getAdapter().getView(2, null, list).findViewById(R.id.gridview_hot_city);
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            if (city.equals(((TextView) hot.getAdapter().getView(i, null, hot).findViewById(R.id.tv_grid_name)).getText().toString())) {
                // The item click passes a null view with position and id both i, which is enough
                // for the picker to open the district dialog.
                hot.performItemClick(null, i, i);
            }
        }
        // The district grid is in the dialog that the hot-city click opened.
        AdapterView<?> districts = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.district_grid);
        for (int i = 0; i < districts.getAdapter().getCount(); i++) {
            if (district.equals(((TextView) districts.getAdapter().getView(i, null, districts).findViewById(R.id.tv_grid_name)).getText().toString())) {
                districts.performItemClick(null, i, i);
            }
        }
        // The picker's result intent is handed to MainActivity as the answer to the tab's own
        // request.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static CityPickerActivity openPicker(Intent pick) {
        // The picker is built from the intent the tab started, so it receives the same extras.
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_city);
        // The picker's list adapter is set only once its data arrives, so the test waits for it.
        assertTrue(Backend.until(() -> list.getAdapter() != null, 5000));
        return picker;
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** Taps the view (after the looper has run: butterknife lets one click through a frame); returns what it started. */
    private Intent tap(int id) {
        // The looper is idled first because butterknife lets only one click through per frame.
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
