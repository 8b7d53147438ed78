package com.elvalia.segmentationuilib.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults apply only when constructed directly; an unparcelled instance always takes every value
 * from the parcel.
 */
class SegmentationViewConfiguration(
    var motionAlpha: Int = 220,
    var motionCount: Int = 5,
    var blurLevel: Int = 0,
    var shapeColor: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order here must match the argument order read back in createFromParcel, since the
     * parcel is read strictly in sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(motionAlpha)
        out.writeInt(motionCount)
        out.writeInt(blurLevel)
        out.writeInt(shapeColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentationViewConfiguration> =
            ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SegmentationViewConfiguration> {

        /**
         * Reads the four ints in the order written: motionAlpha, motionCount, blurLevel, shapeColor.
         */
        override fun createFromParcel(parcel: Parcel): SegmentationViewConfiguration =
            SegmentationViewConfiguration(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<SegmentationViewConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
