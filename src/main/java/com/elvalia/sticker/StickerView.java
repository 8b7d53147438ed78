/*
 * Draws one sticker bitmap through the canvas matrix of its StickerData and changes that matrix in
 * response to touches. onSizeChanged centres a new sticker once. onTouchEvent picks a mode on
 * ACTION_DOWN, testing remove, then scale, then move, and applies either a translation or a scale
 * plus turn on each move. RotationGestureHandler calls onRotation for two-finger turns. Every edit
 * is post-multiplied onto the matrix in screen coordinates, and StickerFrameLayout reads the same
 * data and bitmap when exporting.
 */
package com.elvalia.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.elvalia.canvastext.BaseData;
import com.elvalia.canvastext.DecorateView;

/**
 * One picture sticker over a photo. Its bitmap is drawn at (xPos, yPos) through the canvas matrix
 * of its data, at first centred in the view. A selected sticker shows a frame, the remove icon at
 * its top-left corner and the scale icon at its bottom-right corner: a tap on the remove icon
 * takes the sticker off its layout, a drag on the scale icon scales and turns it about its centre,
 * a drag elsewhere on it moves it, and two fingers turn it.
 */
public class StickerView extends DecorateView implements RotationGestureHandler.OnRotationListener {

    /**
     * The fallback hit radius and the radius of the circle drawn, in pixels, used when an icon
     * bitmap is missing.
     */
    private static final float ICON_RADIUS = 24f;

    /**
     * StickerFrameLayout reads this directly when it exports.
     */
    public Bitmap stickerBitmap;
    /**
     * Used for the sticker, for the icons and by StickerFrameLayout's export, so the screen and
     * the composite share the same paint settings.
     */
    public final Paint stickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Bitmap removeIcon;
    public final Bitmap scaleIcon;
    /**
     * Owned by this view and changed in place by every gesture. The export and
     * onDecorateViewTouchUp both receive this same object.
     */
    protected final StickerData stickerData;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RotationGestureHandler rotationGestureHandler = new RotationGestureHandler(this);
    private final Matrix inverseMatrix = new Matrix();
    /**
     * Becomes true once xPos and yPos are set, either by centring or by restoring saved data, so
     * later size changes do not centre the sticker again.
     */
    private boolean positioned;
    /**
     * One of the TOUCH_ constants, chosen on ACTION_DOWN and reset to TOUCH_NONE on up or cancel.
     */
    private int touchMode;
    /**
     * The last pointer position in view coordinates. Each move applies the difference from this
     * point, so it must be reset whenever the tracked finger changes.
     */
    private float lastX;
    private float lastY;
    /**
     * The rotation already applied during the current two-finger gesture, so onRotation applies
     * only the change since its previous call.
     */
    private float lastRotation;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_SCALE = 2;
    private static final int TOUCH_REMOVE = 3;

    public StickerView(Context context, Bitmap stickerBitmap, Bitmap outlineBitmap, Bitmap removeIcon,
                       Bitmap scaleIcon, int drawableRes, String filePath) {
        this(context, stickerBitmap, outlineBitmap, removeIcon, scaleIcon, drawableRes, filePath, false);
    }

