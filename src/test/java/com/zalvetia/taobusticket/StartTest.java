/*
 * Checks the app's start path in Robolectric with the backend running. It covers the welcome pages
 * on a first open, the direct move to MainActivity on the next open, the automatic login from
 * saved credentials, and tab selection from the id extra. launch, follow and start turn intents
 * into set-up activities; shownTab and tap read and drive MainActivity's tabs.
 */
package com.zalvetia.taobusticket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zalvetia.taobusticket.ui.activity.LoginActivity;
import com.zalvetia.taobusticket.ui.activity.MainActivity;
import com.zalvetia.taobusticket.ui.base.SpHelper;
import com.zalvetia.taobusticket.ui.fragment.BookFragment;
import com.zalvetia.taobusticket.ui.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start from the manifest's launcher to MainActivity, its tabs and its login with
 * the saved credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The application comes from RuntimeEnvironment in setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.allowLocation();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstOpenShowsWelcomePagesThenNextStartGoesStraightToMain() throws Exception {
        Activity welcome = launch();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_view_pager);
        // There are three welcome pages, so index 2 is the last.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        Backend.settle();
        View start = null;
        // The pager keeps more than one page as a child, so the visible start button is picked
        // out; the last page must show one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.start);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        start.performClick();
        // Tapping start finishes the welcome screen and starts the next activity, which follow
        // reads from the welcome activity's shadow.
        assertTrue(welcome.isFinishing());
        MainActivity main = (MainActivity) follow(welcome);
        AHBottomNavigation tabs = (AHBottomNavigation) main.findViewById(R.id.bottom_navigation);
        assertEquals(3, tabs.getItemsCount());
        // Index 0, the first tab, is selected and shows BookFragment.
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(shownTab(main) instanceof BookFragment);

        // The next start: the application starts again over the stored preferences.
        app.onCreate();
        // This time the launcher activity has no pager and finishes at once, having started
        // MainActivity.
        Activity next = launch();
        assertNull(next.findViewById(R.id.welcome_view_pager));
        assertTrue(next.isFinishing());
        assertTrue(follow(next) instanceof MainActivity);
    }

    @Test
    public void loginWithSavedCredentialsStoresTheSessionOnlyWhenTheyAreRight() {
        SpHelper prefs = TaoApplication.getInstance().getPrefs();
        // The saved password is wrong. Building MainActivity starts the login with the saved
        // credentials, and after settling no session is stored.
        prefs.putString("userName", "13800138000").putString("password", "wrong").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        assertNull(prefs.getString("userSessionId"));

        // With the right password, the session arrives asynchronously, so the test waits up to 5 s
        // for it.
        prefs.putString("password", "abc123").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Backend.until(() -> prefs.getString("userSessionId") != null, 5000));
        assertFalse(prefs.getString("userSessionId").isEmpty());
    }

    @Test
    public void idExtraSelectsTheTabAndRideSendsWhoIsNotLoggedInToLogin() {
        // Extra id 2 selects the third tab when the activity is created.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("id", 2)).setup();
        MainActivity main = controller.get();
        AHBottomNavigation tabs = (AHBottomNavigation) main.findViewById(R.id.bottom_navigation);
        assertEquals(2, tabs.getCurrentItem());
        assertTrue(shownTab(main) instanceof MyFragment);

        // newIntent reaches the existing activity, and id 0 moves it back to the first tab.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("id", 0));
        Backend.settle();
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(shownTab(main) instanceof BookFragment);

        // With nobody logged in, tapping this tab starts LoginActivity and leaves both the
        // selection and the shown fragment unchanged.
        assertTrue(tap(tabs, "乘车"));
        Backend.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(shownTab(main) instanceof BookFragment);
    }

    /** Starts the activity that the manifest's launcher intent names. */
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity that the given one started last. */
    private Activity follow(Activity from) throws Exception {
        // This reads the activity's own shadow, unlike Start, which reads the application's.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(intent);
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name a component. Its class is loaded by name and must be an Activity,
        // or asSubclass throws ClassCastException.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The one fragment that the tab container shows. */
    private static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only visible fragments in the R.id.tb container count. A second one fails the
            // assertion, and none gives null.
            if (fragment != null && fragment.getId() == R.id.tb && fragment.isVisible()) {
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /** Clicks the clickable view that holds the text. */
    private static boolean tap(View view, String text) {
        // Only an exact text match counts, and whether the view is shown is not checked. From the
        // match, the walk climbs to the first clickable ancestor, which must exist.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            // This returns what performClick returns, which is true when a click listener ran.
            return view.performClick();
        }
        // The search is depth first; the first child whose subtree was tapped stops it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
