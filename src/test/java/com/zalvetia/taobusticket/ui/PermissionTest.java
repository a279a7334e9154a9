/*
 * Checks the phone-call path of the charter booking screen under both permission states.
 * tapServiceTel builds the screen, taps the customer-service number and idles the looper. The
 * granted test then confirms the dialog and expects the call intent. The denied test expects only
 * the system's permission request, plus a toast and an explanatory alert.
 */
package com.zalvetia.taobusticket.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.BookCharterRetEntity;
import com.zalvetia.taobusticket.ui.activity.BookCharterBusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The permission check (TedPermission's replacement) through the charter booking screen's
 * customer-service call.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private BookCharterBusActivity tapServiceTel() {
        // An empty ReservationEntity is enough for the screen to set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCharterBusActivity.class)
                .putExtra("reservation", new BookCharterRetEntity.ReservationEntity());
        BookCharterBusActivity activity = Robolectric.buildActivity(BookCharterBusActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_services_tel).performClick();
        // Idling lets the permission check finish and show its dialog or request before the tests
        // look.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void grantedCallsAfterTheConfirmation() {
        // The permission is granted before the tap, so the check passes and the confirmation
        // dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BookCharterBusActivity activity = tapServiceTel();

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming starts an ACTION_CALL intent for the service number.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void deniedCallsNothingAndSaysWhy() {
        BookCharterBusActivity activity = tapServiceTel();

        // the system's permission request is the one activity started: no call
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With no answer to the request, the screen shows the re-request toast and an alert
        // telling the user to grant the permission by hand.
        assertEquals(activity.getString(R.string.re_request_permission), ShadowToast.getTextOfLatestToast());
        assertEquals("如果您拒绝授权将无法正常拔打电话\n\n请手动授权在[设置]->[权限]",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
