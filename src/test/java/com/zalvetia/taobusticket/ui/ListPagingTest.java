/*
 * Drives the load-more of the lists on two screens in Robolectric. The 150 dp high screen keeps
 * the rows from all fitting, so a scroll to the last row is what reaches the end. The first test
 * counts rows after one load-more. The second counts toasts to show that each answered load-more
 * lets the next one ask.
 */
package com.zalvetia.taobusticket.ui;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.ui.activity.MyOrderActivity;
import com.zalvetia.taobusticket.ui.activity.NoticeActivity;
import com.zalvetia.taobusticket.ui.fragment.BuyTicketDisableOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Load-more of the lists (XRecyclerView's replacement) through the app's screens, on a screen
 * short enough that the lists scroll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h150dp")
public class ListPagingTest {

    /** The message screen adds three messages on its first load and on a load-more. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        XRecyclerView list = (XRecyclerView) activity.findViewById(R.id.notice_recyclerView);
        // The list has three rows after the first load.
        assertEquals(3, list.getAdapter().getItemCount());

        // Scrolling to index 2, the last row, reaches the end. Idling the looper runs the
        // load-more, giving 3 + 3 = 6 rows.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /**
     * The cancelled orders ask the server for the next page on a load-more; its answer (here a
     * refusal of a member not logged in, shown as a toast) ends the load-more, so the next scroll to the end asks again.
     */
    @Test
    public void eachAnsweredLoadMoreLetsTheNextOneAsk() throws Exception {
        Backend.start();
        // Setting up shows both order tabs, and each tab's first-page request ends in a refusal
        // toast.
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        BuyTicketDisableOrderFragment orders = null;
        // If several match, the last BuyTicketDisableOrderFragment in the manager is kept.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BuyTicketDisableOrderFragment) {
                orders = (BuyTicketDisableOrderFragment) fragment;
            }
        }
        // both tabs' first pages answered
        assertTrue(Backend.until(() -> ShadowToast.shownToastCount() == 2, 5000));
        // a full page of orders, put in as the fragment does with an answer
        Field field = BuyTicketDisableOrderFragment.class.getDeclaredField("orderList");
        // orderList is private, so it is reached by reflection and filled in place; the test
        // relies on the adapter reading this same list.
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<OrderItemListEntity.OrderListEntity> orderList = (List<OrderItemListEntity.OrderListEntity>) field.get(orders);
        // Ten empty entries are added.
        for (int i = 0; i < 10; i++) {
            orderList.add(new OrderItemListEntity.OrderListEntity());
        }
        XRecyclerView list = (XRecyclerView) orders.getView().findViewById(R.id.chartered_order_list);
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // There are still two toasts: showing the rows alone does not ask the server.
        assertEquals(2, ShadowToast.shownToastCount());

        // Index 9 is the last of the ten rows. Reaching it asks for the next page, and the refusal
        // is the third toast.
        list.scrollToPosition(9);
        assertTrue(Backend.until(() -> ShadowToast.shownToastCount() == 3, 5000));
        // Scrolling back to the top and down again asks once more. A fourth toast shows that the
        // first load-more had ended.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(9);
        assertTrue(Backend.until(() -> ShadowToast.shownToastCount() == 4, 5000));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
