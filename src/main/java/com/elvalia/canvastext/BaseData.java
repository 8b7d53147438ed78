/*
 * Holds an item's placement and flattens it into a Parcel in a fixed order: the canvas matrix
 * values, a 0/1 flag, the image save matrix values only when the flag is 1, then xPos and yPos.
 * The Parcel constructor reads the same order back, so the two must change together. Any field
 * added to one side has to be added to the other at the same position.
 */
package com.elvalia.canvastext;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a decorate view (sticker or text) keeps of its placement: the canvas matrix it is drawn
 * with, the position of its content before that matrix, and the image matrix at its last touch.
 * Parcelable, so a layout's items can be saved with the fragment state.
 */
public class BaseData implements Parcelable {

    /**
     * Never null: it is created here and setCanvasMatrix copies into it, so holders of this
     * reference see later changes.
     */
    public MyMatrix canvasMatrix = new MyMatrix();
    /**
     * Null until it is first set; setImageSaveMatrix stores a copy, never the caller's matrix.
     */
    public MyMatrix imageSaveMatrix;
    public float xPos;
    public float yPos;

    public BaseData() {
    }

    protected BaseData(Parcel in) {
        // A Matrix has nine values, and readFloatArray needs an array of the written length.
        float[] values = new float[9];
        in.readFloatArray(values);
        canvasMatrix.setValues(values);
        // The flag written by writeToParcel says whether a save matrix follows; with 0, the matrix
        // stays null.
        if (in.readInt() == 1) {
            float[] saveValues = new float[9];
            in.readFloatArray(saveValues);
            imageSaveMatrix = new MyMatrix();
            imageSaveMatrix.setValues(saveValues);
        }
        xPos = in.readFloat();
        yPos = in.readFloat();
    }

    public MyMatrix getCanvasMatrix() {
        return canvasMatrix;
    }

    public void setCanvasMatrix(Matrix matrix) {
        canvasMatrix.set(matrix);
    }

    public MyMatrix getImageSaveMatrix() {
        return imageSaveMatrix;
    }

    public void setImageSaveMatrix(Matrix matrix) {
        imageSaveMatrix = matrix == null ? null : new MyMatrix(matrix);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloatArray(canvasMatrix.getValues());
        dest.writeInt(imageSaveMatrix == null ? 0 : 1);
        if (imageSaveMatrix != null) {
            dest.writeFloatArray(imageSaveMatrix.getValues());
        }
        dest.writeFloat(xPos);
        dest.writeFloat(yPos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseData> CREATOR = new Creator<BaseData>() {
        @Override
        public BaseData createFromParcel(Parcel in) {
            return new BaseData(in);
        }

        @Override
        public BaseData[] newArray(int size) {
            return new BaseData[size];
        }
    };
}
