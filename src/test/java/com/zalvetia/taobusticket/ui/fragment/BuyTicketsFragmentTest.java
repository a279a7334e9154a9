/*
 * Robolectric tests for the Buy tab page of MainActivity. One test checks that a denied location
 * permission makes the tab request it and keep "广州 天河" as the start city, and that granting it
 * lets a later fix show "深圳 南山". The other test drives eight searches through faked city-picker
 * answers and reads the history list back row by row. setUp empties the greenDAO line-record
 * table, starts Backend and grants location before open() builds the activity. The static page()
 * helper is shared with the other tests in this package to reach a child page of the 购票 tab.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.greendao.GreenDaoManager;
import com.zalvetia.taobusticket.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The located city, after the location permission is asked for. The history of searched lines (LineRecordEntity) that the buy tab writes on each
 * search and shows: the six newest first, a line searched again moved to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketsFragmentTest {

    /**
     * Both fields are set by open(). A test that calls open() again works on the new activity and
     * the new tab, and the ones built in setUp are left behind.
     */
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        // The table is emptied before the activity is built, so every test starts with no stored
        // lines and the history it reads holds only its own searches.
        GreenDaoManager.getInstance().getSession().getLineRecordEntityDao().deleteAll();
        Backend.start();
        Backend.allowLocation();
        open();
    }

    /** The app's main screen and its Buy tab. */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = page(main, BuyTicketsFragment.class);
    }

    /** The view of the 购票 tab's page (BookFragment's child) of this type. */
    static View page(MainActivity main, Class<? extends Fragment> type) {
        // If no fragment carries this tag, book is null and the next line throws, which fails the
        // calling test at once.
        Fragment book = main.getSupportFragmentManager().findFragmentByTag("购票");
        for (Fragment child : book.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return child.getView();
            }
        }
        // Null when no attached child page has the type; callers then fail at their first
        // findViewById.
        return null;
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // butterknife's clicks stay off until its posted reset runs
        // The coordinates set by one test are cleared here so they cannot reach the next test's
        // activity.
        System.clearProperty("baidu.location");
    }

    /** Without the location permission the tab asks for it; once it is granted, the next fix shows the located city. */
    @Test
    public void asksForTheLocationPermissionThenShowsTheLocatedCity() {
        // Both permissions are denied before open() builds a fresh activity, so that activity
        // starts without them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("baidu.location", "22.5415,113.9838"); // 世界之窗, 深圳
        open();
        shadowOf(Looper.getMainLooper()).idle();
        // Activity.requestPermissions goes through startActivityForResult with this action, so the
        // request appears as the next started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // While the permission is missing, the start city does not follow the coordinates set
        // above.
        assertEquals("广州 天河", ((TextView) tab.findViewById(R.id.tv_start_city)).getText().toString());

        Backend.allowLocation();
        // Five seconds of main-looper time give the location client room for its next fix, which
        // is now allowed and changes the start city.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the location client's next fix
        assertEquals("深圳 南山", ((TextView) tab.findViewById(R.id.tv_start_city)).getText().toString());
    }

    @Test
    public void historyShowsTheSixNewestLinesAndMovesARepeatedOneToTheTop() {
        // This records 区1>区11 through 区7>区17. With six kept, newest first, the list is 7,6,5,4,3,2
        // and 区1 has dropped out. Searching 区3>区13 again moves it to the top, giving 3,7,6,5,4,2.
        for (int i = 1; i <= 7; i++) {
            search("区" + i, "区" + (i + 10));
        }
        search("区3", "区13");
        assertEquals(Arrays.asList("区3>区13", "区7>区17", "区6>区16", "区5>区15", "区4>区14", "区2>区12"), history());
    }

    /** Picks both districts as the city picker answers them, taps query and comes back. */
    private void search(String from, String to) {
        pick(R.id.rl_start_city, from);
        pick(R.id.rl_arrival_city, to);
        // The query's started activity is answered with RESULT_CANCELED so the tab is in front
        // again for the next search; the query tap is what records the line.
        shadowOf(main).receiveResult(tap(R.id.btn_query_ticket), Activity.RESULT_CANCELED, null);
    }

    private void pick(int row, String district) {
        // Every pick answers with city 广州 and code 440100. The district code is "44" plus the
        // district text, for example "44区3", so each district gets its own code.
        shadowOf(main).receiveResult(tap(row), Activity.RESULT_OK, new Intent()
                .putExtra("picked_city", "广州").putExtra("picked_city_code", "440100")
                .putExtra("picked_district", district).putExtra("picked_district_code", "44" + district));
    }

    /** Taps the view (after the looper has run: butterknife lets one click through a frame); returns what it started. */
    private Intent tap(int id) {
        // The looper is idled first because butterknife lets only one click through per frame.
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started itself, or null if it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The districts of each line that the history list shows, "start>arrival", top first. */
    @SuppressWarnings("unchecked")
    private List<String> history() {
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.history_recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound by hand rather than read from laid-out children. This
            // reads every adapter item whether or not it would be on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            lines.add(district(holder, R.id.tv_start_city) + ">" + district(holder, R.id.tv_arrival_city));
        }
        return lines;
    }

    private static String district(RecyclerView.ViewHolder holder, int id) {
        // Every pick uses city 广州, so removing the "广州 " prefix leaves just the district.
        return ((TextView) holder.itemView.findViewById(id)).getText().toString().replace("广州 ", "");
    }
}
