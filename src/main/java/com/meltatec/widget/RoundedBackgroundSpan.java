package com.meltatec.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text on a rounded chip. The chip is as wide as the text plus radius on each
 * side and as tall as the line's font ascent to descent. With smallText the text and chip are drawn
 * at 80% of the surrounding size, centred on the line, as for tags set before a title.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private static final float SMALL_TEXT_SCALE = 0.8F;

    private final int textColor;
    private final int radius;
    private final int backgroundColor;
    private final boolean smallText;
    private final RectF rect = new RectF();

    public RoundedBackgroundSpan(int textColor, int radius, int backgroundColor) {
        this(textColor, radius, backgroundColor, false);
    }

    public RoundedBackgroundSpan(int textColor, int radius, int backgroundColor, boolean smallText) {
        this.textColor = textColor;
        this.radius = radius;
        this.backgroundColor = backgroundColor;
        this.smallText = smallText;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textSize = paint.getTextSize();
        if (smallText) {
            paint.setTextSize(textSize * SMALL_TEXT_SCALE);
        }
        float width = paint.measureText(text, start, end);
        paint.setTextSize(textSize);
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(width + 2 * radius);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        int originalColor = paint.getColor();
        float originalTextSize = paint.getTextSize();
        float baseline = y;
        if (smallText) {
            // Keep the smaller chip centred on the line's text
            Paint.FontMetrics full = paint.getFontMetrics();
            paint.setTextSize(originalTextSize * SMALL_TEXT_SCALE);
            Paint.FontMetrics small = paint.getFontMetrics();
            baseline = y + (full.ascent + full.descent) / 2 - (small.ascent + small.descent) / 2;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float width = paint.measureText(text, start, end);
        rect.set(x, baseline + metrics.ascent, x + width + 2 * radius, baseline + metrics.descent);

        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, baseline, paint);

        paint.setColor(originalColor);
        paint.setTextSize(originalTextSize);
    }
}
