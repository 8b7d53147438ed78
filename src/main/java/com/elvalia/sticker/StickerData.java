/*
 * Extends BaseData with two source fields and round-trips them through a Parcel. writeToParcel
 * writes the base class's fields, then drawableRes, then filePath, and the Parcel constructor
 * reads them back in the same order, so the two must always change together.
 */
package com.elvalia.sticker;

import android.os.Parcel;

import com.elvalia.canvastext.BaseData;

/**
 * Placement of one sticker plus where its picture comes from (a drawable of the app or a file),
 * so a saved sticker can be made again.
 */
public class StickerData extends BaseData {

    public int drawableRes;
    public String filePath;

    public StickerData(int drawableRes, String filePath) {
        this.drawableRes = drawableRes;
        this.filePath = filePath;
    }

    protected StickerData(Parcel in) {
        super(in);
        drawableRes = in.readInt();
        filePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(drawableRes);
        dest.writeString(filePath);
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<StickerData> CREATOR = new Creator<StickerData>() {
        @Override
        public StickerData createFromParcel(Parcel in) {
            return new StickerData(in);
        }

        @Override
        public StickerData[] newArray(int size) {
            return new StickerData[size];
        }
    };
}
