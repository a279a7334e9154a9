/*
 * Robolectric tests of CharteredBusOrderFragment inside AllOrderActivity, run with Backend started
 * and a logged-in user. setUp opens the activity with argument "5" and keeps its charter fragment,
 * whose child fragments each hold one list picked by status and order_status; row() searches them
 * by start address. The tests open a reservation awaiting the advance and check its
 * CharteredBusOrderDetailActivity through the payment choice. They also check that a detail whose
 * load fails has a pay button that opens no MaterialDialog. Other tests cancel a pending
 * reservation, after which its booking screen refuses to submit, and start CharterOrderPayActivity
 * with no intent to reach PayResultActivity.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.FakeRouter;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.activity.OrderPayActivityTest;
import com.zalvetia.taobusticket.ui.activity.AllOrderActivity;
import com.zalvetia.taobusticket.ui.activity.BookCharterBusActivity;
import com.zalvetia.taobusticket.ui.activity.CharterOrderPayActivity;
import com.zalvetia.taobusticket.ui.activity.CharteredBusOrderDetailActivity;
import com.zalvetia.taobusticket.ui.activity.PayResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The charter orders under AllOrderActivity (as 我的's 已预约 opens it): the lists by
 * state, a reservation's detail and its advance payment (unpaid through the stand-in), the
 * cancelling of one, and CharterOrderPayActivity started as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public class CharteredBusOrderFragmentTest {

    private AllOrderActivity orders;
    private Fragment charter;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        OrderPayActivityTest.logIn();
        // The activity is opened with argument "5" in its intent.
        orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class).putExtra("argument", "5")).setup().get();
        // If no CharteredBusOrderFragment is attached, charter stays null and row() throws at its
        // first call.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof CharteredBusOrderFragment) {
                charter = f;
            }
        }
    }

    @Test
    public void showsTheListsAndTheDetailAndAsksToPayTheAdvance() {
        // Lists load asynchronously, so each row is polled for up to five seconds before it is
        // used.
        assertTrue(Backend.until(() -> row("1002", "1002", "天河体育中心") != null, 5000));
        assertEquals("待发车", text(row("1002", "1002", "天河体育中心"), R.id.tv_ticket_status));
        assertTrue(Backend.until(() -> row("1002", "1001", "广州塔") != null, 5000));
        View prepay = row("1002", "1001", "广州塔");
        assertEquals("待付款(预约款)", text(prepay, R.id.tv_ticket_status));
        // The row also shows the trip mode, 双程 here.
        assertEquals("双程", text(prepay, R.id.tv_bus_mode));
        prepay.performClick();
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals(CharteredBusOrderDetailActivity.class.getName(), started.getComponent().getClassName());

        CharteredBusOrderDetailActivity detail = Robolectric.buildActivity(CharteredBusOrderDetailActivity.class, started).setup().get();
        // text() returns null while the detail still shows its loading view, so the test waits
        // until the vehicle summary appears.
        assertTrue(Backend.until(() -> "45座巴士×1".equals(text(detail.getWindow().getDecorView(), R.id.tv_chose_car)), 5000));
        ListView cars = (ListView) detail.findViewById(R.id.whlv_car_info);
        assertEquals(1, cars.getAdapter().getCount());
        assertEquals("粤A·C1234", text(cars.getAdapter().getView(0, null, cars), R.id.tv_car_number));
        ListView out = (ListView) detail.findViewById(R.id.whlv_go_stop_info);
        ListView back = (ListView) detail.findViewById(R.id.whlv_back_stop_info);
        // Row 1 of the outbound stops and row 1 of the return stops are checked, which shows the
        // return runs the reverse way.
        assertEquals("深圳北站", text(out.getAdapter().getView(1, null, out), R.id.tv_stop_name));
        assertEquals("广州塔", text(back.getAdapter().getView(1, null, back), R.id.tv_stop_name));
        assertEquals("客服人员已确认您的预约,请先支付预付款", text(detail.getWindow().getDecorView(), R.id.tv_tips_content));
        String advance = text(detail.getWindow().getDecorView(), R.id.tv_pre_price);
        // The pay button's label is "支付预付款" followed by the same advance amount shown in
        // tv_pre_price.
        assertEquals("支付预付款" + advance, ((TextView) detail.findViewById(R.id.btn_pay)).getText().toString());

        detail.findViewById(R.id.btn_pay).performClick();
        MaterialDialog channels = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = channels.getListView();
        // Item 1 of the channel dialog is chosen, with its row view passed as the clicked view.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1); // 支付宝支付
        assertTrue(Backend.until(detail::isFinishing, 5000)); // the stand-in answers unpaid
        // The detail finishes, and the last toast ends by saying it is going back to the order
        // list.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("即将返回订单列表"));
    }

    /** A detail whose load the server refuses has no order to pay: its pay button does nothing. */
    @Test
    public void payOnADetailThatDidNotLoadDoesNothing() throws Exception {
        assertTrue(Backend.until(() -> row("1002", "1001", "广州塔") != null, 5000));
        row("1002", "1001", "广州塔").performClick();
        // Inside this block every request gets the same error body. The router is closed when the
        // block ends, even if an assertion fails.
        try (FakeRouter router = new FakeRouter(param -> "{\"error_code\":\"1\",\"error_msg\":\"预约单不存在\"}")) {
            CharteredBusOrderDetailActivity detail = Robolectric.buildActivity(CharteredBusOrderDetailActivity.class,
                    shadowOf(orders).getNextStartedActivity()).setup().get();
            assertTrue(Backend.until(() -> "预约单不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
            detail.findViewById(R.id.btn_pay).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // butterknife's clicks stay off until its posted reset runs
            // With no order loaded, the pay tap shows no MaterialDialog.
            assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        }
    }

    @Test
    public void aCancelledReservationLeavesTheListAndCannotBeSubmitted() {
        assertTrue(Backend.until(() -> row("1000", "1000", "广州大学城") != null, 5000));
        View open = row("1000", "1000", "广州大学城");
        // A pending reservation opens BookCharterBusActivity instead of the detail, so it can be
        // resumed.
        assertEquals("待处理", text(open, R.id.tv_ticket_status));
        open.performClick();
        Intent resume = shadowOf(orders).getNextStartedActivity();
        // The resume intent is kept and used after the cancel below.
        assertEquals(BookCharterBusActivity.class.getName(), resume.getComponent().getClassName());

        open.findViewById(R.id.tv_delete_order).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the cancel in the reasons dialog.
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.until(() -> "订单取消成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the cancel succeeds, the row leaves the pending list.
        assertTrue(Backend.until(() -> row("1000", "1000", "广州大学城") == null, 5000));

        // The booking screen is built from the intent taken before the cancel; it still loads the
        // reservation, but the server now refuses to submit it.
        BookCharterBusActivity book = Robolectric.buildActivity(BookCharterBusActivity.class, resume).setup().get();
        assertTrue(Backend.until(() -> "广州大学城".equals(text(book.getWindow().getDecorView(), R.id.tv_start_addr)), 5000));
        book.findViewById(R.id.btn_bus_apply).performClick();
        assertTrue(Backend.until(() -> "该预约已取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void charterOrderPayStartedAsTheHostWouldGoesToThePayResult() {
        // The screen is built with no intent, the way its host starts it.
        CharterOrderPayActivity pay = Robolectric.buildActivity(CharterOrderPayActivity.class).setup().get();
        pay.findViewById(R.id.rl_ali_pay).performClick();
        // Choosing 支付宝 shows its check mark and hides the WeChat one.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.iv_select_ali).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.iv_select_wechat).getVisibility());
        Backend.settle();
        // Selecting a channel starts nothing; only the submit tap does.
        assertNull(shadowOf(pay).getNextStartedActivity());
        pay.findViewById(R.id.tv_submit_pay).performClick();
        assertEquals(PayResultActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        Backend.settle();
    }

    /** The row of the list (status, orderStatus) whose start address is the given one, or null. */
    private View row(String status, String orderStatus, String start) {
        // Only child pages whose status and order_status arguments both match are searched; a page
        // without arguments would throw here.
        for (Fragment f : charter.getChildFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("status")) && orderStatus.equals(f.getArguments().getString("order_status"))) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.xrlv_order_list);
                for (int i = 0; list != null && i < list.getChildCount(); i++) { // none when the list shows "暂无订单"
                    // Rows without a start-address view are skipped.
                    TextView addr = (TextView) list.getChildAt(i).findViewById(R.id.tv_start_addr);
                    if (addr != null && start.equals(addr.getText().toString())) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    /** The text of the view, or null while a loading view stands in its place. */
    private static String text(View parent, int id) {
        // Null when no view with this id exists under the parent, for example while a loading view
        // is shown.
        TextView view = (TextView) parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
