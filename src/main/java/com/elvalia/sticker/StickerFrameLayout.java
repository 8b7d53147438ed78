package com.elvalia.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elvalia.canvastext.DecorateView;

/**
 * The layout that holds the stickers and texts over a photo. It shows its photo fitted and
 * centred, and draws its items inside the clip rect (the photo's area on the screen, once given).
 */
public class StickerFrameLayout extends FrameLayout {

    private Bitmap bitmap;
    private final RectF clipRect = new RectF();
    private final Matrix bitmapMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public StickerFrameLayout(Context context) {
        this(context, null);
    }

    public StickerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public RectF getClipRect() {
        return clipRect;
    }

    public void setClipRect(RectF rect) {
        clipRect.set(rect);
        invalidate();
    }

    public void unselectAllStickerViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DecorateView) {
                ((DecorateView) child).setDecorateViewSelected(false);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            RectF target = clipRect.isEmpty() ? new RectF(0f, 0f, getWidth(), getHeight()) : clipRect;
            bitmapMatrix.setRectToRect(new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()), target,
                    Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
        }
        int save = canvas.save();
        if (!clipRect.isEmpty()) {
            canvas.clipRect(clipRect);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
