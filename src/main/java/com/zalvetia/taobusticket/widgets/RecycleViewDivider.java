/*
 * Reserves a gap after each RecyclerView item and paints a divider there: getItemOffsets makes the
 * gap, and onDraw fills a strip below or to the right of each visible child. The strip is painted
 * with either the theme drawable or a solid paint, depending on which constructor was used.
 */
package com.zalvetia.taobusticket.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的行间分隔线：纵向列表画在每行之下，横向列表画在每列之右。
 * 默认使用主题的 listDivider，也可指定高度（像素）和颜色资源。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Any value other than LinearLayoutManager.VERTICAL is treated as horizontal.
     */
    private int orientation;
    private int dividerHeight;
    /**
     * Only one of divider and paint is set, and onDraw checks which one to decide how to paint.
     */
    private Drawable divider;
    private Paint paint;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        // A drawable with no intrinsic height reports -1, and some report 0; in either case the
        // thickness becomes 1 px.
        dividerHeight = Math.max(divider.getIntrinsicHeight(), 1);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a color resource id, not a color value.
        paint.setColor(ContextCompat.getColor(context, dividerColor));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets a gap after it.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Vertical dividers span the list's width inside its padding, with dividerHeight
                // as their thickness.
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerHeight;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin;
                right = left + dividerHeight;
            }
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
