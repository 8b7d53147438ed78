/*
 * Keeps a separate degree for each of the three transformation types and draws the photo with all
 * of them at once. setStatus only picks which degree setDegree writes, so switching type keeps the
 * other degrees. onDraw and getBitmap share applyTransforms and the one Camera and differ only in
 * scale: the view fits and centres the photo, while getBitmap works at the photo's own pixel size.
 */
package com.elvalia.imagetransformlib.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elvalia.imagetransformlib.ui.TransformationType;

/**
 * Shows the photo of the transform screen as the angle ruler drives it: one degree for each
 * transformation type, as the ruler keeps them. HORIZONTAL tilts the photo around its vertical
 * axis, VERTICAL around its horizontal axis, ROTATE turns it in its plane. setStatus chooses the
 * type that setDegree changes; getBitmap draws the photo at its own size with all three.
 */
public class TransformView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Camera camera = new Camera();

    private Bitmap bitmap;
    /**
     * Only later setDegree calls are clamped against this; degrees already stored keep their
     * values.
     */
    private double maxDegree = 20.0;
    private TransformationType type = TransformationType.HORIZONTAL;
    private double horizontalDegree = 0.0;
    private double verticalDegree = 0.0;
    private double rotateDegree = 0.0;

    public TransformView(Context context) {
        this(context, null);
    }

    public TransformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxDegree(double maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Sets the degree of the current type, kept within [-maxDegree, maxDegree]. */
    public void setDegree(double degree) {
        // With the default maxDegree of 20, 35 becomes 20 and -50 becomes -20.
        double value = Math.max(-maxDegree, Math.min(maxDegree, degree));
        if (type == TransformationType.HORIZONTAL) {
            horizontalDegree = value;
        } else if (type == TransformationType.VERTICAL) {
            verticalDegree = value;
        } else {
            rotateDegree = value;
        }
        invalidate();
    }

    public void setStatus(TransformationType transformationType) {
        // A null type is ignored and the previous type stays; no redraw is needed because drawing
        // does not depend on the type.
        if (transformationType != null) {
            type = transformationType;
        }
    }

    /** The photo with its tilts and rotation, at the photo's size; null while there is none. */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            return null;
        }
        // A new ARGB_8888 bitmap starts transparent, so the corners that the tilted or turned
        // photo no longer covers stay transparent.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        applyTransforms(matrix, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, paint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The photo fits the view, centred; the transforms turn it around its centre.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The transforms come after scaling, so they pivot on the centre of the scaled photo; the
        // centring shift comes last so it moves the finished result.
        applyTransforms(matrix, width, height);
        matrix.postTranslate((getWidth() - width) / 2f, (getHeight() - height) / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Adds the tilts and the rotation, around the centre of a photo of the given size. The camera
     * stands at twice the photo's longer side, so a tilt looks the same at any size.
     */
    private void applyTransforms(Matrix matrix, float width, float height) {
        float centerX = width / 2f;
        float centerY = height / 2f;
        Matrix tilt = new Matrix();
        // save and restore leave the shared camera unrotated, so degrees do not pile up across
        // draws.
        camera.save();
        camera.setLocation(0f, 0f, -2f * Math.max(width, height) / 72f);
        camera.rotateY((float) horizontalDegree);
        camera.rotateX((float) verticalDegree);
        camera.getMatrix(tilt);
        camera.restore();
        // The camera projects around the origin, so the tilt is moved to pivot on the photo's
        // centre.
        tilt.preTranslate(-centerX, -centerY);
        tilt.postTranslate(centerX, centerY);
        matrix.postConcat(tilt);
        // The in-plane rotation follows the tilt, around the same centre.
        matrix.postRotate((float) rotateDegree, centerX, centerY);
    }
}
