package com.zalvetia.taobusticket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.FakeRouter;
import com.zalvetia.taobusticket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: the ID card and passport checks (IdCardValidator, PassportValidator) of the form that
 * adds a frequent passenger: what it refuses, and what it sends for a number that passes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPassengerActivityTest {

    private FakeRouter router;
    private AddPassengerActivity activity;

    @Before
    public void setUp() throws Exception {
        router = new FakeRouter(param -> "{\"error_code\":\"0\",\"error_msg\":\"添加成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPassengerActivity.class)
                .putExtra("operType", "add");
        activity = Robolectric.buildActivity(AddPassengerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.tv_passenger_name)).setText("小陶");
    }

    @After
    public void tearDown() {
        router.close();
    }

    @Test
    public void idCardNeedsItsFormatAndCheckDigit() {
        assertEquals("请填写正确的证件号码", save("12345"));
        assertEquals("请填写正确的证件号码", save("110105194912310021"));
        assertNull(router.last("zte.memberService.memberticket.add"));

        assertEquals("添加成功", save("11010519491231002x"));
        JsonObject sent = router.last("zte.memberService.memberticket.add");
        assertEquals("0", sent.get("certificateType").getAsString());
        assertEquals("11010519491231002x", sent.get("id_card").getAsString());
        assertEquals("小陶", sent.get("name").getAsString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void passportTakesFiveToSeventeenLettersOrDigits() {
        ((Spinner) activity.findViewById(R.id.sp_id_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写正确的护照号", save("E12#"));
        assertFalse(activity.isFinishing());

        assertEquals("添加成功", save("E12345678"));
        assertEquals("1", router.last("zte.memberService.memberticket.add").get("certificateType").getAsString());
    }

    /** Types the number, taps save and returns the toast that follows. */
    private String save(String number) {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.tv_id_card)).setText(number);
        activity.findViewById(R.id.btn_query_ticket).performClick();
        Backend.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }
}
