/*
 * Holds the color strings and draw type for one sketch color, and writes them to a Parcel in a
 * fixed order that its creator reads back.
 */
package com.elvalia.imagesketchlib.colorview

import android.os.Parcel
import android.os.Parcelable

data class SketchColorData(
    val topColor: String?,
    val bottomColor: String?,
    val gradientColors: ArrayList<String>?,
    val sketchColorType: SketchColorType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SketchColorData> = SketchColorDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match createFromParcel exactly. The type is stored by enum name, so
     * renaming a SketchColorType constant breaks reading parcels written before the rename.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(topColor)
        dest.writeString(bottomColor)
        dest.writeStringList(gradientColors)
        dest.writeString(sketchColorType.name)
    }

    class SketchColorDataCreator : Parcelable.Creator<SketchColorData> {
        /**
         * Reads in the same order as writeToParcel. A null or unknown type name throws rather than
         * falling back to a default.
         */
        override fun createFromParcel(parcel: Parcel): SketchColorData {
            return SketchColorData(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                SketchColorType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SketchColorData?> {
            return arrayOfNulls(size)
        }
    }
}
