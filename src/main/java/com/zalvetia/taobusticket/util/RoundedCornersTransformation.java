/*
 * Glide transformation that redraws each loaded image with rounded corners; the radius is fixed in
 * the constructor. transform hands off to toRoundedBitmap, which draws onto an ARGB_8888 bitmap of
 * the source size, reused from Glide's pool when one fits. getId keys cached results by radius, so
 * images with different radii are not mixed up.
 */
package com.zalvetia.taobusticket.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 为Glide加载图片设置圆角。
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    // 圆角半径
    private float radius = 0f;

    /**
     * 构造函数。
     *
     * @param context 上下文
     * @param dp      圆角半径，单位dp。
     */
    public RoundedCornersTransformation(Context context, int dp) {
        super(context);

        // Uses system density, not the context's. Each instance keeps its own radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp; // 转换为px单位
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return toRoundedBitmap(pool, toTransform);
    }

    private Bitmap toRoundedBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // outWidth and outHeight are ignored, so the output always matches the source size; a new
        // bitmap is created when the pool has none of that size and config.
        Bitmap resultBitmap = pool.get(source.getWidth(),source.getHeight(),Bitmap.Config.ARGB_8888);
        if(resultBitmap==null) {
            resultBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(resultBitmap);
        final Paint paint = new Paint();
        // The CLAMP shader paints source pixels inside the rounded rectangle, and the corners
        // outside it are left undrawn.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return resultBitmap;
    }

    @Override
    public String getId() {
        // Appends the rounded px radius so different radii cache separately, e.g. 8 dp at density
        // 2.0 gives the suffix 16.
        return getClass().getName() + Math.round(radius);
    }
}
