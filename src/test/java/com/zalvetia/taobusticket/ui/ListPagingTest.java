package com.zalvetia.taobusticket.ui;

import android.os.Looper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.activity.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Load-more of the list (XRecyclerView's replacement) through the message screen, which adds
 * three messages on its first load and on each load-more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h200dp")
public class ListPagingTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        XRecyclerView list = (XRecyclerView) activity.findViewById(R.id.notice_recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        System.out.println("children " + list.getChildCount() + " h " + list.getHeight());

        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
