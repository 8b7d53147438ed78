/*
 * Draws a fixed-width ring, an arc starting at the top that sweeps clockwise in proportion to
 * progress, and a centred label. The setters only store values or colours and then invalidate; all
 * geometry is worked out from the current size in onDraw.
 */
package com.elvalia.neurallib.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress: a grey ring, the arc of the progress (0..100) over it in the progress colour,
 * and a text in the middle in its own colour.
 */
public class CircleProgressBar extends View {

    private int progress;
    private String text = "";
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings are 6 dp wide; the text size uses scaledDensity, so it follows the user's
        // font scale.
        float stroke = 6f * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFDDDDDD);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFF444444);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void setText(String text, int color) {
        this.text = text;
        textPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the whole stroke width keeps the stroke inside the view, since half of the
        // stroke lies outside the oval.
        float inset = ringPaint.getStrokeWidth();
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(arcRect, ringPaint);
        // -90 degrees is the top; progress 25 sweeps 90 degrees, a quarter turn clockwise.
        canvas.drawArc(arcRect, -90f, 360f * progress / 100f, false, progressPaint);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs vertically.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
