/*
 * A Robolectric test of the 包车 page inside MainActivity's Buy tab, run after Backend starts,
 * location is granted and OrderPayActivityTest.logIn runs. The main test picks two places in real
 * ChooseCharterAddrActivity screens and sets a departure five days ahead with 40 riders. It opens
 * BookCharterBusActivity, chooses 19- and 45-seat buses in ChooseBusActivity, opens the contract
 * page and submits. The second test checks that no booking starts while the start place is unset.
 * Each tap helper runs Backend.settle after the click and takes the next started intent from
 * MainActivity.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.activity.OrderPayActivityTest;
import com.zalvetia.taobusticket.ui.activity.BookCharterBusActivity;
import com.zalvetia.taobusticket.ui.activity.ChooseBusActivity;
import com.zalvetia.taobusticket.ui.activity.ChooseCharterAddrActivity;
import com.zalvetia.taobusticket.ui.activity.MainActivity;
import com.zalvetia.taobusticket.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chartering a bus from the 包车 page of the Buy tab: the two addresses on the map
 * screen, the departure time, the reservation, the vehicles, the contract page and the submission,
 * against the ticketing server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CharteredBusFragmentTest {

    private MainActivity main;
    private View page;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.allowLocation();
        // Login and location both happen before MainActivity is built, so the page starts with
        // them in place.
        OrderPayActivityTest.logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = BuyTicketsFragmentTest.page(main, CharteredBusFragment.class);
    }

    @Test
    public void chartersABusFromTheMapToTheSubmittedReservation() {
        // pickAddress returns the text of the row it filled.
        assertEquals("广州塔", pickAddress(R.id.tv_start_city, "广州塔"));
        assertEquals("白云国际机场", pickAddress(R.id.rl_arrival_city, "白云国际机场"));
        tap(R.id.rl_start_time);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The DatePicker is found as the first child of the first child of the dialog's view; a
        // different dialog layout would break this cast.
        DatePicker date = (DatePicker) ((ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).getChildAt(0);
        Calendar day = Calendar.getInstance();
        // Five days ahead of now, with Calendar moving the month or year over when needed.
        day.add(Calendar.DAY_OF_MONTH, 5);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        ((EditText) page.findViewById(R.id.tv_riding_num)).setText("40");
        // The reserve button starts BookCharterBusActivity only after a server exchange, so the
        // test polls for the started activity.
        page.findViewById(R.id.btn_appoint_bus).performClick();
        assertTrue(Backend.until(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BookCharterBusActivity.class.getName(), started.getComponent().getClassName());

        BookCharterBusActivity book = Robolectric.buildActivity(BookCharterBusActivity.class, started).setup().get();
        // The start shows the city 广州市, not the place name, while the arrival shows the place.
        assertEquals("广州市", text(book, R.id.tv_start_city));
        assertEquals("白云国际机场", text(book, R.id.tv_arrival_addr));
        assertEquals("40", text(book, R.id.tv_passenger_num));
        // Applying before any vehicle is chosen only shows a toast.
        book.findViewById(R.id.btn_bus_apply).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        Backend.settle();

        book.findViewById(R.id.rl_choose_bus).performClick();
        Intent choose = shadowOf(book).getNextStartedActivity();
        ChooseBusActivity bus = Robolectric.buildActivity(ChooseBusActivity.class, choose).setup().get();
        // Four children are the header plus three bus types, so child 1 is the 19-seat type and
        // child 3 the 45-seat type.
        assertTrue(Backend.until(() -> bus.findViewById(R.id.choose_bus_recyclerview) != null // shown once loaded
                && ((RecyclerView) bus.findViewById(R.id.choose_bus_recyclerview)).getChildCount() == 4, 5000)); // the header and 3 types
        RecyclerView fares = (RecyclerView) bus.findViewById(R.id.choose_bus_recyclerview);
        ShadowToast.reset(); // the book screen's 请选择车辆 is still the latest toast
        bus.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Backend.until(() -> "请选择车辆".equals(ShadowToast.getTextOfLatestToast()), 5000));
        fares.getChildAt(1).findViewById(R.id.iv_bus_plus).performClick(); // 19 seats: too few
        bus.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Backend.until(() -> ShadowToast.getTextOfLatestToast().contains("少于乘车人数"), 5000));
        fares.getChildAt(3).findViewById(R.id.iv_bus_plus).performClick(); // and 45 seats
        // 19 + 45 = 64 seats, which covers the 40 riders entered earlier, so the next confirm goes
        // through.
        assertEquals("可乘坐人数 64", text(bus, R.id.tv_person_num));
        bus.findViewById(R.id.btn_confirm).performClick();
        // Confirm finishes the screen once the seats cover the riders.
        assertTrue(Backend.until(bus::isFinishing, 5000));
        // The bus screen's result is passed to the booking screen as the answer to its request.
        shadowOf(book).receiveResult(choose, Activity.RESULT_OK, shadowOf(bus).getResultIntent());
        // The summary lists the 45-seat bus before the 19-seat one.
        assertEquals("45座巴士×1，19座巴士×1", text(book, R.id.tv_choose_bus_info));
        // The price is ￥ followed by a non-zero digit and at least one more digit, so it is at
        // least ￥10.
        assertTrue(text(book, R.id.tv_total_price).matches("￥[1-9]\\d+"));

        book.findViewById(R.id.tv_charter_protocol).performClick();
        // The contract link starts WebViewActivity with the title given in the TITLE extra.
        Intent contract = shadowOf(book).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("畅途包车协议", contract.getStringExtra("TITLE"));
        Backend.settle();

        book.findViewById(R.id.btn_bus_apply).performClick();
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.book_success_ok) != null, 5000));
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.book_success_ok).performClick();
        // Tapping OK finishes the booking screen with RESULT_OK.
        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        Backend.settle();
    }

    @Test
    public void withoutAnAddressNothingIsBooked() {
        // With no start place set, the reserve button only shows the toast.
        tap(R.id.btn_appoint_bus);
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // the map screen left without a choice leaves the place unset
        Intent request = tap(R.id.tv_start_city);
        // The map screen is answered with RESULT_CANCELED and no data, which leaves the start
        // place unset.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        tap(R.id.btn_appoint_bus);
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());
        // The intent from the cancelled map screen was already taken by tap, so null here means
        // the reserve starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        Backend.settle();
    }

    /** Taps the row, searches the place on the map screen it starts, picks and confirms it. */
    private String pickAddress(int row, String place) {
        // The row's tap starts the map screen, which is then built from that same intent.
        Intent request = tap(row);
        ChooseCharterAddrActivity map = Robolectric.buildActivity(ChooseCharterAddrActivity.class, request).setup().get();
        RecyclerView list = (RecyclerView) map.findViewById(R.id.recyclerView);
        assertTrue(Backend.until(() -> list.getChildCount() > 0, 5000)); // the places near the location
        ((EditText) map.findViewById(R.id.et_search)).setText(place);
        // Typing the place narrows the list to one match.
        assertTrue(Backend.until(() -> list.getChildCount() == 1, 5000));
        // The first tap selects the entry and shows its confirm button; the second tap, on that
        // button, finishes the map screen.
        list.getChildAt(0).performClick();
        Backend.settle();
        View first = list.getChildAt(0);
        assertEquals(place, ((TextView) first.findViewById(R.id.tv_loc_addr)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_confirm).getVisibility());
        first.findViewById(R.id.tv_confirm).performClick();
        assertTrue(map.isFinishing());
        // The map screen's result is handed back to MainActivity as the answer to the row's
        // request.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        Backend.settle();
        // The start row is the text view itself, while the arrival row is rl_arrival_city, whose
        // text is in tv_arrival_city.
        return ((TextView) page.findViewById(row == R.id.tv_start_city ? row : R.id.tv_arrival_city)).getText().toString();
    }

    private Intent tap(int id) {
        // Unlike the other tests' tap, this one does not idle the looper before clicking;
        // Backend.settle runs after the click instead.
        page.findViewById(id).performClick();
        Backend.settle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
