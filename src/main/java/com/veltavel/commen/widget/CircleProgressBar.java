/*
 * Draws a circular percentage indicator. setProgress clamps the value and schedules a redraw, and
 * each onDraw works out a square centred in the view, paints a full light-grey ring, then a blue
 * arc over it, and writes the number centred in white.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a grey ring filled clockwise from the top by the progress (0-100),
 * with the percentage in its middle.
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The ring is 6 dp wide, so density 2 gives a 12 px stroke; the text uses scaledDensity so
        // it follows the user's font-size setting.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets the progress in percent; values outside 0-100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate may be called off the UI thread, so progress can be set from a background
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so the square shrinks by one stroke width to
        // keep the ring inside: a 100x80 view with a 12 px stroke gets a 68 px square at left 16,
        // top 6.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);

        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        // -90 degrees is twelve o'clock; progress 25 sweeps 360*25/100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);

        // ascent is negative, so subtracting half of descent+ascent lowers the baseline until the
        // glyphs sit centred on the view's middle.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, textY, textPaint);
    }
}
