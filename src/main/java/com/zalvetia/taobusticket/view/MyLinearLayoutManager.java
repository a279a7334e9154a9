/*
 * Gives a vertical LinearLayoutManager nearly unlimited extra layout space, so that a RecyclerView
 * inside a scrolling parent lays out every row.
 */
package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 用于 ScrollView 中的纵向列表：高度为 wrap_content 时按全部行布局和测量
 * （API 23 起 ScrollView 只把表单下剩余的高度作为提示交给列表，LinearLayoutManager 只布局放得下的行，
 * 这里的额外布局空间让它布局全部行）
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Half of the int maximum rather than all of it, so that sums with other extents stay
        // within int.
        return Integer.MAX_VALUE / 2;
    }
}
