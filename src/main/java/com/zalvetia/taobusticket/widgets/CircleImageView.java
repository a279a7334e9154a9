/*
 * Masks an ImageView's drawing to a circle centered in the view and sized to its shorter side.
 */
package com.zalvetia.taobusticket.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（如头像）：图片裁剪为视图内切圆。
 */
public class CircleImageView extends ImageView {

    private Path clipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so the circle follows size changes: a 200×100 view gives a center
        // of (100, 50) and a radius of 50.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        // The clip must be set before super.onDraw, so that the image is drawn inside it.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
