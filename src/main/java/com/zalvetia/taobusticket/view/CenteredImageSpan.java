/*
 * An ImageSpan that draws its drawable vertically centred between the line's top and bottom. It
 * also reports font metrics sized to the image, so the line is made tall enough to hold it.
 */
package com.zalvetia.taobusticket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

/**
 * 让图片居中的span
 **/
public class CenteredImageSpan extends ImageSpan {


    public CenteredImageSpan(Context context, @DrawableRes int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        final Drawable drawable = getDrawable();
        final Rect drawableBounds = drawable.getBounds();
        final int fontHeight = bottom - top;

        // The bounds' bottom is used as the height, which assumes the bounds start at 0. For
        // example, with top 10, bottom 50 and a 20 px image, drawableTop = (40 - 20) / 2 + 10 =
        // 20.
        final int drawableHeight = drawableBounds.bottom;
        final int drawableTop = (fontHeight - drawableHeight) / 2 + top;

        canvas.save();
        //进行图片的偏移，使其垂直居中
        canvas.translate(x, drawableTop);
        drawable.draw(canvas);
        canvas.restore();
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        final Drawable drawable = getDrawable();
        final Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            final int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            final int drawableHeight = rect.bottom - rect.top;
            // The line's extent equals the image height, raised by a quarter of the font height.
            // For example, a 40 px image with a 32 px font gives ascent -28 and descent 12.
            final int centerY = drawableHeight / 2 - fontHeight / 4;
            fm.ascent = -drawableHeight / 2 - fontHeight / 4;
            fm.descent = centerY;
            fm.top = fm.ascent;
            fm.bottom = centerY;
        }
        // The span's advance width is the drawable's right bound, which is the drawable's width
        // when its left bound is 0.
        return rect.right;
    }

}
