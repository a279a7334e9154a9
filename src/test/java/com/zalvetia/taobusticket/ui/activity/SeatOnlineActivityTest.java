/*
 * Exercises SeatOnlineActivity against seats that Trips.order has already taken on the server.
 * open builds the map for trip T102 on a given day, for an order of two tickets, and waits until
 * the bus number shows. tapSeat turns a seat number into its cell on the map, and chosen counts
 * the seats picked so far. The two tests use different days, so their orders fall on different
 * trip instances.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zalvetia.taobusticket.ui.activity.Trips.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing seats online (SeatOnlineActivity) against the ticketing server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class SeatOnlineActivityTest {

    /**
     * Set by open and replaced on each call; the helpers below always act on the latest screen.
     */
    private SeatOnlineActivity seats;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** The seat map of the 14:30 Guangzhou-Shenzhen trip, with the extras that an order's 在线选座 (RidingFragment) passes. */
    private void open(int day, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeatOnlineActivity.class)
                .putExtra("tripDate", day(day)).putExtra("tripInstId", inst(day)).putExtra("areaId", "440106")
                .putExtra("orderId", orderId).putExtra("ticketNum", "2");
        seats = Robolectric.buildActivity(SeatOnlineActivity.class, intent).setup().get();
        // The bus number appears once the seat map's answer has arrived.
        assertTrue(Backend.until(() -> text(seats, R.id.tv_bus_no).length() > 0, 5000));
    }

    private static String inst(int day) {
        // The instance id is T102, a dash and the day's date without dashes, the same form that
        // OrderPayActivityTest.open builds.
        return "T102-" + day(day).replace("-", "");
    }

    /** Taps seat number n on the map: rows of two, the aisle, two. */
    private void tapSeat(int n) {
        // Seats run four to a row, and each row has five cells with the aisle at index 2. For
        // example, seat 3 is row 0, column 2, so it is cell 3; seat 10 is row 2, column 1, so it
        // is cell 11.
        int row = (n - 1) / 4;
        int col = (n - 1) % 4;
        row((RecyclerView) seats.findViewById(R.id.seat_info_recyclerview), row * 5 + (col < 2 ? col : col + 1)).performClick();
    }

    private int chosen() {
        // Counts the entries in the list of chosen seats, not cells on the map.
        return ((RecyclerView) seats.findViewById(R.id.select_seat_recyclerview)).getAdapter().getItemCount();
    }

    /**
     * A taken seat can't be chosen, no more than the tickets; the chosen seats are the order's
     * from then on (its former seats free again).
     */
    @Test
    public void chosenSeatsGoBackAndAreTaken() throws Exception {
        // Another order takes seat 3 first; this test's own order holds seats 10 and 11.
        order(inst(3), "S302", 3);
        String mine = order(inst(3), "S302", 10, 11);
        open(3, mine);
        // 33 seats, of which 30 are still free: 33 minus seats 3, 10 and 11.
        assertEquals("GS1430 33 30", text(seats, R.id.tv_bus_no) + " " + text(seats, R.id.tv_bus_seat_num) + " "
                + text(seats, R.id.tv_optional_seat_num));
        // The map has 40 cells, eight rows of five including the aisle cells.
        assertEquals(40, ((RecyclerView) seats.findViewById(R.id.seat_info_recyclerview)).getAdapter().getItemCount());
        tapSeat(3);
        // Seat 3 is taken, so tapping it chooses nothing.
        assertEquals(0, chosen());
        tapSeat(1);
        tapSeat(2);
        tapSeat(4);
        // The order has two tickets, so a third seat is refused with a toast.
        assertEquals("您此张订单最多可选择2个座位", ShadowToast.getTextOfLatestToast());
        assertEquals(2, chosen());

        seats.findViewById(R.id.tv_confirm_seat).performClick();
        assertTrue(Backend.until(seats::isFinishing, 5000));
        assertEquals("选座成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(seats).getResultCode());

        open(3, mine);
        // Still 30 free: seats 1 and 2 are now taken in place of 10 and 11.
        assertEquals("30", text(seats, R.id.tv_optional_seat_num));
        tapSeat(1);
        // Seat 1 now belongs to the order and cannot be picked again, while seat 10 is free once
        // more.
        assertEquals(0, chosen());
        tapSeat(10);
        assertEquals(1, chosen());
    }

    /** Too few seats are refused by the screen; a seat taken meanwhile by the server, and the screen stays. */
    @Test
    public void tooFewOrMeanwhileTakenSeatsAreRefused() throws Exception {
        open(4, order(inst(4), "S302", 10, 11));
        // One seat for two tickets, which the screen refuses before calling the server.
        tapSeat(4);
        seats.findViewById(R.id.tv_confirm_seat).performClick();
        assertEquals("选择的座位数量需与您购票数相符", ShadowToast.getTextOfLatestToast());
        Backend.settle();

        // Seat 5 is taken on the server after the map has loaded, so the screen still shows it as
        // free and lets it be picked next to seat 4.
        order(inst(4), "S302", 5);
        tapSeat(5);
        seats.findViewById(R.id.tv_confirm_seat).performClick();
        assertTrue(Backend.until(() -> "5号座位已被占用，请重新选择".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server's refusal keeps the screen open.
        assertFalse(seats.isFinishing());
    }
}
