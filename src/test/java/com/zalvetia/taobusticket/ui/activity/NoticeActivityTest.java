/*
 * Starts from PayResultActivity for a bus payment to reach the title bar's more menu. The menu is
 * a popup, and its ListView is found by searching the popup's content view. Picking the second
 * entry leads through the started Intents into NoticeActivity and then WebViewActivity. The notice
 * list is read from its laid-out children, and its item count is compared before and after
 * onRefresh.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages (NoticeActivity) from a title bar's 消息 entry, and a message on to
 * WebViewActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void theTitleBarsMessageEntryListsMessagesThatOpenAPage() {
        Application app = RuntimeEnvironment.getApplication();
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                new Intent(app, PayResultActivity.class).putExtra("payMethod", "busPay").putExtra("price", "80.0")).setup().get();
        result.findViewById(R.id.base_more).performClick();
        // The popup may be shown by posted work, so the main looper is drained before
        // getLatestPopupWindow is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = listIn(shadowOf(app).getLatestPopupWindow().getContentView());
        assertEquals("消息", menu.getAdapter().getItem(1).toString());
        // The view, position and id are passed as the ListView reports them, so the menu's
        // listener gets the same arguments as from a real tap.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getAdapter().getItemId(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());

        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        XRecyclerView list = (XRecyclerView) notices.findViewById(R.id.notice_recyclerView);
        assertEquals("测试消息列表展示信息",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_notice_content)).getText().toString());
        // The count is taken before the refresh, so equal counts afterwards show that the list was
        // replaced, not doubled.
        int shown = list.getAdapter().getItemCount();
        notices.onRefresh(); // the swipe layout's pull-down refresh: the list is loaded again, not added to
        assertEquals(shown, list.getAdapter().getItemCount());
        // Tapping the first message starts WebViewActivity, whose title bar then reads 定制活动.
        list.getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("定制活动", ((TextView) web.findViewById(R.id.base_title)).getText().toString());
    }

    private static ListView listIn(View view) {
        // Depth-first search that stops descending once the view is a ListView, returning the
        // first one found in child order, or null.
        for (int i = 0; !(view instanceof ListView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return (ListView) list;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }
}
