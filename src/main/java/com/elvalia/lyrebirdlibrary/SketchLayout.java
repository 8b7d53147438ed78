/*
 * Holds the inputs a sketch needs: the host activity, ad duration, photo, server address, frame
 * size, stroke width and listener. It paints the current sketch bitmap onto a canvas the caller
 * supplies, using the caller's image matrix so the sketch lines up with the photo. The photo
 * setter and drawSketch share sketchBitmap: setting a different Bitmap instance clears it, and
 * drawSketch paints only when a mode other than NONE is set and a live bitmap is present.
 * refreshSketch only forwards to the listener's onSketchUpdated, so the redraw itself is left to
 * whoever listens.
 */
package com.elvalia.lyrebirdlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The sketch page of the square screen: it keeps the photo, the frame's size, the stroke width and
 * the sketch server's address it is given, and draws the sketch the server made over the photo
 * (with the photo's matrix). The sketch modes and their colours come from the server's answer;
 * until one has come, the mode is NONE and nothing is drawn.
 */
public class SketchLayout extends FrameLayout {

    public String glowColor = "none";
    public String glitchColorStart = "none";
    public String glitchColorEnd = "none";
    public String selectedColorName = "none";
    public String strokeColor = "none";

    private Activity activity;
    private long adDuration;
    private Bitmap bitmap;
    private String serverUrl;
    private SketchResponseListener sketchResponseListener;
    private int frameWidth;
    private int frameHeight;
    private float strokeWidth;
    private SketchMode sketchMode = SketchMode.NONE;
    private Bitmap sketchBitmap;
    /**
     * Anti-aliasing and bitmap filtering smooth the sketch when the image matrix scales it up or
     * down.
     */
    private final Paint sketchPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SketchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdDuration(long adDuration) {
        this.adDuration = adDuration;
    }

    /** A new photo drops the sketch of the old one. */
    public void setBitmap(Bitmap bitmap) {
        // Compared by reference: passing the same Bitmap again keeps the sketch, while any other
        // instance, null included, drops it.
        if (this.bitmap != bitmap) {
            sketchBitmap = null;
        }
        this.bitmap = bitmap;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setOnSketchResponseListener(SketchResponseListener listener) {
        this.sketchResponseListener = listener;
    }

    public void setViewParams(int frameWidth, int frameHeight, float strokeWidth) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.strokeWidth = strokeWidth;
    }

    public SketchMode getSketchMode() {
        return sketchMode;
    }

    /** Draws the sketch, in photo pixels, through the photo's matrix. */
    public void drawSketch(Canvas canvas, Matrix imageMatrix) {
        // isRecycled is checked because drawing a recycled Bitmap throws; a null bitmap or the
        // NONE mode draws nothing.
        if (sketchMode != SketchMode.NONE && sketchBitmap != null && !sketchBitmap.isRecycled()) {
            canvas.drawBitmap(sketchBitmap, imageMatrix, sketchPaint);
        }
    }

    /** After the photo changed: the sketch of the old photo is gone and the view is redrawn. */
    public void refreshSketch() {
        // With no listener set, the call does nothing.
        if (sketchResponseListener != null) {
            sketchResponseListener.onSketchUpdated();
        }
    }

    public enum SketchMode {
        NONE, GLOW, GLITCH, STROKE
    }

    public interface SketchResponseListener {
        void showError(String message);

        void onSketchUpdated();
    }
}
