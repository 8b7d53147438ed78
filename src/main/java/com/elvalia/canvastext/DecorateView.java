/*
 * Gives stickers and text a common base. A subclass supplies its data through getData, and this
 * class writes matrices into that data and redraws. The selection flag and the two listeners are
 * kept in protected fields for subclasses.
 */
package com.elvalia.canvastext;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;

/**
 * A movable item (sticker or text) laid over a photo inside a sticker layout. It is drawn with
 * the canvas matrix of its data; a touch that ends hands the data to the touch-up listener.
 */
public abstract class DecorateView extends View {

    public boolean isNewlyAdded;
    protected boolean isDecorateViewSelected;
    protected OnDecorateViewTouchUp onDecorateViewTouchUp;
    protected TextAndStickerSelectedListener textAndStickerSelectedListener;

    public DecorateView(Context context) {
        super(context);
    }

    public abstract BaseData getData();

    /**
     * Copies the values into the data's canvas matrix, so later changes to the argument do not
     * move the item; invalidate redraws with the new matrix.
     */
    public void setMatrix(Matrix matrix) {
        getData().canvasMatrix.set(matrix);
        invalidate();
    }

    public boolean isDecorateViewSelected() {
        return isDecorateViewSelected;
    }

    /**
     * Redraws, so that drawing can reflect the new selection state.
     */
    public void setDecorateViewSelected(boolean selected) {
        isDecorateViewSelected = selected;
        invalidate();
    }

    public void setOnDecorateViewTouchUp(OnDecorateViewTouchUp listener) {
        onDecorateViewTouchUp = listener;
    }

    public void setTextAndStickerSelectedListner(TextAndStickerSelectedListener listener) {
        textAndStickerSelectedListener = listener;
    }

    public interface OnDecorateViewTouchUp {
        void onTouchUp(BaseData baseData);
    }

    public interface TextAndStickerSelectedListener {
        void onTextAndStickerSelected(DecorateView decorateView);
    }
}
