/*
 * Keeps one shared stack of open activities, so all of them can be finished together with clear.
 */
package com.zalvetia.taobusticket.ui.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 记录打开的 Activity，退出应用时一并关闭。
 */
public class ActivityStack {

    private static final ActivityStack sInstance = new ActivityStack();
    private Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        // Finishing activities are pruned on every add, so closed ones do not build up in the
        // stack.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.push(activity);
    }

    /**
     * 关闭所有记录的 Activity 并清空。
     */
    public void clear() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped, so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied after the loop, because removing during the for-each would throw
        // ConcurrentModificationException.
        activities.clear();
    }
}
