/*
 * A ListView that measures tall enough to show all its rows, so a scrolling parent can scroll it
 * as a whole. The parent's height spec is always replaced by AT_MOST with a very large bound, and
 * the width spec is left as given.
 */
package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度自适应
 * ScrollView 嵌套 ListView 会导致ListView显示不全
 */
public class WrapHeightListView extends ListView {

    public WrapHeightListView(Context context) {
        super(context);
    }

    public WrapHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The shift by 2 leaves room for MeasureSpec's two mode bits, making this the largest size the
     * spec can carry.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以AT_MOST模式测量，使高度包裹全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);


        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
