/*
 * Logs in through the real LoginActivity against the shared ticket server, once with a password
 * the test expects the server to accept and once with a wrong one. Each test then checks the
 * stored preferences and how the activity ends.
 */
package com.zalvetia.taobusticket;

import android.app.Activity;
import android.widget.EditText;

import com.zalvetia.taobusticket.ui.activity.LoginActivity;
import com.zalvetia.taobusticket.ui.base.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A login through LoginActivity, the app's ResponseCallback and GsonConverter, against
 * the ticketing server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private SpHelper prefs;

    @Before
    public void setUp() throws Exception {
        // The server is started only on the first call, and later tests reuse it.
        Backend.start();
        prefs = TaoApplication.getInstance().getPrefs();
    }

    @Test
    public void rightPasswordStoresTheMemberAndFinishes() {
        LoginActivity login = logIn("13800138000", "abc123");
        // Login answers arrive on other threads, so the test waits up to 5 s for the activity to
        // finish.
        assertTrue(Backend.until(login::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(prefs.getString("userSessionId"));
        assertNotNull(prefs.getString("customerId"));
        assertEquals("13800138000", prefs.getString("userName"));
        assertEquals("abc123", prefs.getString("password"));
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndStaysLoggedOut() {
        LoginActivity login = logIn("13800138000", "abc124");
        // The toast text is the reason the server sent back, shown unchanged.
        assertTrue(Backend.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(login.isFinishing());
        // A failed login must store no session or member id, which keeps isLogin false.
        assertNull(prefs.getString("userSessionId"));
        assertNull(prefs.getString("customerId"));
    }

    /** Types the mobile and password into LoginActivity and taps its login button. */
    private static LoginActivity logIn(String mobile, String password) {
        // setup runs the activity through create, start and resume, so its views exist.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login_in).performClick();
        return login;
    }
}
