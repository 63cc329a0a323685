/*
 * Glide bitmap transformation that redraws a bitmap with rounded corners of a fixed radius in
 * pixels. transform delegates to roundBitmap, which paints the source through a shader into a
 * same-size ARGB_8888 bitmap, taken from Glide's pool when one is available.
 */
package com.meltatec.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meltatec.util.DisplayUtil;

public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f;

    public RoundedCornersTransformation(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    /**
     * An int radius is treated as dp and passed through DisplayUtil.dpToPxFloat; the float
     * constructor keeps its value as pixels.
     */
    public RoundedCornersTransformation(Context context, int radiusInDp) {
        super(context);
        this.radius = DisplayUtil.dpToPxFloat(radiusInDp);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The clamped shader fills the rounded rectangle with the source pixels. outWidth and
        // outHeight are not used, so the output keeps the source size.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // The cache key holds the rounded radius, so radii of 7.6 and 8.4 produce the same key,
        // both ending in 8.
        return getClass().getName() + Math.round(radius);
    }
}
