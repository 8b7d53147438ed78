/*
 * Pairs a message with its own TextPaint, which every measure and draw in CanvasTextView reads, so
 * changing the paint changes the item's size.
 */
package com.elvalia.canvastext;

import android.text.TextPaint;

/**
 * Placement of one text item plus what is drawn: its message with its paint, the colour behind
 * it, and whether it is snapped into a full-width bar instead of placed by its canvas matrix.
 */
public class TextData extends BaseData {

    public String message;
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public int backgroundColorFinal;
    public boolean snapMode;

    public TextData(String message) {
        this.message = message;
    }

    public boolean getSnapMode() {
        return snapMode;
    }
}