    public StickerView(Context context, Bitmap stickerBitmap, Bitmap outlineBitmap, Bitmap removeIcon,
                       Bitmap scaleIcon, int drawableRes, String filePath, boolean selected) {
        super(context);
        this.stickerBitmap = stickerBitmap;
        this.removeIcon = removeIcon;
        this.scaleIcon = scaleIcon;
        // The position is left to onSizeChanged, because the view's size is not yet known here.
        this.stickerData = new StickerData(drawableRes, filePath);
        this.isDecorateViewSelected = selected;
        // This paint also draws the fallback icon circles, so changing it changes both.
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * A GIF sticker's frame bitmap: set when its playback starts, then its pixels are updated
     * frame by frame.
     */
    public void setStickerBitmap(Bitmap bitmap) {
        // xPos and yPos are not recomputed here, so a bitmap of another size keeps the earlier
        // top-left position.
        stickerBitmap = bitmap;
        invalidate();
    }

    /**
     * Makes a sticker again from saved data; it keeps the saved placement.
     */
    public StickerView(Context context, Bitmap stickerBitmap, Bitmap removeIcon, Bitmap scaleIcon, StickerData data) {
        this(context, stickerBitmap, null, removeIcon, scaleIcon, data.drawableRes, data.filePath, false);
        // The saved matrix values are copied into this view's own matrix rather than sharing it,
        // while imageSaveMatrix is assigned directly.
        stickerData.canvasMatrix.set(data.canvasMatrix);
        stickerData.imageSaveMatrix = data.imageSaveMatrix;
        stickerData.xPos = data.xPos;
        stickerData.yPos = data.yPos;
        // Marks the restored position as final, so onSizeChanged does not centre the sticker over
        // it.
        positioned = true;
    }

    public StickerData getStickerData() {
        return stickerData;
    }

    @Override
    public BaseData getData() {
        return stickerData;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only for the first non-zero size, and later size changes leave the sticker where it
        // is.
        if (!positioned && stickerBitmap != null && w > 0 && h > 0) {
            // For example, a 1080×1920 view and a 200×100 sticker give an xPos of 440 and a yPos
            // of 910, before the canvas matrix is applied.
            stickerData.xPos = (w - stickerBitmap.getWidth()) / 2f;
            stickerData.yPos = (h - stickerBitmap.getHeight()) / 2f;
            positioned = true;
        }
    }

    /** The sticker's corners on the screen: left-top, right-top, right-bottom, left-bottom. */
    private float[] mappedCorners() {
        // These are the corners of the unmapped bitmap rectangle. Mapping them gives the rotated
        // and scaled quad on screen, and this needs a non-null bitmap.
        float left = stickerData.xPos;
        float top = stickerData.yPos;
        float right = left + stickerBitmap.getWidth();
        float bottom = top + stickerBitmap.getHeight();
        float[] points = {left, top, right, top, right, bottom, left, bottom};
        stickerData.canvasMatrix.mapPoints(points);
        return points;
    }

    private float[] mappedCentre() {
        // The bitmap's centre, mapped to the screen, is the pivot for scaling and for both kinds
        // of turn.
        float[] centre = {stickerData.xPos + stickerBitmap.getWidth() / 2f, stickerData.yPos + stickerBitmap.getHeight() / 2f};
        stickerData.canvasMatrix.mapPoints(centre);
        return centre;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a live bitmap nothing is drawn, not even the selection frame, because the frame
        // is built from the bitmap's size.
        if (stickerBitmap == null || stickerBitmap.isRecycled()) {
            return;
        }
        // Saving and restoring keeps the matrix off the frame and icons. They are drawn from
        // corners that are already mapped, so their line width and icon size do not scale with the
        // sticker.
        canvas.save();
        canvas.concat(stickerData.canvasMatrix);
        canvas.drawBitmap(stickerBitmap, stickerData.xPos, stickerData.yPos, stickerPaint);
        canvas.restore();
        if (isDecorateViewSelected) {
            float[] c = mappedCorners();
            for (int i = 0; i < 4; i++) {
                // j wraps to 0 on the last side, which closes the quad from the left-bottom corner
                // back to the left-top one.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
            // Indices 0 and 1 hold the mapped left-top corner and 4 and 5 the right-bottom one,
            // the same points that onTouchEvent hit-tests.
            drawIcon(canvas, removeIcon, c[0], c[1]);
            drawIcon(canvas, scaleIcon, c[4], c[5]);
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null && !icon.isRecycled()) {
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, stickerPaint);
        } else {
            canvas.drawCircle(x, y, ICON_RADIUS, framePaint);
        }
    }

    private boolean isOnIcon(Bitmap icon, float iconX, float iconY, float x, float y) {
        // The hit area is a circle with a radius of half the icon's larger side, so a 48×40 icon
        // accepts touches within 24 pixels of its corner.
        float radius = icon != null ? Math.max(icon.getWidth(), icon.getHeight()) / 2f : ICON_RADIUS;
        return Math.hypot(x - iconX, y - iconY) <= radius;
    }

    public boolean isOnSticker(float x, float y) {
        // A matrix that cannot be inverted, such as one scaled to zero, makes the sticker ignore
        // touches instead of throwing.
        if (stickerBitmap == null || !stickerData.canvasMatrix.invert(inverseMatrix)) {
            return false;
        }
        float[] point = {x, y};
        // Mapping the touch back into the bitmap's own space turns a hit test on a rotated quad
        // into a plain rectangle check.
        inverseMatrix.mapPoints(point);
        RectF bounds = new RectF(stickerData.xPos, stickerData.yPos,
                stickerData.xPos + stickerBitmap.getWidth(), stickerData.yPos + stickerBitmap.getHeight());
        return bounds.contains(point[0], point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = stickerBitmap == null ? null : mappedCorners();
                // Icons are tested only on a selected sticker and before the body, so an icon that
                // overlaps the sticker takes the touch.
                if (isDecorateViewSelected && c != null && isOnIcon(removeIcon, c[0], c[1], x, y)) {
                    touchMode = TOUCH_REMOVE;
                } else if (isDecorateViewSelected && c != null && isOnIcon(scaleIcon, c[4], c[5], x, y)) {
                    touchMode = TOUCH_SCALE;
                } else if (isOnSticker(x, y)) {
                    touchMode = TOUCH_MOVE;
                } else {
                    touchMode = TOUCH_NONE;
                    // Returning false on the down leaves the rest of the gesture to other views,
                    // such as a sticker underneath.
                    return false;
                }
                // Every accepted down selects this sticker and brings it to the front, even one
                // that ends in a remove.
                selectThis();
                lastX = x;
                lastY = y;
                lastRotation = 0f;
                // The handler gets every event of the gesture, from down to up or cancel, so it
                // can track both fingers.
                rotationGestureHandler.handleTouchEvent(event);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                rotationGestureHandler.handleTouchEvent(event);
                // Moving works with one finger only. With two fingers down, turning is left to
                // onRotation.
                if (touchMode == TOUCH_MOVE && event.getPointerCount() == 1) {
                    stickerData.canvasMatrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == TOUCH_SCALE) {
                    float[] centre = mappedCentre();
                    // For example, with the centre at (500, 500), dragging the scale icon from
                    // (600, 500) to (650, 500) scales by 150/100 = 1.5, with no turn, because both
                    // points lie on the same ray from the centre.
                    double before = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    double after = Math.hypot(x - centre[0], y - centre[1]);
                    // If the last point sits exactly on the centre, the distance is zero, so the
                    // scale step is skipped to avoid dividing by it.
                    if (before > 0) {
                        float scale = (float) (after / before);
                        stickerData.canvasMatrix.postScale(scale, scale, centre[0], centre[1]);
                    }
                    // The angle swept about the centre between the last and current touch. Where
                    // atan2 jumps at ±180°, a step such as -358° rotates to the same place as +2°.
                    float angle = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    stickerData.canvasMatrix.postRotate(angle, centre[0], centre[1]);
                }
                // Updated in every mode, so the next step is measured from here.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                rotationGestureHandler.handleTouchEvent(event);
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    // When one finger of two lifts, tracking moves to the finger that stays, so
                    // the next move does not jump.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_UP: {
                rotationGestureHandler.handleTouchEvent(event);
                // A remove happens only if the finger is still on the remove icon when lifted, so
                // sliding off it cancels the remove.
                if (touchMode == TOUCH_REMOVE) {
                    float[] c = mappedCorners();
                    // Once removed, the view is also no longer among StickerFrameLayout's
                    // children, so it is left out of the export.
                    if (isOnIcon(removeIcon, c[0], c[1], x, y) && getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(this);
                    }
                }
                touchMode = TOUCH_NONE;
                // Called on every up, including one that removed the sticker, with the data as it
                // stands after the gesture.
                if (onDecorateViewTouchUp != null) {
                    onDecorateViewTouchUp.onTouchUp(stickerData);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                rotationGestureHandler.handleTouchEvent(event);
                // A cancel resets the mode without calling onDecorateViewTouchUp.
                touchMode = TOUCH_NONE;
                return true;
            default:
                return true;
        }
    }

    private void selectThis() {
        // Clearing every DecorateView child first leaves at most one item selected in the layout.
        if (getParent() instanceof StickerFrameLayout) {
            ((StickerFrameLayout) getParent()).unselectAllStickerViews();
        }
        setDecorateViewSelected(true);
        // Being at the front makes this view draw last, on top, and be the first child offered
        // touches.
        bringToFront();
        if (textAndStickerSelectedListener != null) {
            textAndStickerSelectedListener.onTextAndStickerSelected(this);
        }
    }

    @Override
    public void onRotation(RotationGestureHandler rotationDetector) {
        float[] centre = mappedCentre();
        // The handler's rotationDegrees is negated, and lastRotation holds the negated value.
        // Readings of 10 and then 25 degrees therefore turn the matrix by -10 and then by -15.
        float rotation = -rotationDetector.rotationDegrees;
        stickerData.canvasMatrix.postRotate(rotation - lastRotation, centre[0], centre[1]);
        lastRotation = rotation;
        invalidate();
    }
}
