/*
 * Draws a 270° arc with a 3 dp stroke and, while spinning, advances the arc's start angle and
 * redraws about every 16 ms.
 */
package com.zalvetia.taobusticket.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.util.DisplayUtil;

/**
 * 圆形加载进度：startSpinning 后一段圆弧持续旋转，stopSpinning 停止。
 */
public class CircleProgressView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();
    private float startAngle;
    private boolean spinning;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtil.dpToPx(context, 3));
        paint.setColor(context.getResources().getColor(R.color.main_blue));
    }

    public void startSpinning() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        // No redraw is requested here; the next onDraw simply does not schedule another frame,
        // leaving the arc where it stopped.
        spinning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke straddles the arc's path, so insetting by the full width keeps the stroke
        // inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, startAngle, 270, false, paint);
        if (spinning) {
            // At 10° per 16 ms frame, one turn takes 36 frames, about 0.58 s.
            startAngle = (startAngle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
