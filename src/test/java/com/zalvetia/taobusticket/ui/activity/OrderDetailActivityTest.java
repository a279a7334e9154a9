/*
 * Drives OrderDetailActivity the way a user reaches it. Each test saves an order on the server
 * through Orders, then openFromList opens the list page that should hold it, taps the row showing
 * its transNo and returns the intent that tap started, which the test builds into the detail. The
 * tests wait for the server's answers with Backend.until, act on views and dialogs, and check what
 * follows: toasts, the next started screen, and the server's own state, read either by opening the
 * order again or by a direct call. next() takes intents started through the application in the
 * order they were started, so each one must be read before a later click starts another.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.Orders;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.OrderDetailEntity;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalvetia.taobusticket.Orders.find;
import static com.zalvetia.taobusticket.ui.activity.Trips.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order's detail (OrderDetailActivity) opened from the order list, against the
 * ticketing server's replacement: contact phone, insurance, notes, pay, refund and change (on through
 * the date and trip pickers).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Used both to build the list intents and as the source that next() reads started screens
     * from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void detailOfAnUnpaidOrderChangesThePhonePaysAndRefunds() throws Exception {
        // The session is kept because the direct cancel call at the end of the test needs it.
        String session = Orders.logIn("13800138000");
        String transNo = Orders.save(session, "aliPay").get("transNo").getAsString();
        // Page "1" of the list is where this still unpaid Alipay order is found.
        Intent intent = openFromList("1", transNo);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The contact phone only shows once the detail's server answer has arrived, so the other
        // fields are read after this wait.
        assertTrue(Backend.until(() -> "13800138000".equals(text(detail, R.id.tv_contact_phone)), 5000));
        assertEquals("共1张票", text(detail, R.id.tv_ticket_num));
        assertEquals("保险详情(3.00元 共1份)", text(detail, R.id.tv_insurance));

        detail.findViewById(R.id.iv_edt_contact_phone).performClick();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("13700137000");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Backend.until(() -> "13700137000".equals(text(detail, R.id.tv_contact_phone)), 5000));
        // A second detail built from the same intent loads the order afresh, so the new phone
        // shows there only if the server stored it, not merely the first screen's view.
        OrderDetailActivity again = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertTrue(Backend.until(() -> "13700137000".equals(text(again, R.id.tv_contact_phone)), 5000));

        detail.findViewById(R.id.lly_insurance).performClick();
        assertEquals(InsuranceListDetailActivity.class.getName(), next().getComponent().getClassName());
        detail.findViewById(R.id.tv_ticket_instruction).performClick();
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());
        Backend.settle();
        detail.findViewById(R.id.tv_pay_order).performClick();
        Orders.tapInDialog("支付宝支付");
        // The Alipay result is left unset in this test, so the payment comes back unpaid and the
        // detail shows the cancel toast.
        assertTrue(Backend.until(() -> "支付取消,即将返回订单列表".equals(ShadowToast.getTextOfLatestToast()), 5000));

        detail.findViewById(R.id.btn_refund_ticket).performClick();
        Orders.tapInDialog("确定");
        // Refunding this unpaid order closes the detail; the toast is read only after that.
        assertTrue(Backend.until(detail::isFinishing, 5000));
        assertEquals("退票成功", ShadowToast.getTextOfLatestToast());
        // The orderId comes from the serialized list entity that the list row put into the
        // detail's intent.
        String orderId = ((OrderItemListEntity.OrderListEntity) intent.getSerializableExtra("orderEntity")).getOrderId();
        JsonObject cancel = new JsonObject();
        cancel.addProperty("method", "zte.torderservices.torder.cancel");
        cancel.addProperty("userSessionId", session);
        // The item id is the orderId followed by -1, which names the order's first ticket. The
        // server refusing to cancel it shows that the refund above was stored on the server.
        cancel.addProperty("orderItemIds", orderId + "-1");
        assertEquals("该车票已退票或改签,不能退票", Orders.call(cancel).get("error_msg").getAsString());
    }

    @Test
    public void ticketPaidOnTheBusIsChangedOnceThroughTheDatePicker() throws Exception {
        String session = Orders.logIn("13800138000");
        // An order paid on the bus is listed on page "2", where the detail offers the change
        // button.
        String transNo = Orders.save(session, "busPay").get("transNo").getAsString();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, openFromList("2", transNo)).setup().get();
        // The button is checked for null first because it is missing from the layout until the
        // detail's answer is shown.
        assertTrue(Backend.until(() -> detail.findViewById(R.id.btn_change_ticket) != null
                && detail.findViewById(R.id.btn_change_ticket).isShown(), 5000));
        detail.findViewById(R.id.btn_change_ticket).performClick();
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您确定要改签吗?*") != null, 5000));
        Orders.tapInDialog("确定");
        Intent date = next();
        assertEquals(BookingSingleDateActivity.class.getName(), date.getComponent().getClassName());
        // The date picker is told this is a change ("1") and keeps the order's destination city.
        assertEquals("1", date.getStringExtra("isReschedule"));
        assertEquals("深圳", date.getStringExtra("endCityName"));

        // The ticket's orderItemId is kept so the test can check that it reaches the trip detail
        // unchanged.
        String orderItemId = ((OrderDetailEntity.OrderItemListEntity) date.getSerializableExtra("ticketInfo")).getOrderItemId();
        // Picks a day two days ahead on the date picker and gets the trip list that the pick
        // starts.
        Intent trips = BookingDateTest.pickDate(date, BookingSingleDateActivity.class, LocalDate.now().plusDays(2).toString());
        assertEquals(BusNumberListActivity.class.getName(), trips.getComponent().getClassName());
        BusNumberListActivity list = Robolectric.buildActivity(BusNumberListActivity.class, trips).setup().get();
        Trips.row(Trips.trips(list), 0).performClick();
        Intent bus = shadowOf(list).getNextStartedActivity();
        assertEquals(BusDetailActivity.class.getName(), bus.getComponent().getClassName());
        // Both extras are joined into one string, so a single assertion reports the change flag
        // and the item id together.
        assertEquals("1 " + orderItemId, bus.getStringExtra("isReschedule") + " "
                + ((OrderDetailEntity.OrderItemListEntity) bus.getSerializableExtra("ticketInfo")).getOrderItemId());
        // the change itself, as OrderPayActivity sends it (helper i14's torder.change)
        String changed = Orders.save(session, "busPay", orderItemId).get("transNo").getAsString();
        OrderDetailActivity after = Robolectric.buildActivity(OrderDetailActivity.class, openFromList("2", changed)).setup().get();
        assertTrue(Backend.until(() -> after.findViewById(R.id.btn_change_ticket) != null, 5000));
        after.findViewById(R.id.btn_change_ticket).performClick();
        // A ticket that has already been changed is refused a second change with a toast, not with
        // a dialog.
        assertTrue(Backend.until(() -> "改签后的车票不能再次改签".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void paidTicketIsRefundedWithItsPriceIntoAfterSale() throws Exception {
        String transNo = Orders.save(Orders.logIn("13800138000"), "aliPay").get("transNo").getAsString();
        // The order is marked paid before the list opens, so it appears on page "2" with the
        // refund button enabled.
        Backend.paid(transNo);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, openFromList("2", transNo)).setup().get();
        assertTrue(Backend.until(() -> detail.findViewById(R.id.btn_refund_ticket) != null, 5000));
        detail.findViewById(R.id.btn_refund_ticket).performClick();
        // The dialog text must match exactly, fee and refund amount included; a different amount
        // leaves find returning null until the wait runs out.
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), "您确定要退票吗?手续费:0.0元,实际退款金额:83.0元") != null, 5000));
        Orders.tapInDialog("确定");
        assertTrue(Backend.until(detail::isFinishing, 5000));
        Intent refunded = openFromList("4", transNo);
        // After the refund the order is listed on page "4", and its list entity carries payStatus
        // "5".
        assertEquals("5", ((OrderItemListEntity.OrderListEntity) refunded.getSerializableExtra("orderEntity")).getPayStatus());
    }

    /** Opens the order list on the page of the argument and taps the order; returns the detail's intent. */
    private Intent openFromList(String argument, String transNo) {
        // The argument extra picks which page of the order list is shown.
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(app, AllOrderActivity.class).putExtra("argument", argument)).setup().get();
        View root = orders.getWindow().getDecorView();
        // The row is located by the view showing the transNo text, and Orders.row gives the
        // tappable row around it.
        assertTrue(Backend.until(() -> find(root, transNo) != null, 5000));
        Orders.row(find(root, transNo)).performClick();
        // The tap starts the detail from the list activity itself, so its own shadow holds the
        // intent.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent next() {
        // Removes and returns the oldest screen still queued on the application, or null if none
        // is queued.
        return shadowOf(app).getNextStartedActivity();
    }
}
