package com.zalvetia.taobusticket.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.FakeRouter;
import com.zalvetia.taobusticket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: the base activity's vary views (ui/base) over the passenger list's content: retry
 * without a network, loading, the empty message when the call fails, and the content again once
 * an answer arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPassengerActivityTest {

    @Test
    public void varyViewsShowRetryLoadingAndEmptyMessageInPlaceOfTheList() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try (FakeRouter router = new FakeRouter(param -> null)) {
            CommonPassengerActivity activity = Robolectric.buildActivity(CommonPassengerActivity.class).setup().get();
            assertVary(activity, "网络不可用，请检查网络设置", View.GONE, View.VISIBLE);
            assertEquals(0, router.calls.size());

            shadowOf(cm).setActiveNetworkInfo(network);
            activity.findViewById(R.id.base_vary_retry).performClick();
            assertVary(activity, "加载中...", View.VISIBLE, View.GONE);
            Backend.until(() -> !"加载中...".contentEquals(message(activity)), 5000);
            assertVary(activity, "暂无数据", View.GONE, View.VISIBLE);

            router.answer(param -> "{\"error_code\":\"0\",\"memberTicketList\":[]}");
            activity.findViewById(R.id.base_vary_retry).performClick();
            Backend.until(() -> activity.findViewById(R.id.ll_passenger) != null, 5000);
            assertNull(activity.findViewById(R.id.base_vary_message));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_source).getVisibility());
        }
    }

    /** The vary view stands in the list's place with this message, progress and retry button. */
    private static void assertVary(CommonPassengerActivity activity, String message, int progress, int retry) {
        assertNull(activity.findViewById(R.id.ll_passenger));
        assertEquals(message, message(activity).toString());
        assertEquals(progress, activity.findViewById(R.id.base_vary_progress).getVisibility());
        assertEquals(retry, activity.findViewById(R.id.base_vary_retry).getVisibility());
    }

    private static CharSequence message(CommonPassengerActivity activity) {
        TextView message = (TextView) activity.findViewById(R.id.base_vary_message);
        assertNotNull(message);
        return message.getText();
    }
}
