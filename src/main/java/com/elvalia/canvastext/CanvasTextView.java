/*
 * Draws a text item's message onto a canvas and works out where its background bar or box falls.
 * onDraw calls drawTextData with no background. The static helpers derive the snap bar and the box
 * behind placed text from the item's paint, so another canvas can reproduce the same picture.
 */
package com.elvalia.canvastext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A text item laid over a photo inside a sticker layout. The layout's savers read its placement
 * data with the stickers' data; the static helpers draw its text onto a saver's canvas.
 */
public class CanvasTextView extends DecorateView {

    // The bar behind snapped text.
    public static final Paint snapBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        // Black at alpha 128 of 255, about half transparent; the paint is static, so every text
        // item shares it.
        snapBackgroundPaint.setColor(Color.argb(128, 0, 0, 0));
    }

    public final TextData baseData;

    public CanvasTextView(Context context, TextData baseData) {
        super(context);
        this.baseData = baseData;
    }

    /**
     * The same TextData is handed out as BaseData here, through getData for DecorateView, and as
     * TextData.
     */
    public BaseData getBaseData() {
        return baseData;
    }

    @Override
    public BaseData getData() {
        return baseData;
    }

    public TextData getTextData() {
        return baseData;
    }

    /** The message at its position, through the item's canvas matrix (a snapped text keeps none). */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restoreToCount bracket the concat, so the item's matrix does not leak into
        // later drawing on this canvas.
        int save = canvas.save();
        if (!baseData.getSnapMode()) {
            canvas.concat(baseData.getCanvasMatrix());
        }
        drawTextData(canvas, baseData.message, baseData.xPos, baseData.yPos, baseData.textPaint, baseData, null, null, null);
        canvas.restoreToCount(save);
    }

    /** Width of the message in the item's paint; its bounds are left in rect. */
    public static int getTextWidth(TextData textData, Rect rect, String message) {
        // getTextBounds gives the tight box relative to the baseline origin, so rect.top is
        // usually negative.
        textData.textPaint.getTextBounds(message, 0, message.length(), rect);
        return rect.width();
    }

    /** Height of one line of the item's paint. */
    public static float getSnapLineHeight(TextData textData) {
        // ascent is negative, so this is the full span from ascent to descent; ascent -30 and
        // descent 8 give 38.
        return textData.textPaint.descent() - textData.textPaint.ascent();
    }

    /** Space above and below the line inside the snap bar. */
    public static float getSnapPadding(TextData textData) {
        // A quarter of a line: with a line height of 38 the padding is 9.5, so the snap bar is 38
        // + 2 × 9.5 = 57 tall.
        return getSnapLineHeight(textData) / 4f;
    }

    /** The snap bar: the full width, from the item's y down one line and its padding. */
    public static void setRectSnap(TextData textData, RectF rectF, int width) {
        rectF.set(0f, textData.yPos, width,
                textData.yPos + 2f * getSnapPadding(textData) + getSnapLineHeight(textData));
    }

    /**
     * The area behind placed text: textRect gets the message bounds, bgRect those bounds at the
     * item's position, and bgDrawArea bgRect widened by the padding.
     */
    public static void setBgRect(TextData textData, RectF bgDrawArea, Rect bgRect, Rect textRect, float viewSize) {
        // Called for the bounds it writes into textRect.
        getTextWidth(textData, textRect, textData.message);
        bgRect.set(textRect);
        // The position is truncated to int. Since the bounds are baseline-relative, the box
        // surrounds text drawn with xPos, yPos as its origin: bounds (0,-30,100,8) at (50,200)
        // become (50,170,150,208).
        bgRect.offset((int) textData.xPos, (int) textData.yPos);
        float padding = getSnapPadding(textData);
        // bgDrawArea is float, so the padding is not truncated: with padding 9.5 the example above
        // becomes (40.5,160.5,159.5,217.5).
        bgDrawArea.set(bgRect.left - padding, bgRect.top - padding, bgRect.right + padding, bgRect.bottom + padding);
    }

    /** Draws the background area (when given) and then the message at x, y with the paint. */
    public static void drawTextData(Canvas canvas, String message, float x, float y, Paint paint, TextData textData,
                                    Rect rect, RectF bgDrawArea, Paint bgPaint) {
        if (bgDrawArea != null && bgPaint != null) {
            canvas.drawRect(bgDrawArea, bgPaint);
        }
        // The text is drawn after the background, so it lies on top.
        canvas.drawText(message, x, y, paint);
    }
}
