/*
 * Checks the order lists of a member under Robolectric against the ticketing server's replacement,
 * with members logged in and orders saved through the Orders helper. The lists load
 * asynchronously, so each check waits through Backend.until for rows found by their text. Rows are
 * found by text and then climbed to their RecyclerView row to read the status and buttons.
 * Fragments are reached through page(), first in the activity's fragment manager and then in the
 * tickets fragment's child manager.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.Orders;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.ui.fragment.CharteredBusOrderFragment;
import com.zalvetia.taobusticket.ui.fragment.CharteredBusOrderListFragment;
import com.zalvetia.taobusticket.ui.fragment.OrderWaitPayFragment;
import com.zalvetia.taobusticket.ui.fragment.OrderWaitTripFragment;
import com.zalvetia.taobusticket.ui.fragment.TicketOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.zalvetia.taobusticket.Orders.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's ticket orders by state (AllOrderActivity, TicketOrderFragment and its
 * pages; MyOrderActivity) against the ticketing server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {

    @Test
    public void unpaidOrderIsPaidUnpaidThenDeletedIntoTheCancelledOrders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An Alipay order saved for 13800138000; its transNo is the text that finds its row.
        String transNo = Orders.save(Orders.logIn("13800138000"), "aliPay").get("transNo").getAsString();
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(app, AllOrderActivity.class).putExtra("argument", "1")).setup().get();
        View root = orders.getWindow().getDecorView();
        assertTrue(Backend.until(() -> find(root, transNo) != null, 5000));
        View row = Orders.row(find(root, transNo));
        // A freshly saved order shows the unpaid status.
        assertEquals("未支付", ((TextView) row.findViewById(R.id.tv_ticket_status)).getText().toString());

        row.findViewById(R.id.btn_now_pay).performClick();
        // The Alipay attempt is cancelled, and the app starts AllOrderActivity again, which is
        // read from the application's started activities.
        Orders.tapInDialog("支付宝支付");
        assertTrue(Backend.until(() -> "支付取消,即将返回订单列表".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(AllOrderActivity.class.getName(), back.getComponent().getClassName());
        View paying = Robolectric.buildActivity(AllOrderActivity.class, back).setup().get().getWindow().getDecorView();
        assertTrue(Backend.until(() -> find(paying, transNo) != null, 5000));
        assertNotNull(find(Orders.row(find(paying, transNo)), "支付中"));
        // The reopened list shows the order as paying, with a remaining time of 04 or 05 minutes.
        assertTrue(((TextView) Orders.row(find(paying, transNo)).findViewById(R.id.tv_remain_pay_time)).getText().toString().matches("0[45]:\\d\\d"));

        // Deleting goes through the first list's row, which is still attached, and is confirmed in
        // the dialog.
        row.findViewById(R.id.tv_delete_order).performClick();
        Orders.tapInDialog("确定");
        assertTrue(Backend.until(() -> "订单取消成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the cancel, the order leaves the first list.
        assertTrue(Backend.until(() -> find(root, transNo) == null, 5000));

        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) mine.findViewById(R.id.viewpager);
        // Page 1 of MyOrderActivity lists the cancelled order with a line starting with the
        // cancel-time label.
        pager.setCurrentItem(1, false);
        View cancelled = mine.getWindow().getDecorView();
        assertTrue(Backend.until(() -> find(cancelled, transNo) != null, 5000));
        assertNotNull(find(Orders.row(find(cancelled, transNo)), "取消时间:*"));
    }

    @Test
    public void aMemberWithoutOrdersSeesEmptyPages() throws Exception {
        // 13900139000 has no orders, so the unpaid page shows the empty text.
        Orders.logIn("13900139000");
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        Backend.settle();
        View waitPay = page(page(orders.getSupportFragmentManager(), TicketOrderFragment.class)
                .getChildFragmentManager(), OrderWaitPayFragment.class).getView();
        assertTrue(Backend.until(() -> find(waitPay, "暂无数据") != null, 5000));
    }

    /** An expired session: the server refuses the unpaid orders, and the list stops loading. */
    @Test
    public void anExpiredSessionStopsTheUnpaidListLoading() throws Exception {
        Orders.logIn("13900139000");
        // Overwriting the session id makes the server refuse it, which shows the login-prompt
        // toast.
        TaoApplication.getInstance().getPrefs().putString("userSessionId", "expired").commit();
        // Clears earlier toasts so that only this run's prompt can match.
        ShadowToast.reset();
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        assertTrue(Backend.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Backend.settle();
        View waitPay = page(page(orders.getSupportFragmentManager(), TicketOrderFragment.class)
                .getChildFragmentManager(), OrderWaitPayFragment.class).getView();
        // After the refusal, the unpaid page's refresh indicator must be off.
        assertFalse(((SwipeRefreshLayout) waitPay.findViewById(R.id.swipe_container)).isRefreshing());
    }

    /** The Alipay result of each list that pays by Alipay comes after the member has left the lists: it is dropped. */
    @Test
    public void anAlipayResultAfterTheListsHaveGoneIsDropped() throws Exception {
        Orders.logIn("13900139000");
        ActivityController<AllOrderActivity> controller = Robolectric.buildActivity(AllOrderActivity.class).setup();
        Backend.settle();
        FragmentManager tickets = page(controller.get().getSupportFragmentManager(), TicketOrderFragment.class).getChildFragmentManager();
        OrderWaitPayFragment waitPay = (OrderWaitPayFragment) page(tickets, OrderWaitPayFragment.class);
        OrderWaitTripFragment waitTrip = (OrderWaitTripFragment) page(tickets, OrderWaitTripFragment.class);
        CharteredBusOrderListFragment charter = (CharteredBusOrderListFragment) page(page(controller.get()
                .getSupportFragmentManager(), CharteredBusOrderFragment.class).getChildFragmentManager(), CharteredBusOrderListFragment.class);
        // The lists are destroyed before any payment result comes back.
        controller.pause().stop().destroy();
        // Has no assertion: the test passes when the three late results, each started with an
        // empty string, are handed over without an error.
        Orders.payByAlipay(() -> {
            waitPay.payWithAlipay("");
            waitTrip.startAlipayPay("");
            charter.payWithAlipay("");
        });
    }

    /**
     * First fragment of the given type in this manager; fails with the type named when none is
     * there.
     */
    private static Fragment page(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type);
    }
}
