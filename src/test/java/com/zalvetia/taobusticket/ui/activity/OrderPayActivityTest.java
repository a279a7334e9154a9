/*
 * Builds OrderPayActivity under Robolectric the way the trip detail does, with the member logged
 * in before each test, and runs it against the backend that Backend.start brings up. Each test
 * reads the prices and passengers the screen loads, then changes passengers, insurance, coupon or
 * ticket count through the screens it starts, and submits. The open helpers build the intent and
 * return once a price is shown. submit picks a payment, confirms the OrderConfirmDialog and keeps
 * the resulting intent in the shared static started, from which tests build the next screen.
 * PayTask.setTestResult decides the Alipay answer; tearDown clears it and removes unpaid orders,
 * so each test starts from the same order state.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.FakeRouter;
import com.zalvetia.taobusticket.Orders;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.ui.dialog.OrderConfirmDialog;
import com.zalvetia.taobusticket.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.zalvetia.taobusticket.ui.activity.Trips.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering a trip's tickets on OrderPayActivity (as the trip's detail starts it, logged
 * in) against the server's replacement: the trip instance, the default passenger, the price with
 * coupon and insurance, the check, the random seats, the save and the payment, which the Alipay
 * stand-in answers unpaid unless the test's own call sets it paid; and the change of a ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @Before
    public void setUp() throws Exception {
        // The backend comes first, because the login below needs it to answer.
        Backend.start();
        // Every test runs as the logged-in member; tearDown and changeToACheaperTrip read the
        // session id from the app's prefs afterwards.
        logIn();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so an Alipay result set by one test does not carry into the next.
        PayTask.setTestResult(null);
        // the unpaid orders made here are given up (as on the order list), leaving later tests theirs only
        JsonObject list = new JsonObject();
        list.addProperty("method", "zte.torderservices.torder.getOrderList");
        list.addProperty("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId"));
        list.addProperty("type", "1");
        // Only one page of up to 100 orders is fetched and walked.
        list.addProperty("pageSize", 100);
        // The array is taken from the list answer before the loop starts, so overwriting the
        // request inside the loop does not change what is iterated.
        for (JsonElement order : Orders.call(list).getAsJsonArray("orderList")) {
            list.addProperty("method", "zte.torderservices.torder.removeOrder");
            list.add("orderId", order.getAsJsonObject().get("orderId"));
            Orders.call(list);
        }
    }

    @Test
    public void orderWithTheDefaultPassengerPaysByAlipayUnpaidThenPaid() {
        // Trip T101 from S102 to S302 tomorrow; the figures below come from the backend's data for
        // that trip.
        OrderPayActivity pay = open("T101", "S102", "S302");
        assertEquals("珠江新城站", text(pay, R.id.tv_on_stop_name));
        assertEquals("08:20", text(pay, R.id.tv_on_stop_time));
        assertEquals("科技园站", text(pay, R.id.tv_off_stop_name));
        assertEquals("小陶", passengerName(pay));
        // 75.0 fare, 5.0 coupon and 3.0 insurance: 75.0 - 5.0 + 3.0 = 73.0, shown with its
        // insurance part and a trailing space that belongs to the screen's text.
        assertEquals("75.0元", text(pay, R.id.tv_all_pay));
        assertEquals("5.0元", text(pay, R.id.tv_coupon_deduction));
        assertEquals("73.0元（含保险3.0元） ", text(pay, R.id.tv_order_price));

        // No Alipay result is set yet, so the payment comes back unpaid and the screen goes on to
        // the order list instead of the result screen.
        assertEquals(AllOrderActivity.class.getName(), submit(pay, R.id.rl_ali_pay));
        assertEquals("支付取消,即将返回订单列表", ShadowToast.getTextOfLatestToast());
        // the unpaid order's policy, from the order list that the pay screen went on to
        Activity orders = Robolectric.buildActivity(AllOrderActivity.class, started).setup().get();
        // The order is found in the list by the text of its boarding stop.
        assertTrue(Backend.until(() -> Orders.find(orders.getWindow().getDecorView(), "珠江新城站") != null, 5000));
        Orders.row(Orders.find(orders.getWindow().getDecorView(), "珠江新城站")).performClick();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The detail shows one policy of 3.00, the same insurance that was charged on the pay
        // screen.
        assertTrue(Backend.until(() -> "保险详情(3.00元 共1份)".equals(text(detail, R.id.tv_insurance)), 5000));
        detail.findViewById(R.id.lly_insurance).performClick();
        Activity policies = Robolectric.buildActivity(InsuranceListDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(Backend.until(() -> "1份".equals(text(policies, R.id.tv_ins_count)), 5000));
        assertEquals("3元意外险", text(policies, R.id.tv_ins_name));
        assertEquals("3.00元", text(policies, R.id.tv_price));
        assertEquals("小陶", text(policies, R.id.tv_passenger_name));

        // From here on the Alipay call reports status 9000 and success, so the next order counts
        // as paid.
        PayTask.setTestResult("resultStatus={9000};memo={};result={success=\"true\"}");
        pay = open("T101", "S102", "S302");
        // The second order for the same trip gets no coupon deduction, unlike the first.
        assertEquals("0.0元", text(pay, R.id.tv_coupon_deduction));
        assertEquals(PayResultActivity.class.getName(), submit(pay, R.id.rl_ali_pay));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Activity result = Robolectric.buildActivity(PayResultActivity.class, started).setup().get();
        // The result screen shows the payment way and the amount paid.
        assertEquals("支付宝支付", text(result, R.id.tv_pay_type));
        assertEquals("￥75.0", text(result, R.id.tv_pay_price));
    }

    @Test
    public void noPassengerCouponThatDoesNotApplyAndWechatUnpaid() {
        // T301 from S101 to S601: no coupon applies, and 30.0 fare plus 3.0 insurance gives the
        // 33.0 shown.
        OrderPayActivity pay = open("T301", "S101", "S601");
        assertEquals("0.0元", text(pay, R.id.tv_coupon_deduction));
        assertEquals("33.0元（含保险3.0元） ", text(pay, R.id.tv_order_price));
        pay.findViewById(R.id.rl_coupon_deduction).performClick();
        Intent coupons = shadowOf(pay).getNextStartedActivity();
        // The coupon screen is given the fare without insurance as a string, 30.0 out of the 33.0
        // total.
        assertEquals("30.0", coupons.getStringExtra("orderPrice"));
        Activity list = Robolectric.buildActivity(CouponsDeductionActivity.class, coupons).setup().get();
        assertTrue(Backend.until(() -> list.findViewById(R.id.base_vary_message) != null
                && "抱歉,没有可用的优惠券~".equals(text(list, R.id.base_vary_message)), 5000));

        pay.findViewById(R.id.rl_no_insurance).performClick();
        Intent products = shadowOf(pay).getNextStartedActivity();
        Activity insurance = Robolectric.buildActivity(InsuranceProductActivity.class, products).setup().get();
        RecyclerView rows = (RecyclerView) insurance.findViewById(R.id.insurance_recyclerView);
        // Picks the second product by clicking its name area; the row is taken from laid-out
        // children, so the list must already show it.
        rows.getChildAt(1).findViewById(R.id.ll_product_name).performClick();
        Backend.settle();
        insurance.findViewById(R.id.tv_do_insurance).performClick();
        // The result InsuranceProductActivity set is handed to the pay screen by hand, because the
        // two activities were built separately.
        shadowOf(pay).receiveResult(products, shadowOf(insurance).getResultCode(), shadowOf(insurance).getResultIntent());
        // 30.0 fare plus the chosen 5.0 insurance gives 35.0.
        assertEquals("35.0元（含保险5.0元） ", text(pay, R.id.tv_order_price));
        // the pay app answers unpaid: the order list, where the order waits for its payment
        assertEquals(WXPayEntryActivity.class.getName(), submit(pay, R.id.rl_wechat_pay));
        // Building the started WXPayEntryActivity carries the unpaid answer; the wait after it
        // expects the pay screen to finish and go on to the order list.
        Robolectric.buildActivity(WXPayEntryActivity.class, started).setup();
        assertTrue(Backend.until(pay::isFinishing, 5000));
        Activity orders = Robolectric.buildActivity(AllOrderActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        // The waiting order is found by the text of its boarding stop.
        assertTrue(Backend.until(() -> Orders.find(orders.getWindow().getDecorView(), "禅城汽车站") != null, 5000));

        pay = open("T301", "S101", "S601");
        RecyclerView passengers = (RecyclerView) pay.findViewById(R.id.passenger_list_view);
        // Deletes the only passenger row, which leaves the order with none.
        passengers.getChildAt(0).findViewById(R.id.iv_del_passenger).performClick();
        // Cleared so the assertion sees only the toast raised by this submit.
        ShadowToast.reset();
        pay.findViewById(R.id.tv_submit_pay).performClick();
        Backend.settle();
        assertEquals("请至少选择一位乘客下单", ShadowToast.getTextOfLatestToast());
        // The order must be refused before any confirm dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof OrderConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Two adults chosen from the passenger list: the price and the coupon are those of their total. */
    @Test
    public void twoPassengersChosenTakeTheCouponThatFitsTheirTotal() {
        OrderPayActivity pay = open("T101", "S102", "S302");
        // Starts with one passenger and the 5.0 coupon.
        assertEquals("5.0元", text(pay, R.id.tv_coupon_deduction));
        choose(pay, "陶二");
        // The coupon is reloaded for the new total asynchronously: 2 × 75.0 = 150.0 brings the
        // 10.0 coupon.
        assertTrue(Backend.until(() -> "10.0元".equals(text(pay, R.id.tv_coupon_deduction)), 5000));
        assertEquals("150.0元 2", text(pay, R.id.tv_all_pay) + " " + text(pay, R.id.tv_adult_tic_num));
        // both rows are laid out in the ScrollView, and removing one of the two gives the coupon that fits one ticket's total
        RecyclerView passengers = (RecyclerView) pay.findViewById(R.id.passenger_list_view);
        // getChildCount counts laid-out children, so both rows must have been laid out.
        assertEquals(2, passengers.getChildCount());
        // Removing the second row goes back to one ticket, which gives 75.0 and the 5.0 coupon.
        passengers.getChildAt(1).findViewById(R.id.iv_del_passenger).performClick();
        assertTrue(Backend.until(() -> "5.0元".equals(text(pay, R.id.tv_coupon_deduction)), 5000));
        assertEquals("75.0元 1", text(pay, R.id.tv_all_pay) + " " + text(pay, R.id.tv_adult_tic_num));
    }

    /** A ticket more than the passengers chosen is refused before any seat is asked for. */
    @Test
    public void moreTicketsThanPassengersAreRefused() {
        OrderPayActivity pay = open("T101", "S102", "S302");
        // Two tickets against one chosen passenger.
        pay.findViewById(R.id.iv_adult_tic_plus).performClick();
        Backend.settle();
        // Toasts from loading and the plus tap are cleared, so only the refusal is read.
        ShadowToast.reset();
        pay.findViewById(R.id.tv_submit_pay).performClick();
        Backend.settle();
        assertEquals("票数不能多于已选乘客数", ShadowToast.getTextOfLatestToast());
    }

    /** No seat numbers come for two tickets: the save sends the fallback seat for each. */
    @Test
    public void twoTicketsWithoutSeatNumbersAreSentWithTheFallbackSeat() throws Exception {
        OrderPayActivity pay = open("T101", "S102", "S302");
        choose(pay, "陶二");
        assertTrue(Backend.until(() -> "10.0元".equals(text(pay, R.id.tv_coupon_deduction)), 5000));
        // The router is closed by try-with-resources whether or not an assertion fails.
        try (FakeRouter router = new FakeRouter(param -> null)) {
            // Only the seat request is answered, with an empty seat_nos string; every other method
            // goes to router.forward, so the rest of the order runs as usual.
            router.answer(param -> "zte.ttrainservices.trip.seatrandom".equals(param.get("method").getAsString())
                    ? "{\"error_code\":\"0\",\"seat_nos\":\"\"}" : router.forward(param));
            pay.findViewById(R.id.tv_submit_pay).performClick();
            assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof OrderConfirmDialog, 5000));
            ShadowDialog.getLatestDialog().findViewById(R.id.order_confirm_ok).performClick();
            // The wait ends once the router has seen a save request.
            assertTrue(Backend.until(() -> router.last("zte.torderservices.torder.save") != null, 5000));
            Backend.settle();
            // The save request carries its tickets under torderAddReqs[0].torderItems, one item
            // per ticket.
            JsonArray items = router.last("zte.torderservices.torder.save").getAsJsonArray("torderAddReqs")
                    .get(0).getAsJsonObject().getAsJsonArray("torderItems");
            // Both tickets carry seat 99, the value sent when no seat numbers come back.
            assertEquals("99 99", items.get(0).getAsJsonObject().get("seatNo").getAsString() + " "
                    + items.get(1).getAsJsonObject().get("seatNo").getAsString());
        }
    }

    /** Unticking the passenger chosen before leaves none: confirm asks for one instead of returning them. */
    @Test
    public void untickingTheChosenPassengerLeavesNoneToConfirm() {
        OrderPayActivity pay = open("T101", "S102", "S302");
        pay.findViewById(R.id.rl_add_passenger).performClick();
        Activity list = Robolectric.buildActivity(CommonPassengerActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertTrue(Backend.until(() -> CommonPassengerActivityTest.row(list, "小陶") != null, 5000));
        // Clicking the already ticked row unticks it.
        CommonPassengerActivityTest.row(list, "小陶").performClick();
        Backend.settle();
        ShadowToast.reset();
        list.findViewById(R.id.base_confirm).performClick();
        assertEquals("请至少选择或新增一位乘客", ShadowToast.getTextOfLatestToast());
        // The list stays open instead of returning an empty choice.
        assertFalse(list.isFinishing());
    }

    @Test
    public void ticketPaidOnTheBusIsChangedToACheaperTrip() throws Exception {
        // Paid on the bus, so the message states no refund.
        assertEquals("订单改签成功,返回订单列表", changeToACheaperTrip("busPay"));
    }

    /** Paid by Alipay, the change to a cheaper trip tells of the refund instead of asking for a payment. */
    @Test
    public void ticketPaidByAlipayIsChangedToACheaperTripWithARefund() throws Exception {
        assertEquals("订单改签成功,将退款人民币5.0元,立即查看订单列表", changeToACheaperTrip("aliPay"));
    }

    /** A ticket paid so, changed from its order's detail to tomorrow's T101; the dialog's text. */
    private static String changeToACheaperTrip(String payMethod) throws Exception {
        // Orders.save makes an order for this session outside the UI; its transNo identifies the
        // order on the list.
        String session = TaoApplication.getInstance().getPrefs().getString("userSessionId");
        String transNo = Orders.save(session, payMethod).get("transNo").getAsString();
        // Only an Alipay order is marked paid in the backend; a bus-paid one stays as saved.
        if ("aliPay".equals(payMethod)) {
            Backend.paid(transNo);
        }
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class).putExtra("argument", "2")).setup().get();
        assertTrue(Backend.until(() -> Orders.find(orders.getWindow().getDecorView(), transNo) != null, 5000));
        Orders.row(Orders.find(orders.getWindow().getDecorView(), transNo)).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // The change button may be absent or hidden until the detail has loaded, so both are
        // checked on each poll.
        assertTrue(Backend.until(() -> detail.findViewById(R.id.btn_change_ticket) != null
                && detail.findViewById(R.id.btn_change_ticket).isShown(), 5000));
        detail.findViewById(R.id.btn_change_ticket).performClick();
        Backend.settle();
        // Confirms the change in the dialog that the button opened.
        Orders.tapInDialog("确定");
        // The detail's intent carries what the new order screen needs: isReschedule, the contact
        // and payPlat extras, and ticketInfo.
        Intent chain = shadowOf(detail).getNextStartedActivity();

        // The same trip, now boarding at S101 and alighting at S301, opened with the change's
        // extras.
        OrderPayActivity pay = open("T101", "S101", "S301", chain.getExtras());
        assertEquals("小陶", passengerName(pay));
        // 80.0 was paid for the old ticket and 5.0 is to come back for the cheaper trip.
        assertEquals("80.0元", text(pay, R.id.tv_original_tic_fee));
        assertEquals("5.0元", text(pay, R.id.tv_back_difference_fee));
        assertEquals("确认改签", text(pay, R.id.tv_submit_pay));
        pay.findViewById(R.id.tv_submit_pay).performClick();
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5000));
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Read before the positive button closes the dialog.
        String text = done.getContentView().getText().toString();
        done.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button finishes the pay screen and starts the order list.
        assertTrue(pay.isFinishing());
        assertEquals(AllOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        return text;
    }

    /** Logs the seed member in through LoginActivity. */
    public static void logIn() {
        // Builds the login screen and fills in the member's credentials.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        login.findViewById(R.id.btn_login_in).performClick();
        // The login screen finishing shows that the login answer has been handled.
        assertTrue(Backend.until(login::isFinishing, 5000));
    }

    /** The order screen for tomorrow's trip, as BusDetailActivity starts it, once its price shows. */
    static OrderPayActivity open(String tripId, String onStopId, String offStopId) {
        // A plain booking: only isReschedule is set, so the other extras that the overload reads
        // from the bundle come out null.
        Bundle booking = new Bundle();
        booking.putString("isReschedule", "0");
        return open(tripId, onStopId, offStopId, booking);
    }

    /** The same with what the trip's detail hands on from its caller (isReschedule, a change's ticket). */
    static OrderPayActivity open(String tripId, String onStopId, String offStopId, Bundle from) {
        // Tomorrow is used as tripDate and, in BASIC_ISO_DATE form, after the trip id, so T101 on
        // date d gives T101-yyyyMMdd.
        LocalDate date = LocalDate.now().plusDays(1);
        // Bundle.getString and getSerializable return null for keys the caller did not set, and
        // these nulls are put into the intent as such.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("tripDate", date.toString()).putExtra("tripId", tripId).putExtra("areaId", "440106")
                .putExtra("tripTickInstId", tripId + "-" + date.format(DateTimeFormatter.BASIC_ISO_DATE))
                .putExtra("onStopId", onStopId).putExtra("offStopId", offStopId).putExtra("isReschedule", from.getString("isReschedule"))
                .putExtra("contactPerson", from.getString("contactPerson")).putExtra("contactPhone", from.getString("contactPhone"))
                .putExtra("payPlat", from.getString("payPlat")).putExtra("ticketInfo", from.getSerializable("ticketInfo"));
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        // Returned only once the price text contains 元, which means the price has loaded; the
        // tests read the screen right after.
        assertTrue(Backend.until(() -> text(pay, R.id.tv_order_price).contains("元"), 5000));
        return pay;
    }

    /** Ticks the passenger in the passenger list that the screen opens, and confirms. */
    private static void choose(OrderPayActivity pay, String name) {
        pay.findViewById(R.id.rl_add_passenger).performClick();
        // The intent is kept so the list's result can be handed back to the pay screen under the
        // same request.
        Intent choose = shadowOf(pay).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(CommonPassengerActivity.class, choose).setup().get();
        assertTrue(Backend.until(() -> CommonPassengerActivityTest.row(list, name) != null, 5000));
        CommonPassengerActivityTest.row(list, name).performClick();
        list.findViewById(R.id.base_confirm).performClick();
        // Delivers the list's result code and data to the pay screen, because the two activities
        // were built separately.
        shadowOf(pay).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** The screen that the last submit started. */
    private static Intent started;

    /** Picks the payment, submits, confirms and returns the screen started after it. */
    static String submit(OrderPayActivity pay, int payment) {
        // The payment row is tapped and settled before the submit.
        pay.findViewById(payment).performClick();
        Backend.settle();
        // Cleared so the callers' toast assertions see only toasts raised from this submit on.
        ShadowToast.reset();
        pay.findViewById(R.id.tv_submit_pay).performClick();
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof OrderConfirmDialog, 5000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.order_confirm_ok).performClick();
        // peek leaves the intent queued; the get that follows removes it and stores it in the
        // static started, which callers build the next screen from.
        assertTrue(Backend.until(() -> shadowOf(pay).peekNextStartedActivity() != null, 5000));
        started = shadowOf(pay).getNextStartedActivity();
        // The class name shows which way the payment went.
        return started.getComponent().getClassName();
    }

    private static String passengerName(OrderPayActivity pay) {
        RecyclerView list = (RecyclerView) pay.findViewById(R.id.passenger_list_view);
        // Reads the first laid-out passenger row; with no row, getChildAt gives null and this
        // throws.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_passenger_name)).getText().toString();
    }
}
