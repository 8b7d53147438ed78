/*
 * Draws a circular colour swatch. The swatch is a filled disc, optionally sitting on a slightly
 * larger selection disc, and optionally overlaid with a half-disc wedge in a second colour. The
 * setters change paints or flags and then call invalidate so onDraw repaints with the new state.
 * The centre starts as a density-based estimate and is replaced by half the real view size once
 * layout reports it.
 */
package com.elvalia.lyrebirdlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CircularColorView extends View
{
    public Paint fillPaint;
    public Paint selectionPaint;
    public Paint glitchPaint;
    public float centerX;
    public float centerY;
    public boolean selected;
    public boolean glitchEnabled;
    public RectF bounds;
    public LinearGradient gradient;

    public CircularColorView(Context context) {
        super(context);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glitchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selected = false;
        glitchEnabled = false;
        bounds = new RectF();
    }

    public CircularColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glitchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selected = false;
        glitchEnabled = false;
        bounds = new RectF();
        this.initDimensions(context);
    }

    public CircularColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glitchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selected = false;
        glitchEnabled = false;
        bounds = new RectF();
        this.initDimensions(context);
    }


    /**
     * Converts 20 dp, half of a 40 dp swatch, to pixels using densityDpi/160. For example, at 480
     * dpi the factor is 3, which places the centre at 60 px. This value holds only until
     * onSizeChanged supplies the real size.
     */
    public final void initDimensions(Context context) {
        float dpWidth = 40.0f / 2;
        float screenDensity = context.getResources().getDisplayMetrics().densityDpi / 160f;
        float pxWidth = dpWidth * screenDensity;
        this.centerX = pxWidth;
        this.centerY = pxWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.selected) {
            // The selection disc is drawn first, at 90% of the half-width. The fill disc is then
            // drawn over it at 80%, leaving a visible ring 10% of centerX wide.
            canvas.drawCircle(this.centerX, this.centerY, this.centerX * 0.9f, this.selectionPaint);
        }

        // The radius comes from centerX alone, so in a non-square view the disc is sized by the
        // width.
        canvas.drawCircle(this.centerX, this.centerY, this.centerX * 0.8f, this.fillPaint);

        if (this.glitchEnabled) {
            // Bounds form a square around the fill disc, so the wedge's edge lines up exactly with
            // the disc's edge.
            this.bounds.set(this.centerX - this.centerX * 0.8f, this.centerY - this.centerX * 0.8f,
                            this.centerX + this.centerX * 0.8f, this.centerY + this.centerX * 0.8f);
            // Sweeps 180° clockwise from 45° with useCenter true, which fills a half-disc split
            // along a diagonal.
            canvas.drawArc(this.bounds, 45.0f, 180.0f, true, this.glitchPaint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.centerX = (float) width * 0.5f;
        this.centerY = (float) height * 0.5f;
    }

    public void setColor(int color) {
        this.glitchEnabled = false;
        // The shader is cleared here because a shader on the paint takes precedence over its plain
        // colour.
        this.fillPaint.setShader(null);
        this.fillPaint.setColor(color);
        this.invalidate();
    }

    public void setGlitchColor(int color) {
        this.glitchPaint.setColor(color);
        this.glitchEnabled = true;
        this.invalidate();
    }

    public void setRainbowColor(int[] colors) {
        this.glitchEnabled = false;
        // The gradient runs from the origin to twice the centre, which is the view's diagonal once
        // it is sized. If called before layout, it uses the density-based estimate instead. Null
        // positions spread the colours evenly, and LinearGradient needs at least two colours.
        this.gradient = new LinearGradient(0.0f, 0.0f, centerX * 2, centerY * 2, colors, null, Shader.TileMode.MIRROR);
        this.fillPaint.setShader(this.gradient);
        this.invalidate();
    }

    public void setSelected(boolean selected, int color) {
        // The selection colour is stored even when deselecting.
        this.selectionPaint.setColor(color);
        this.selected = selected;
        this.invalidate();
    }
}
