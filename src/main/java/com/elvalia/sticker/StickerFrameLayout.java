/*
 * Draws a photo behind its child views and combines the photo and the children into one bitmap at
 * the photo's full size. dispatchDraw fits the bitmap into clipRect, or into the whole view while
 * clipRect is empty, and then clips the children to clipRect. createResultBitmap redraws the
 * sticker and text children with their own matrices, mapped from clipRect into photo pixels. The
 * screen and the export match only while clipRect has the photo's aspect ratio, because the screen
 * fits with CENTER while the export maps with FILL.
 */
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

import com.elvalia.canvastext.CanvasTextView;
import com.elvalia.canvastext.DecorateView;
import com.elvalia.canvastext.TextData;

/**
 * The layout that holds the stickers and texts over a photo. It shows its photo fitted and
 * centred, and draws its items inside the clip rect (the photo's area on the screen, once given).
 */
public class StickerFrameLayout extends FrameLayout {

    /**
     * The caller's bitmap itself is kept. createResultBitmap reads it without a null check, so it
     * must be set before exporting.
     */
    private Bitmap bitmap;
    /**
     * Empty until setClipRect is called. While it is empty, nothing is clipped and the photo fits
     * the whole view.
     */
    private final RectF clipRect = new RectF();
    /**
     * Recomputed on every dispatchDraw, so its value is only meaningful during drawing.
     */
    private final Matrix bitmapMatrix = new Matrix();
    /**
     * Filtering smooths the photo when the matrix scales it. The same paint is used for on-screen
     * drawing and for the export.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public StickerFrameLayout(Context context) {
        this(context, null);
    }

    public StickerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the default ViewGroup flag so the view's own drawing pass is not skipped.
        setWillNotDraw(false);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Returns the live internal rect, so changing it changes clipping and export mapping, with no
     * redraw until the next invalidate.
     */
    public RectF getClipRect() {
        return clipRect;
    }

    /**
     * Copies the values into the owned rect, so later changes to the caller's rect have no effect
     * here.
     */
    public void setClipRect(RectF rect) {
        clipRect.set(rect);
        invalidate();
    }

    /**
     * Only DecorateView children are changed, and any other children keep their state.
     */
    public void unselectAllStickerViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DecorateView) {
                ((DecorateView) child).setDecorateViewSelected(false);
            }
        }
    }

    /**
     * The photo at its own size with each placed sticker and text drawn into it: an item's canvas
     * matrix is post-mapped from the clip rect (the photo's area on the screen) to the photo's
     * pixels; snapped text keeps no canvas matrix.
     */
    public Bitmap createResultBitmap() {
        // The output takes the photo's pixel size rather than the view's, so exports keep full
        // resolution, and ARGB_8888 keeps the transparency of the stickers.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
        Matrix toPhoto = new Matrix();
        // For example, a clipRect of (100, 200, 600, 700) and a 1000×1000 photo give a scale of 2
        // and a translation of (-200, -400). Screen point (350, 450) then lands on photo pixel
        // (500, 500).
        toPhoto.setRectToRect(clipRect, new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()), Matrix.ScaleToFit.FILL);
        // Children are drawn in child order, so later children land on top, which matches
        // bringToFront on selection.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Matrix matrix = new Matrix();
            if (child instanceof StickerView) {
                StickerView stickerView = (StickerView) child;
                matrix.set(stickerView.getStickerData().getCanvasMatrix());
                // The item's own matrix applies first, in screen space, and then toPhoto turns
                // screen coordinates into photo pixels. preConcat would apply them in the reverse
                // order.
                matrix.postConcat(toPhoto);
                // setMatrix replaces the canvas matrix rather than adding to it, so each child
                // starts from its own matrix with nothing left over from the one before.
                canvas.setMatrix(matrix);
                // A missing or recycled sticker bitmap is skipped, so the result simply lacks that
                // sticker.
                if (stickerView.stickerBitmap != null && !stickerView.stickerBitmap.isRecycled()) {
                    canvas.drawBitmap(stickerView.stickerBitmap, stickerView.getStickerData().xPos,
                            stickerView.getStickerData().yPos, stickerView.stickerPaint);
                }
            } else if (child instanceof CanvasTextView) {
                TextData textData = ((CanvasTextView) child).getTextData();
                // In snap mode only toPhoto applies, so the text's xPos and yPos are taken as
                // screen coordinates in this view.
                if (!textData.getSnapMode()) {
                    matrix.set(textData.getCanvasMatrix());
                }
                matrix.postConcat(toPhoto);
                canvas.setMatrix(matrix);
                CanvasTextView.drawTextData(canvas, textData.message, textData.xPos, textData.yPos, textData.textPaint,
                        textData, null, null, null);
            }
        }
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The photo is not drawn until the view has a size and the bitmap is live, but the
        // children are still drawn afterwards.
        if (bitmap != null && !bitmap.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            // For example, with an empty clipRect on a 1080×1920 view, a 1000×500 photo scales by
            // 1.08 to 1080×540 and sits centred, with 690 pixels above and 690 below.
            RectF target = clipRect.isEmpty() ? new RectF(0f, 0f, getWidth(), getHeight()) : clipRect;
            bitmapMatrix.setRectToRect(new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()), target,
                    Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
        }
        // Saving before clipping lets restoreToCount undo just this clip, so whatever draws after
        // this method is not clipped.
        int save = canvas.save();
        if (!clipRect.isEmpty()) {
            canvas.clipRect(clipRect);
        }
        // Children draw after the photo, so stickers and text appear on top of it.
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
