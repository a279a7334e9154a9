/*
 * Seeds the login state in the application's prefs before Backend.start, then opens MainActivity
 * with extra "id" 2. It checks the member's header and the ride tab. After logout on
 * PersonalInfoActivity, it checks that the ride tab starts LoginActivity. The tab strip is driven
 * through tap, which searches the AHBottomNavigation's view tree by label instead of by index.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.ui.fragment.RidingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * StringUtils.isLogin (the saved customerId) through the main screen: a member gets
 * the ride tab and the member's header, and after logging out is sent to LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    @Test
    public void memberRidesAndAfterLogoutIsSentToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes customerId and name synchronously, so MainActivity sees a member when it
        // is built just after.
        TaoApplication.getInstance().getPrefs().putString("customerId", "M1001").putString("name", "小陶").commit();
        Backend.start();
        Backend.allowLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("id", 2)).setup().get();
        assertEquals("小陶", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());

        // tap returns whether a view with the label was found and its click was handled.
        assertTrue(tap(main.findViewById(R.id.bottom_navigation), "乘车"));
        Backend.settle();
        // A member's ride tab starts no activity; the fragment tagged 乘车 is shown instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("乘车") instanceof RidingFragment);

        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_login_out).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive action both logs out and finishes the info screen.
        assertTrue(info.isFinishing());
        // settle lets the logout reach the still-running MainActivity before its login button is
        // checked.
        Backend.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());

        AHBottomNavigation tabs = (AHBottomNavigation) main.findViewById(R.id.bottom_navigation);
        tap(tabs, "我的");
        // Clearing leaves only what the next ride tap starts for getNextStartedActivity.
        shadowOf(app).clearNextStartedActivities();
        tap(tabs, "乘车");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The strip's selection stays at index 2 after the tap that sent the user to
        // LoginActivity.
        assertEquals(2, tabs.getCurrentItem());
    }

    /** Clicks the clickable view that holds the text and returns what the click returned. */
    private static boolean tap(View view, String text) {
        // Depth-first search in child order. The first TextView whose text matches exactly wins,
        // and the click goes to its nearest clickable ancestor, or to the view itself if it is
        // clickable.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
