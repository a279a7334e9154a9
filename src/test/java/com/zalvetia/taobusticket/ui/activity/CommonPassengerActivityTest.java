/*
 * Runs the passenger list as a logged-in member, with Backend.start and then
 * OrderPayActivityTest.logIn before each test. The first test alternates between the list and
 * AddPassengerActivity. The add and modify buttons start the form; edit runs it as its own
 * activity and returns its result through receiveResult. Each change is then confirmed by the
 * reloaded rows and a toast. The second test removes the active network to get the retry view with
 * no request. It restores the network under a router that answers null and expects the empty
 * message, then retries after the router is closed. row sees only attached children, which is why
 * Config asks for a tall screen.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.FakeRouter;
import com.zalvetia.taobusticket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common passengers (CommonPassengerActivity as the member's tab opens it,
 * AddPassengerActivity) against the server's replacement; and the base activity's vary views over
 * the list (on a tall screen, which shows all rows): retry without a network, loading, the empty message when the call fails (an HTTP
 * failure), and the list once an answer arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommonPassengerActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        OrderPayActivityTest.logIn();
    }

    @Test
    public void addEditSetDefaultAndDeleteAPassenger() {
        CommonPassengerActivity list = open();
        // The seeded passenger must be listed before any change, so later absence checks mean
        // something.
        assertNotNull(row(list, "小陶"));

        list.findViewById(R.id.rl_add_passenger).performClick();
        assertEquals("添加成功", edit(list, 1000, "陶大", "440304198503150028"));
        // The list reloads after the form's result, so the new row appears only after some delay.
        assertTrue(Backend.until(() -> row(list, "陶大") != null, 5000));
        // The row shows the ID card number exactly as it was typed into the form.
        assertEquals("440304198503150028", ((TextView) row(list, "陶大").findViewById(R.id.tv_identity_card)).getText().toString());

        row(list, "陶大").findViewById(R.id.tv_modify_passenger).performClick();
        assertEquals("修改成功", edit(list, 1010, "陶小大", "440304198503150028"));
        // Both halves are needed: a rename that added a row without removing the old one would
        // pass the first half alone.
        assertTrue(Backend.until(() -> row(list, "陶小大") != null && row(list, "陶大") == null, 5000));

        // Setting each passenger as default in turn checks that a new default clears the old one,
        // in both directions.
        setDefault(list, "陶小大", "小陶");
        setDefault(list, "小陶", "陶小大");

        row(list, "陶小大").findViewById(R.id.tv_del_passenger).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Backend.until(() -> row(list, "陶小大") == null, 5000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(list, "小陶"));
    }

    @Test
    public void varyViewsShowRetryLoadingAndEmptyMessageInPlaceOfTheList() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is kept so it can be restored; a null active network reads as no
        // connectivity.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CommonPassengerActivity activity;
        try (FakeRouter router = new FakeRouter(param -> null)) {
            activity = Robolectric.buildActivity(CommonPassengerActivity.class).setup().get();
            assertVary(activity, "网络不可用，请检查网络设置", View.GONE, View.VISIBLE);
            // No router call was made, so the activity checked the network before requesting
            // anything.
            assertEquals(0, router.calls.size());

            shadowOf(cm).setActiveNetworkInfo(network);
            activity.findViewById(R.id.base_vary_retry).performClick();
            assertVary(activity, "加载中...", View.VISIBLE, View.GONE);
            // The result of until is not asserted here; the next assertVary does the check once
            // loading has ended or the wait has run out.
            Backend.until(() -> !"加载中...".contentEquals(message(activity)), 5000);
            assertVary(activity, "暂无数据", View.GONE, View.VISIBLE);
        }
        // The router was closed when the try block ended, and this retry now brings back the
        // seeded passenger's row.
        activity.findViewById(R.id.base_vary_retry).performClick();
        assertTrue(Backend.until(() -> row(activity, "小陶") != null, 5000));
        // With the list shown, the vary view is no longer in the hierarchy.
        assertNull(activity.findViewById(R.id.base_vary_message));
    }

    /** The list as MyFragment opens it, once its rows show. */
    private static CommonPassengerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPassengerActivity.class)
                .putExtra("openType", "query");
        CommonPassengerActivity list = Robolectric.buildActivity(CommonPassengerActivity.class, intent).setup().get();
        assertTrue(Backend.until(() -> row(list, "小陶") != null, 5000));
        return list;
    }

    /** Fills in the form that the list started, saves, hands its result back; returns the toast. */
    private static String edit(CommonPassengerActivity list, int requestCode, String name, String idCard) {
        // The same Intent starts the form and is given back to receiveResult, so the list can
        // match the result to its request.
        Intent started = shadowOf(list).getNextStartedActivity();
        AddPassengerActivity form = Robolectric.buildActivity(AddPassengerActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.tv_passenger_name)).setText(name);
        ((EditText) form.findViewById(R.id.tv_id_card)).setText(idCard);
        // Resetting means getTextOfLatestToast can only return the toast from this save.
        ShadowToast.reset();
        form.findViewById(R.id.btn_query_ticket).performClick();
        // The form finishes once the save's answer is handled, and only then are its result code
        // and data final.
        assertTrue(Backend.until(form::isFinishing, 5000));
        shadowOf(list).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sets the passenger as default; the reloaded list then shows the other one no longer default. */
    private static void setDefault(CommonPassengerActivity list, String name, String other) {
        // Reset first so the wait cannot be satisfied by the 设置成功 toast from an earlier call.
        ShadowToast.reset();
        row(list, name).findViewById(R.id.ckb_default_passenger).performClick();
        assertTrue(Backend.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()) && row(list, name) != null
                && isDefault(list, name) && row(list, other) != null && !isDefault(list, other), 5000));
    }

    private static boolean isDefault(CommonPassengerActivity list, String name) {
        return ((CheckBox) row(list, name).findViewById(R.id.ckb_default_passenger)).isChecked();
    }

    /** The list's row of the passenger with this name, or null. */
    static View row(Activity activity, String name) {
        // The RecyclerView is null while the vary view replaces the list, and getChildAt covers
        // only attached rows, so an off-screen passenger returns null.
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.passenger_recyclerView);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.tv_passenger_name);
            if (text != null && name.contentEquals(text.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The vary view stands in the list's place with this message, progress and retry button. */
    private static void assertVary(CommonPassengerActivity activity, String message, int progress, int retry) {
        // ll_passenger is absent while the vary view stands in for the list.
        assertNull(activity.findViewById(R.id.ll_passenger));
        assertEquals(message, message(activity).toString());
        assertEquals(progress, activity.findViewById(R.id.base_vary_progress).getVisibility());
        assertEquals(retry, activity.findViewById(R.id.base_vary_retry).getVisibility());
    }

    private static CharSequence message(CommonPassengerActivity activity) {
        TextView message = (TextView) activity.findViewById(R.id.base_vary_message);
        // Asserting non-null turns a missing vary view into a clear failure instead of a
        // NullPointerException.
        assertNotNull(message);
        return message.getText();
    }
}
