/*
 * Holds shadow blur and alpha values, each paired with the Range it may move within, and flattens
 * them into a Parcel. writeToParcel and the secondary constructor both follow the order blur
 * value, blur range, alpha, alpha range. Changing the order on one side but not the other misreads
 * every field after that point.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.texteditorlib.ui.data.Range

data class TextStyleShadowAdjustData(
    val blurValue: Float = 0f,
    val blurRange: Range = Range(
        0f,
        20f
    ),
    val alpha: Float = 255f,
    val alphaRange: Range = Range(
        0f,
        255f
    )
) : Parcelable {
    /**
     * Ranges are read inline through Range.CREATOR rather than as nested parcelables, which
     * matches the direct writeToParcel calls.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        Range.CREATOR.createFromParcel(parcel),
        parcel.readFloat(),
        Range.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(blurValue)
        blurRange.writeToParcel(parcel, flags)
        parcel.writeFloat(alpha)
        alphaRange.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextStyleShadowAdjustData> {
        override fun createFromParcel(parcel: Parcel): TextStyleShadowAdjustData {
            return TextStyleShadowAdjustData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleShadowAdjustData?> {
            return arrayOfNulls(size)
        }
    }
}
