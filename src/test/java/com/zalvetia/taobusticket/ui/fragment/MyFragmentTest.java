/*
 * Robolectric tests of the Mine tab, opened by building MainActivity with extra "id" 2. The first
 * test logs a member in through LoginActivity and saves one unpaid order. It then checks the
 * member's name, the badge count and the screen each entry starts, and goes on into the settings
 * and help screens. The second test opens the tab with no login and expects every member entry to
 * start LoginActivity. The tap helper clears the record of started activities, clicks, runs the
 * main looper and reads the one intent the click started.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.Orders;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.ui.activity.AllOrderActivity;
import com.zalvetia.taobusticket.ui.activity.CommonPassengerActivity;
import com.zalvetia.taobusticket.ui.activity.LoginActivity;
import com.zalvetia.taobusticket.ui.activity.MainActivity;
import com.zalvetia.taobusticket.ui.activity.PersonalInfoActivity;
import com.zalvetia.taobusticket.ui.activity.SettingActivity;
import com.zalvetia.taobusticket.ui.activity.WebViewActivity;
import com.zalvetia.taobusticket.widgets.badgeview.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab (MyFragment) of a member and logged out, and the settings and help pages
 * that it opens, against the ticketing server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Robolectric's application, read after setUp; mineTab builds its intent from it and tap reads
     * the started activities from its shadow.
     */
    private Application app;

    /**
     * Runs before each test, so both tests start with Backend started and allowLocation applied
     * before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.allowLocation();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aMemberSeesTheirNameAndOrderCountAndReachesEachEntry() throws Exception {
        // Logs in through the real login screen, so the session the app keeps comes from the same
        // path a user takes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText("13900139010");
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        login.findViewById(R.id.btn_login_in).performClick();
        // The screen finishing is taken as the login having completed; if it does not finish
        // within 5000 ms, the assertion fails.
        assertTrue(Backend.until(login::isFinishing, 5000));
        // an online order not yet paid, saved as the order screen saves it
        Orders.save(TaoApplication.getInstance().getPrefs().getString("userSessionId"), "aliPay");
        // Built after the save, so the order count the tab loads already includes the saved order;
        // no refresh is needed for the badge.
        MainActivity main = mineTab();
        assertEquals("小林", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        // The login button is hidden once logged in; the logged-out test expects it VISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());
        // the unpaid order's badge beside 待支付
        // (the badge puts the icon into a new holder beside itself once the count is answered)
        assertTrue(Backend.until(() -> ((ViewGroup) main.findViewById(R.id.ll_wait_pay_img).getParent()).getChildAt(1) instanceof BadgeView, 5000));
        ViewGroup badged = (ViewGroup) main.findViewById(R.id.ll_wait_pay_img).getParent();
        // "1" is the single order saved above.
        assertEquals("1", ((BadgeView) badged.getChildAt(1)).getText().toString());

        assertEquals(AllOrderActivity.class.getName(), tap(main, R.id.rl_my_order).getComponent().getClassName());
        // The wait-pay entry opens the same order list as My Order, but with argument "1";
        // RidingFragmentTest opens it with "3" to find a travelled order.
        Intent waitPay = tap(main, R.id.ll_wait_pay);
        assertEquals(AllOrderActivity.class.getName(), waitPay.getComponent().getClassName());
        assertEquals("1", waitPay.getStringExtra("argument"));
        Intent passengers = tap(main, R.id.rl_passenger);
        assertEquals(CommonPassengerActivity.class.getName(), passengers.getComponent().getClassName());
        assertEquals("query", passengers.getStringExtra("openType"));
        assertEquals(PersonalInfoActivity.class.getName(), tap(main, R.id.iv_update_info).getComponent().getClassName());
        // the feedback SDK's stand-in opens no screen of the app
        assertNull(tap(main, R.id.rl_fb));

        Intent settings = tap(main, R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Built from the captured intent, so the settings screen gets exactly the extras the tab
        // sent.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals("当前版本 1", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        // Robolectric resolves no market app, so the click takes the toast branch checked next.
        setting.findViewById(R.id.rl_rate_app).performClick();
        // The toast uses a custom view, so its text is read from title_tv on that view rather than
        // from the plain toast text.
        assertEquals("你手机中没有安装应用市场！",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv)).getText().toString());

        Intent help = tap(main, R.id.rl_help);
        // The intent returned by tap is not checked for its class; it is built straight into
        // WebViewActivity to check the title and that the web view loaded the "URL" extra.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals("帮助与反馈", ((TextView) page.findViewById(R.id.base_title)).getText().toString());
        assertEquals(help.getStringExtra("URL"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void loggedOutTheMemberEntriesGoToLogin() {
        // No login step: Robolectric gives each test a fresh application and prefs, so this test
        // starts with no saved session.
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
        // Every entry, the avatar included, must start LoginActivity while no one is logged in.
        for (int entry : new int[]{R.id.btn_login, R.id.rl_coupon, R.id.rl_my_order, R.id.ll_wait_trip, R.id.iv_user_img}) {
            assertEquals(LoginActivity.class.getName(), tap(main, entry).getComponent().getClassName());
        }
    }

    /**
     * setup() runs create, start and resume, so the tab's views exist as soon as this returns.
     */
    private MainActivity mineTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("id", 2)).setup().get();
    }

    /** Taps the view, lets the main looper run (ButterKnife's debounce) and returns the activity started, if any. */
    private Intent tap(MainActivity main, int id) {
        // Clearing first means a click that starts nothing returns null, as the feedback entry
        // does, instead of an intent left over from an earlier tap.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(id).performClick();
        // Runs whatever the click posted to the main thread; without it the start would not yet be
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
