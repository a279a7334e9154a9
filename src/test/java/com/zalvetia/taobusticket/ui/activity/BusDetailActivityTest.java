/*
 * Tests a trip's detail screen against the backend replacement. open() goes through the trip list,
 * from Guangzhou to Shenzhen for tomorrow. It taps a row and builds BusDetailActivity from the
 * intent that tap started. It then waits until the price state reads 分享价, which marks the trip as
 * loaded. tap() clicks a view, lets the posted work run and returns the next started intent, or
 * null when the click started nothing. The tests share the detail field that open sets: it is read
 * for the trip's text, its stops, the pages it opens and the booking intents. Another check is
 * that the share price sends a guest to login but takes a member, after one share, to the order
 * screen. A last test reads the stop map, the panorama and the bus photos.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zalvetia.taobusticket.ui.activity.Trips.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trip's detail (BusDetailActivity), its pages, the station map and panorama, the bus photos. */
@RunWith(RobolectricTestRunner.class)
public class BusDetailActivityTest {

    /**
     * Set by open and read by tap, so open must run before tap.
     */
    private BusDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Opens the trip list from Guangzhou to Shenzhen for tomorrow, taps the row and opens the detail it starts. */
    private void open(int row) {
        BusNumberListActivity list = Trips.list(GUANGZHOU, SHENZHEN, day(1));
        row(trips(list), row).performClick();
        // getNextStartedActivity takes the intent from the queue, so each tap's intent is read
        // once.
        detail = Robolectric.buildActivity(BusDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The trip data arrives asynchronously; the price state reading 分享价 marks the screen as
        // filled.
        assertTrue(Backend.until(() -> detail.findViewById(R.id.tv_price_state) != null
                && "分享价".equals(text(detail, R.id.tv_price_state)), 5000));
    }

    private Intent tap(int id) {
        detail.findViewById(id).performClick();
        Backend.settle();
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The trip from its stops, the share price, the stops lists, the route, comments, notes, and on to booking. */
    @Test
    public void showsTheTripAndOpensItsPages() {
        open(0);
        assertEquals("天河客运站 始发 08:00 科技园站 途径 10:10 余票充足 约140公里 穗深城际客运 020-12345678",
                String.join(" ", text(detail, R.id.tv_on_stop_name), text(detail, R.id.tv_on_stop_time),
                        text(detail, R.id.tv_off_stop_name), text(detail, R.id.tv_off_stop_time),
                        text(detail, R.id.tv_remain_ticket_count), text(detail, R.id.tv_bus_distance_desc),
                        text(detail, R.id.tv_bus_company), text(detail, R.id.tv_bus_tel)));
        // On opening, the screen picks a boarding and an alighting stop and says so in a dialog.
        assertEquals("系统已为你勾选了天河区的上车站点以及南山区的下车站点，如不合适请重新选择!",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals("￥65.00 正价75.00元订票 65.00元购票(需分享)", text(detail, R.id.tv_sale_price) + " "
                + text(detail, R.id.tv_buy_ticket) + " " + text(detail, R.id.tv_share_buy_ticket));

        ListView on = (ListView) detail.findViewById(R.id.on_station_listview);
        ListView off = (ListView) detail.findViewById(R.id.off_station_listview);
        // The list's height is set to the full height of its rows, as
        // StringUtils.getListViewHeight computes it, so it shows every stop without scrolling.
        assertEquals(3, on.getAdapter().getCount()); // the header and two stops
        assertTrue(on.getLayoutParams().height > 0);
        assertEquals(StringUtils.getListViewHeight(on), on.getLayoutParams().height);
        // Position 0 is the header, so position 2 on the boarding list is its second stop and
        // position 1 on the alighting list is its first.
        on.performItemClick(null, 2, 1);
        off.performItemClick(null, 1, 1);
        assertEquals("珠江新城站 途经 08:20 福田汽车站 终点 10:30", String.join(" ", text(detail, R.id.tv_on_stop_name),
                text(detail, R.id.tv_on_stop_time), text(detail, R.id.tv_off_stop_name), text(detail, R.id.tv_off_stop_time)));

        // The header row's map icon opens the whole route, not one stop.
        on.getAdapter().getView(0, null, on).findViewById(R.id.iv_station_map).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        StationRouteActivity stops = Robolectric.buildActivity(StationRouteActivity.class, route).setup().get();
        assertEquals(4, ((ListView) stops.findViewById(R.id.lv_station_route)).getAdapter().getCount());

        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, tap(R.id.rl_comment)).setup().get();
        // This trip has no comments, so the list is empty.
        assertEquals(0, ((RecyclerView) comments.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
        assertEquals("易行购票须知", tap(R.id.rl_ticket_instruction).getStringExtra("TITLE"));

        Intent order = tap(R.id.tv_buy_ticket);
        assertEquals(OrderPayActivity.class.getName(), order.getComponent().getClassName());
        // tripTickInstId is the trip id joined to the date with its dashes removed.
        assertEquals("T101-" + day(1).replace("-", "") + " S102 S301", order.getStringExtra("tripTickInstId") + " "
                + order.getStringExtra("onStopId") + " " + order.getStringExtra("offStopId"));
        // With no member logged in, buying at the share price opens the login screen.
        assertEquals(LoginActivity.class.getName(), tap(R.id.tv_share_buy_ticket).getComponent().getClassName());
    }

    /** A member shares (the share stand-in), the server counts it and the order screen opens; after that the share price needs no share. */
    @Test
    public void aMembersShareOpensTheOrderScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        login.findViewById(R.id.btn_login_in).performClick();
        // The login screen finishes itself once the server accepts the account.
        assertTrue(Backend.until(login::isFinishing, 5000));

        open(1);
        // For a logged-in member, the first tap opens a share dialog instead of starting a screen.
        assertEquals(null, tap(R.id.tv_share_buy_ticket));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The share and the server's count of it finish asynchronously, so this waits for the
        // order screen to be started.
        assertTrue(Backend.until(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderPayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Opening the same trip again: the share has been counted, so the share price goes
        // straight to the order screen.
        open(1);
        assertEquals(OrderPayActivity.class.getName(), tap(R.id.tv_share_buy_ticket).getComponent().getClassName());
    }

    /** A stop's map and panorama (from its row) on the Baidu stand-ins; the bus photos paged. */
    @Test
    public void stationMapPanoramaAndBusPhotos() {
        open(0);
        ListView on = (ListView) detail.findViewById(R.id.on_station_listview);
        // Row 1 is the first boarding stop, the one below the header.
        View row = on.getAdapter().getView(1, null, on);
        row.findViewById(R.id.iv_station_map).performClick();
        StationMapActivity map = Robolectric.buildActivity(StationMapActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("天河客运站 天河区燕岭路1号", text(map, R.id.tv_station_name) + " " + text(map, R.id.tv_station_distance));
        // The map view's second child holds the text that reports where the map is centred and
        // marked.
        String shown = childText((ViewGroup) map.findViewById(R.id.bmapView), 1);
        // Both the centre and the marker sit on the stop's coordinates, printed to six decimals.
        assertTrue(shown, shown.startsWith("中心 23.186000, 113.344000") && shown.contains("标记 23.186000, 113.344000"));

        row.findViewById(R.id.iv_station_live).performClick();
        StationPanoActivity pano = Robolectric.buildActivity(StationPanoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("全景 23.186000, 113.344000", text(pano, R.id.panorama));

        // Built without an intent extra; the title counts pages from 1, so the first of three
        // reads 1/3.
        PhotoPagerActivity photos = Robolectric.buildActivity(PhotoPagerActivity.class).setup().get();
        assertEquals("巴士图片(1/3)", text(photos, R.id.base_title));
        ((ViewPager) photos.findViewById(R.id.photo_pager)).setCurrentItem(2);
        assertEquals("巴士图片(3/3)", text(photos, R.id.base_title));
    }
}
