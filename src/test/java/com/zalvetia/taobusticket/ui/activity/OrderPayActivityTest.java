package com.zalvetia.taobusticket.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.dialog.OrderConfirmDialog;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 14: ordering a trip's tickets on OrderPayActivity (as the trip's detail starts it, logged
 * in) against the server's replacement: the trip instance, the default passenger, the price with
 * coupon and insurance, the check, the random seats, the save and the payment, which the Alipay
 * stand-in answers unpaid unless the test's own call sets it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        logIn();
    }

    @After
    public void tearDown() {
        PayTask.setTestResult(null);
    }

    @Test
    public void orderWithTheDefaultPassengerPaysByAlipayUnpaidThenPaid() {
        OrderPayActivity pay = open("T101", "S102", "S302");
        assertEquals("珠江新城站", text(pay, R.id.tv_on_stop_name));
        assertEquals("08:20", text(pay, R.id.tv_on_stop_time));
        assertEquals("科技园站", text(pay, R.id.tv_off_stop_name));
        assertEquals("小陶", passengerName(pay));
        assertEquals("75.0元", text(pay, R.id.tv_all_pay));
        assertEquals("5.0元", text(pay, R.id.tv_coupon_deduction));
        assertEquals("73.0元（含保险3.0元） ", text(pay, R.id.tv_order_price));

        assertEquals(AllOrderActivity.class.getName(), submit(pay, R.id.rl_ali_pay));
        assertEquals("支付取消,即将返回订单列表", ShadowToast.getTextOfLatestToast());

        PayTask.setTestResult("resultStatus={9000};memo={};result={success=\"true\"}");
        pay = open("T101", "S102", "S302");
        assertEquals("0.0元", text(pay, R.id.tv_coupon_deduction));
        assertEquals(PayResultActivity.class.getName(), submit(pay, R.id.rl_ali_pay));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPassengerCouponThatDoesNotApplyAndWechatUnpaid() {
        OrderPayActivity pay = open("T301", "S101", "S601");
        assertEquals("0.0元", text(pay, R.id.tv_coupon_deduction));
        assertEquals("33.0元（含保险3.0元） ", text(pay, R.id.tv_order_price));
        pay.findViewById(R.id.rl_coupon_deduction).performClick();
        Intent coupons = shadowOf(pay).getNextStartedActivity();
        assertEquals("30.0", coupons.getStringExtra("orderPrice"));
        Activity list = Robolectric.buildActivity(CouponsDeductionActivity.class, coupons).setup().get();
        assertTrue(Backend.until(() -> list.findViewById(R.id.base_vary_message) != null
                && "抱歉,没有可用的优惠券~".equals(text(list, R.id.base_vary_message)), 5000));

        assertNull(submit(pay, R.id.rl_wechat_pay));
        assertFalse(pay.isFinishing());

        pay = open("T301", "S101", "S601");
        RecyclerView passengers = (RecyclerView) pay.findViewById(R.id.passenger_list_view);
        passengers.getChildAt(0).findViewById(R.id.iv_del_passenger).performClick();
        ShadowToast.reset();
        pay.findViewById(R.id.tv_submit_pay).performClick();
        Backend.until(() -> false, 300);
        assertEquals("请至少选择一位乘客下单", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof OrderConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Logs the seed member in through LoginActivity. */
    static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        login.findViewById(R.id.btn_login_in).performClick();
        assertTrue(Backend.until(login::isFinishing, 5000));
    }

    /** The order screen for tomorrow's trip, as BusDetailActivity starts it, once its price shows. */
    static OrderPayActivity open(String tripId, String onStopId, String offStopId) {
        LocalDate date = LocalDate.now().plusDays(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("tripDate", date.toString()).putExtra("tripId", tripId).putExtra("areaId", "440106")
                .putExtra("tripTickInstId", tripId + "-" + date.format(DateTimeFormatter.BASIC_ISO_DATE))
                .putExtra("onStopId", onStopId).putExtra("offStopId", offStopId).putExtra("isReschedule", "0");
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        assertTrue(Backend.until(() -> text(pay, R.id.tv_order_price).contains("元"), 5000));
        return pay;
    }

    /** Picks the payment, submits, confirms and returns the screen started after it (null: none). */
    static String submit(OrderPayActivity pay, int payment) {
        pay.findViewById(payment).performClick();
        Backend.until(() -> false, 100);
        ShadowToast.reset();
        pay.findViewById(R.id.tv_submit_pay).performClick();
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof OrderConfirmDialog, 5000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.order_confirm_ok).performClick();
        Backend.until(pay::isFinishing, 3000);
        Intent next = shadowOf(pay).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String passengerName(OrderPayActivity pay) {
        RecyclerView list = (RecyclerView) pay.findViewById(R.id.passenger_list_view);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_passenger_name)).getText().toString();
    }
}
