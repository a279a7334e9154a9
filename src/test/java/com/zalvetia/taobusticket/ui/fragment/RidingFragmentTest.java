/*
 * Logs a member in through Orders.logIn and opens MainActivity on its ride tab. It walks one order
 * from an empty list to paid, signed in, shown as an e-ticket and counted as travelled. It then
 * checks the tab's buttons after a refresh, and ends with an Alipay answer that arrives after the
 * activity is destroyed. Where the screen cannot move the order on, the test does it outside the
 * UI: Orders.save creates it, Backend.paid marks it paid and PayTask.setTestResult shapes the
 * Alipay answer. riding.onRefresh is called by hand after each such change to reload the tab.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.Orders;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.ui.activity.AllOrderActivity;
import com.zalvetia.taobusticket.ui.activity.EticketActivity;
import com.zalvetia.taobusticket.ui.activity.MainActivity;
import com.zalvetia.taobusticket.ui.activity.SeatOnlineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalvetia.taobusticket.Orders.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Ride tab (RidingFragment) with a member's trips to come: pay, the crew's sign-in
 * with its check code, on to the e-ticket (EticketActivity, CheckTicketPassengerAdapter) and the
 * seats, against the ticketing server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class RidingFragmentTest {

    @After
    public void tearDown() {
        // Clears the Alipay result set during the test.
        PayTask.setTestResult(null);
    }

    @Test
    public void tripIsPaidSignedInAndShownAsETicket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String session = Orders.logIn("13900139000");
        // Location access is allowed before the main screen is built.
        Backend.allowLocation();
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        View root = main.getWindow().getDecorView();
        // The tab's label is found by its text; its nearest clickable ancestor is what takes the
        // tap.
        View tab = find(root, "乘车");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // The wait is not asserted; a missing fragment shows up as a null riding on its first use.
        Backend.until(() -> main.getSupportFragmentManager().findFragmentByTag("乘车") != null, 5000);
        RidingFragment riding = (RidingFragment) main.getSupportFragmentManager().findFragmentByTag("乘车");
        // The empty state comes first, because the member has no orders yet.
        assertTrue(Backend.until(() -> riding.getView().findViewById(R.id.ll_empty_source) != null
                && riding.getView().findViewById(R.id.ll_empty_source).isShown(), 5000));

        String transNo = Orders.save(session, "aliPay").get("transNo").getAsString();
        // Reloads the tab by hand so the order saved outside the UI shows as unpaid.
        riding.onRefresh();
        assertTrue(Backend.until(() -> find(riding.getView(), "未支付") != null, 5000));
        riding.getView().findViewById(R.id.btn_check_ticket).performClick();
        Orders.tapInDialog("去支付");
        // The Alipay result carries this order's transNo as out_trade_no, so the answer names the
        // order being paid.
        PayTask.setTestResult("resultStatus={9000};memo={};result={out_trade_no=\"" + transNo + "\"&success=\"true\"}");
        Orders.tapInDialog("支付宝支付");
        assertTrue(Backend.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Backend.settle(); // the app's own reload after 支付成功 is answered before the order is paid
        // Only now is the order marked paid, so the refresh below sees it paid.
        Backend.paid(transNo);
        riding.onRefresh();
        assertTrue(Backend.until(() -> find(riding.getView(), "已支付") != null, 5000));

        // A wrong code starts nothing, so sign returns null and an error toast follows.
        assertEquals(null, sign(riding, "0000"));
        assertTrue(Backend.until(() -> "验票码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The right code leads on to the e-ticket.
        Intent ticket = sign(riding, "3691");
        assertEquals(EticketActivity.class.getName(), ticket.getComponent().getClassName());

        EticketActivity eticket = Robolectric.buildActivity(EticketActivity.class, ticket).setup().get();
        View shown = eticket.getWindow().getDecorView();
        assertTrue(Backend.until(() -> find(shown, "未检票") != null, 5000));
        // The e-ticket shows the code that was signed in with and a drawn code image.
        assertEquals("3691", ((TextView) eticket.findViewById(R.id.tv_code)).getText().toString());
        assertNotNull(((ImageView) eticket.findViewById(R.id.iv_code)).getDrawable());
        // Building the e-ticket again from the same intent shows it as checked.
        EticketActivity again = Robolectric.buildActivity(EticketActivity.class, ticket).setup().get();
        assertTrue(Backend.until(() -> find(again.getWindow().getDecorView(), "已检票") != null, 5000));

        AllOrderActivity travelled = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(app, AllOrderActivity.class).putExtra("argument", "3")).setup().get();
        assertTrue(Backend.until(() -> find(travelled.getWindow().getDecorView(), transNo) != null, 5000));
        JsonObject count = new JsonObject();
        count.addProperty("method", "zte.torderservices.torder.getOrderCount");
        count.addProperty("userSessionId", session);
        JsonObject counts = Orders.call(count);
        // The counts are joined as text: none unpaid, none still to travel, one travelled and none
        // refunded.
        assertEquals("0 0 1 0", counts.get("notPayCount") + " " + counts.get("notTripCount") + " "
                + counts.get("tripCount") + " " + counts.get("refunCount"));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) riding.getView().findViewById(R.id.swipe_container);
        swipe.setRefreshing(true); // as a pull does before it calls onRefresh
        riding.onRefresh();
        // The refresh must turn the refreshing indicator off once it is done.
        assertTrue(Backend.until(() -> !swipe.isRefreshing(), 5000));
        riding.getView().findViewById(R.id.btn_check_ticket).performClick();
        // With the ticket signed in, the e-ticket button goes straight to EticketActivity.
        assertEquals(EticketActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        riding.getView().findViewById(R.id.btn_choose_seat_online).performClick();
        Intent seats = shadowOf(app).getNextStartedActivity();
        assertEquals(SeatOnlineActivity.class.getName(), seats.getComponent().getClassName());
        // The seat screen gets the same order id that the e-ticket intent's orderEntity carries.
        assertEquals(((OrderItemListEntity.OrderListEntity) ticket.getSerializableExtra("orderEntity")).getOrderId(),
                seats.getStringExtra("orderId"));

        // an Alipay result that comes after the member has left the app is dropped
        started.pause().stop().destroy();
        // The fragment's Alipay call is made only after its activity has been paused, stopped and
        // destroyed.
        Orders.payByAlipay(() -> riding.payByAlipay(""));
    }

    /** Taps the e-ticket button and signs in with the code; returns the screen started, if any. */
    private static Intent sign(RidingFragment riding, String code) {
        // Earlier starts and toasts are cleared, so what follows comes from this attempt alone.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        riding.getView().findViewById(R.id.btn_check_ticket).performClick();
        // The button opens a MaterialDialog whose input field takes the code.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(code);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The wait is not asserted: either a started screen or the error toast ends it, and a
        // wrong code leaves the queue empty.
        Backend.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || "验票码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
