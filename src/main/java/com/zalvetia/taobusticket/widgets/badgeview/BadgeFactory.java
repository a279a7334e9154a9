/*
 * Creates a new, unbound BadgeView for the given context.
 */
package com.zalvetia.taobusticket.widgets.badgeview;

import android.content.Context;

/**
 * 创建角标
 */
public class BadgeFactory {

    public static BadgeView create(Context context) {
        return new BadgeView(context);
    }
}
