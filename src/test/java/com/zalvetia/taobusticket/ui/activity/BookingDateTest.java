/*
 * Opens the one-way and round-trip date screens against the backend replacement and works with
 * their calendar, an expandable list of months. In it, each month's child view is a grid of days.
 * day() waits for the calendar, then walks every month's grid until the predicate accepts a day's
 * full date, and returns that grid with the day's position. cell() builds the view for that
 * position, so a test can read a day's price and status icon. pickDate() clicks the position and
 * returns the intent the screen started, if any. The tests check what a day shows, that a past day
 * starts nothing, and that a round-trip date leads to the station choice with the search carried
 * over.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.MonthDateEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a date with tickets left (BookingSingleDateActivity, BookingRoundDateActivity
 * with MonthCalendarAdapter and CalendarDateAdapter) against the ticketing server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingDateTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void daysShowTheLowestPriceAndTicketsLeftAndAPastDayStartsNothing() {
        // City codes, names and tripType travel as string extras; tripType "0" is passed as is to
        // both date screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingSingleDateActivity.class)
                .putExtra("startCityName", "广州").putExtra("startCityCode", "440100")
                .putExtra("endCityName", "深圳").putExtra("endCityCode", "440300").putExtra("tripType", "0");
        Activity dates = Robolectric.buildActivity(BookingSingleDateActivity.class, intent).setup().get();
        // Tomorrow is a day the backend replacement has trips for.
        View tomorrow = cell(day(dates, d -> d.equals(LocalDate.now().plusDays(1))));
        // The price shown is ￥75.00, with two decimals, and a day with tickets also gets a status
        // icon.
        assertEquals("￥75.00", ((TextView) tomorrow.findViewById(R.id.tv_price)).getText().toString());
        assertNotNull(((ImageView) tomorrow.findViewById(R.id.iv_tic_status)).getDrawable());
        // The first calendar day before today or more than six days ahead, a day with no trips,
        // whose price is hidden and whose icon is left empty.
        View noTrips = cell(day(dates, d -> d.isBefore(LocalDate.now()) || d.isAfter(LocalDate.now().plusDays(6))));
        assertEquals(View.INVISIBLE, noTrips.findViewById(R.id.tv_price).getVisibility());
        assertNull(((ImageView) noTrips.findViewById(R.id.iv_tic_status)).getDrawable());

        // Clicking yesterday starts no screen, so getNextStartedActivity returns null.
        assertNull(pickDate(intent, BookingSingleDateActivity.class, LocalDate.now().minusDays(1).toString()));
    }

    @Test
    public void roundTripDateGoesOnToTheStationChoice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingRoundDateActivity.class)
                .putExtra("startCityName", "深圳").putExtra("startCityCode", "440300")
                .putExtra("endCityName", "广州").putExtra("endCityCode", "440100").putExtra("tripType", "0");
        // LocalDate.toString gives yyyy-MM-dd, the same form as the days' date_full and the
        // tripDate extra.
        String date = LocalDate.now().plusDays(2).toString();
        Intent stations = pickDate(intent, BookingRoundDateActivity.class, date);
        assertEquals(ChooseStationActivity.class.getName(), stations.getComponent().getClassName());
        // The station screen receives both city codes and tripType unchanged, and the picked day
        // as tripDate.
        assertEquals("440300 440100 0 " + date, stations.getStringExtra("startCityCode") + " "
                + stations.getStringExtra("endCityCode") + " " + stations.getStringExtra("tripType") + " " + stations.getStringExtra("tripDate"));
    }

    /** Opens the date screen, taps the day in its calendar and returns what that started. */
    public static Intent pickDate(Intent intent, Class<? extends Activity> screen, String date) {
        Activity dates = Robolectric.buildActivity(screen, intent).setup().get();
        Object[] day = day(dates, d -> d.toString().equals(date));
        ((AdapterView<?>) day[0]).performItemClick(null, (Integer) day[1], 0);
        // Lets the work the click posted run before the started intent is read.
        Backend.settle();
        return shadowOf(dates).getNextStartedActivity();
    }

    /** The first day of the calendar that matches: its month's grid and its position there. */
    private static Object[] day(Activity dates, Predicate<LocalDate> wanted) {
        // The calendar and its adapter appear only after the month data loads, so both are waited
        // for, up to 5000 ms.
        assertTrue(Backend.until(() -> dates.findViewById(R.id.expandableList) != null
                && ((ExpandableListView) dates.findViewById(R.id.expandableList)).getExpandableListAdapter() != null, 5000));
        ExpandableListView list = (ExpandableListView) dates.findViewById(R.id.expandableList);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // Each month group has one child, a grid of its days. Passing a null convertView
            // builds a fresh child view whose grid adapter holds that month's days.
            AdapterView<?> grid = (AdapterView<?>) list.getExpandableListAdapter().getChildView(g, 0, true, null, list)
                    .findViewById(R.id.grid_month_days);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // date_full is parsed as an ISO date, so an item whose date_full is not yyyy-MM-dd
                // throws here.
                if (wanted.test(LocalDate.parse(((MonthDateEntity.TripDataEntity.MonthDataEntity.WeekDataEntity)
                        grid.getAdapter().getItem(i)).getDate_full()))) {
                    // The grid and the position are returned together in an Object array, which
                    // the callers cast back.
                    return new Object[] {grid, i};
                }
            }
        }
        // Reached when no day in any month matches, for example a date outside the calendar's
        // range.
        throw new AssertionError("no such day");
    }

    private static View cell(Object[] day) {
        AdapterView<?> grid = (AdapterView<?>) day[0];
        // Asks the adapter for a new view at that position, so the cell reflects the adapter's
        // current data and not a view on screen.
        return grid.getAdapter().getView((Integer) day[1], null, grid);
    }
}
