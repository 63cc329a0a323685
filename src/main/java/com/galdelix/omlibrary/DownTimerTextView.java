/*
 * Text view that draws a countdown as four rounded squares holding hours, minutes, seconds and
 * tenths of a second, with colons between them. setTime builds a CountDownTimer that ticks every
 * 100 ms, rewrites textArr, notifies the optional listener and invalidates the view, so onDraw
 * repaints from the array. start runs the timer and does nothing until setTime has been called.
 * onMeasure takes the square size from the view height and, for wrap_content width, derives the
 * width from that size and the spacing.
 */
package com.galdelix.omlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

public class DownTimerTextView extends AppCompatTextView {
    /**
     * paint fills the squares and draws the colon separators, and textPaint draws the digits
     * centred in each square.
     */
    private Paint paint = new Paint();
    private Paint textPaint = new Paint();
    private RectF rectF;

    /**
     * Four slots in display order: hours, minutes, seconds, tenths. They start empty and are first
     * filled on the first tick.
     */
    private String[] textArr;
    private CountDownTimer timer;
    private TimerListener timerListener;

    private float textSize;
    //每项方块大小
    int itemSize;
    //间距
    int itemSpace;
    //圆角大小
    int radius;

    private String text = "";

    public DownTimerTextView(Context context) {
        this(context, null);
    }

    public DownTimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults when an attribute is missing: white text, 26 px text, square corners, 50 px gap
        // between squares, black squares.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownTimerTextView);
        int textColor = typedArray.getColor(R.styleable.DownTimerTextView_text_color, Color.WHITE);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.DownTimerTextView_text_size, 26);
        radius = typedArray.getDimensionPixelOffset(R.styleable.DownTimerTextView_round, 0);
        itemSpace = typedArray.getDimensionPixelOffset(R.styleable.DownTimerTextView_item_space, 50);
        int dTColor = typedArray.getColor(R.styleable.DownTimerTextView_item_background_color, Color.BLACK);
        typedArray.recycle();
        // Starting side of a square in pixels; onMeasure replaces it with the measured height.
        itemSize = 80;
        rectF = new RectF();
        textArr = new String[]{"", "", "", ""};

        paint.setAntiAlias(true);
        paint.setColor(dTColor);
        paint.setTextSize(textSize);

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Pads values under 10 to two digits, so 7 becomes "07" and 42 stays "42".
     */
    String format(long a) {
        return a < 10 ? "0" + a : String.valueOf(a);
    }

    public TimerListener getTimerListener() {
        return timerListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        rectF.left = 0;
        rectF.top = 0;
        rectF.right = itemSize;
        rectF.bottom = itemSize;

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Baseline that centres the glyphs vertically, since top is negative and bottom positive:
        // with centerY 40, top -30 and bottom 8 this gives 40 + 15 - 4 = 51.
        int offY = (int) (rectF.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);

        int len = textArr.length;
        for (int i = 0; i < len; i++) {
            String text = textArr[i];
            canvas.drawRoundRect(rectF, radius, radius, paint);
            canvas.drawText(text, rectF.centerX(), offY, textPaint);
            // Moves the rect one square plus one gap to the right; the colon is then drawn at the
            // middle of the gap just passed, and none follows the last square.
            rectF.left += itemSize + itemSpace;
            rectF.right += itemSize + itemSpace;
            if (i != len - 1) {
                canvas.drawText(":", rectF.left - itemSpace / 2, offY, paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // A wrap_content height becomes exactly itemSize, and itemSize then always takes the final
        // height, so the squares fill the view height.
        if (heightMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        }
        itemSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST) {
            // Four squares and three gaps: with itemSize 80 and itemSpace 50 this is 130 * 4 - 50
            // = 470.
            int width = (itemSize + itemSpace) * textArr.length - itemSpace;
            Log.e("_____", String.valueOf(width));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The old timer is cancelled so only one timer writes to textArr; the new one stays idle until
     * start() is called.
     */
    public void setTime(long time) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // a counts tenths of a second: 3725400 ms gives a = 37254, so tenths 4, seconds
                // 3725 % 60 = 5, minutes 62 % 60 = 2, hours 1, shown as 01:02:05 and 4.
                long a = millisUntilFinished / 100;
                textArr[3] = String.valueOf(a % 10);
                textArr[2] = format(a / 10 % 60);
                textArr[1] = format(a / 10 / 60 % 60);
                textArr[0] = format(a / 10 / 60 / 60);
                if (timerListener != null) {
                    // The listener receives the tenths count, not seconds.
                    timerListener.onTick(a);
                }
                update();
            }

            @Override
            public void onFinish() {
                // Forces every slot to zero on finish, because the last tick can still have shown
                // a value above zero.
                textArr[3] = "0";
                textArr[2] = "00";
                textArr[1] = "00";
                textArr[0] = "00";
                if (timerListener != null) {
                    timerListener.onFinish();
                }
                update();
            }
        };
    }

    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    public void start() {
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * invalidate schedules onDraw, which repaints from the current textArr.
     */
    void update() {
        invalidate();
    }

    public interface TimerListener {
        /**
         * Called on every tick with the remaining time in tenths of a second.
         */
        void onTick(long second);

        void onFinish();
    }
}
