package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 用于 ScrollView 中的纵向列表：高度为 wrap_content 时按全部行测量
 * （本版本 RecyclerView 的 LinearLayoutManager 自身即按内容测量）
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
