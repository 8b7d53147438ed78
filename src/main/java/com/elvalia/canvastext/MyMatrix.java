/*
 * Adds a getValues that returns a fresh nine-element array, which BaseData writes to a Parcel; in
 * every other way it is a Matrix.
 */
package com.elvalia.canvastext;

import android.graphics.Matrix;

/**
 * The matrix a sticker or text item is placed with on its layout (the canvas matrix), or the image
 * matrix kept when the item was last touched.
 */
public class MyMatrix extends Matrix {

    public MyMatrix() {
        super();
    }

    /**
     * Copies the values of src, so later changes to src do not affect this matrix.
     */
    public MyMatrix(Matrix src) {
        super(src);
    }

    public float[] getValues() {
        float[] values = new float[9];
        getValues(values);
        return values;
    }
}
