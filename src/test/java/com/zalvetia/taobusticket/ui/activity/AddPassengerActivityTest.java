/*
 * Drives the add-passenger form through its save button and reads the toast that follows, against
 * a local replacement of the ticketing server. The tests check that an ID card number needs the
 * right format and check digit, that a passport is refused when it has a character other than a
 * letter or digit, and that the Hong Kong/Macau type skips both checks. setUp starts the backend,
 * logs a member in, opens the form in "add" mode and fills a name. save and idCardListed then run
 * each case: save returns the toast, and idCardListed reads back what the passenger list stores.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ID card and passport checks (IdCardValidator, PassportValidator) of the form that
 * adds a frequent passenger: what it refuses, and what the server's replacement keeps for a number
 * that passes (and refuses when the member has it already).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddPassengerActivityTest {

    /**
     * Rebuilt by every setUp call, so a test that calls setUp again works on a fresh form.
     */
    private AddPassengerActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        OrderPayActivityTest.logIn();
        // The "add" operType opens the form for a new passenger instead of an edit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPassengerActivity.class)
                .putExtra("operType", "add");
        activity = Robolectric.buildActivity(AddPassengerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.tv_passenger_name)).setText("陶三");
    }

    @Test
    public void idCardNeedsItsFormatAndCheckDigit() throws Exception {
        // Too short to pass the format check, so no request is sent and the form stays open.
        assertEquals("请填写正确的证件号码", save("12345"));
        // Eighteen characters in the right shape, but the last one does not match the check digit
        // computed from the first seventeen.
        assertEquals("请填写正确的证件号码", save("110105194912310021"));
        assertFalse(activity.isFinishing());

        // The same seventeen digits with a lowercase x pass, and a successful save finishes the
        // screen with RESULT_OK.
        assertEquals("添加成功", save("11010519491231002x"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The list shows the number exactly as typed, lowercase x included.
        assertEquals("11010519491231002x", idCardListed("陶三"));

        // A second setUp opens a new form for the same member without clearing the saved
        // passenger.
        setUp();
        // An uppercase X is refused as the number already saved, so a duplicate is matched
        // regardless of the letter's case.
        assertEquals("该证件号码的乘客已存在", save("11010519491231002X"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passportTakesFiveToSeventeenLettersOrDigits() {
        ((Spinner) activity.findViewById(R.id.sp_id_type)).setSelection(1);
        // Runs the spinner's selection callback, which is posted to the main looper, so the form
        // knows the passport type before saving.
        shadowOf(Looper.getMainLooper()).idle();
        // The # makes the number fail the passport check.
        assertEquals("请填写正确的护照号", save("E12#"));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.tv_passenger_name)).setText("陶四");
        assertEquals("添加成功", save("E12345678"));
        assertEquals("E12345678", idCardListed("陶四"));
    }

    /** A Hong Kong/Macau pass is not held to the ID card's format and check digit. */
    @Test
    public void hongKongMacauPassIsAddedWithoutTheIdCardCheck() {
        ((Spinner) activity.findViewById(R.id.sp_id_type)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.tv_passenger_name)).setText("陶港");
        // Index 2 of the type spinner takes a number that would fail the ID card check.
        assertEquals("添加成功", save("C12345678"));
        assertEquals("C12345678", idCardListed("陶港"));
    }

    /** The ID number that the passenger list shows for the name. */
    private static String idCardListed(String name) {
        // Building a new list screen makes it load the passengers from the backend again.
        CommonPassengerActivity list = Robolectric.buildActivity(CommonPassengerActivity.class).setup().get();
        // The rows arrive asynchronously, so this waits up to 5000 ms for the named row before
        // reading it.
        assertTrue(Backend.until(() -> CommonPassengerActivityTest.row(list, name) != null, 5000));
        return ((TextView) CommonPassengerActivityTest.row(list, name).findViewById(R.id.tv_identity_card)).getText().toString();
    }

    /** Types the number, taps save and returns the toast that follows. */
    private String save(String number) {
        // Clears the toast record so a toast from an earlier save is never returned.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.tv_id_card)).setText(number);
        activity.findViewById(R.id.btn_query_ticket).performClick();
        // The wait result is not checked, so when no toast arrives within 5000 ms this returns
        // null and the caller's assertEquals fails.
        Backend.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }
}
