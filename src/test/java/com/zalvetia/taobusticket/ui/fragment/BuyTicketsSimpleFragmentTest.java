/*
 * A Robolectric test of BuyTicketsSimpleFragment added alone to a plain FragmentActivity, with
 * Backend started. It waits for the five hot lines, then sets tomorrow in the date dialog. Next it
 * picks the first line from the lines dialog, waits for the two trips, and changes the boarding
 * station through the station dialog. Finally it opens the first trip, checking the serialized
 * trip and the date that BusDetailActivity receives. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each step has to wait for the dialog it expects to be the
 * latest one.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.TripListEntity;
import com.zalvetia.taobusticket.ui.activity.BusDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking by line (BuyTicketsSimpleFragment with its line, station and date dialogs)
 * against the ticketing server's replacement: hot lines, a line's districts, the date, the
 * trips, on to the trip detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketsSimpleFragmentTest {

    private FragmentActivity host;
    private BuyTicketsSimpleFragment fragment;
    private View view;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = BuyTicketsSimpleFragment.newInstance();
        // commitNow creates the fragment's view before the next line reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        view = fragment.getView();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLineAndItsDateLeadToTheTripsAndTheTripDetail() {
        ListView hot = (ListView) view.findViewById(R.id.wlv_hot);
        // The hot lines arrive asynchronously; the test waits until all five are in the adapter.
        assertTrue(Backend.until(() -> hot.getAdapter().getCount() == 5, 5000));

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        DatePickerDialog date = (DatePickerDialog) open(R.id.rly_date);
        // DatePicker months are zero-based while LocalDate's are one-based, hence the minus one.
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's date listener run before tv_date is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tomorrow.toString(), ((TextView) view.findViewById(R.id.tv_date)).getText().toString());

        open(R.id.rly_area); // the lines' dialog follows the loading one once the districts are in
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.elv) != null, 5000));
        // The first child of group 0 holds a grid; clicking its item 0 picks the 广州 天河区 to 深圳 南山区
        // line.
        ExpandableListView groups = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.elv);
        ((AdapterView<?>) groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups)
                .findViewById(R.id.wgv)).performItemClick(null, 0, 0);
        assertEquals("广州 天河区>深圳 南山区", ((TextView) view.findViewById(R.id.tv_start_area)).getText() + ">"
                + ((TextView) view.findViewById(R.id.tv_end_area)).getText());
        RecyclerView trips = (RecyclerView) view.findViewById(R.id.xlist);
        // Picking the line loads the trips for it, which number two.
        assertTrue(Backend.until(() -> trips.getAdapter().getItemCount() == 2, 5000));

        // the boarding station (the hot list's rows hold views of the same id: tap the fragment's own)
        fragment.tvStartStop.performClick();
        // The station dialog appears only after its list is built, so the test waits for that list
        // to exist.
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listview_station) != null, 5000));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_station)).performItemClick(null, 1, 1);
        // Picking station 1 refreshes the trips; the count is checked only after the swipe layout
        // has stopped refreshing.
        assertTrue(Backend.until(() -> !fragment.mSwipeLayout.isRefreshing(), 5000));
        assertEquals(2, trips.getAdapter().getItemCount());

        // The row is built and bound by hand so the test does not depend on the list's layout.
        RecyclerView.ViewHolder row = trips.getAdapter().createViewHolder(trips, trips.getAdapter().getItemViewType(0));
        trips.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BusDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The trip travels as a serializable extra, and the date travels as its own string extra.
        TripListEntity.TripDataEntity trip = (TripListEntity.TripDataEntity) detail.getSerializableExtra("tripInstEntity");
        assertEquals("GS0800 珠江新城站 08:20 科技园站 " + tomorrow, trip.getTrip_code() + " " + trip.getOn_stop_name() + " "
                + trip.getOn_stop_time() + " " + trip.getOff_stop_name() + " " + detail.getStringExtra("tripDate"));
    }

    /** Taps the view (after the looper has run: butterknife lets one click through a frame); returns the latest dialog. */
    private Dialog open(int id) {
        // The looper is idled first because butterknife lets only one click through per frame.
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
