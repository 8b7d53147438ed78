/*
 * Holds a shadow's horizontal and vertical offsets, each paired with a Range, and by default both
 * are 0 within -10 to 10. The fields are parcelled as value, range, value, range, and the
 * secondary constructor reads them back in exactly that order.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.texteditorlib.ui.data.Range

data class TextStyleShadowPositionData(
    val shadowHorizontalValue: Float = 0f,
    val shadowHorizontalRange: Range = Range(
        -10f,
        10f
    ),
    val shadowVerticalValue: Float = 0f,
    val shadowVerticalRange: Range = Range(
        -10f,
        10f
    )
) : Parcelable {
    /**
     * Each Range is read inline by Range.CREATOR and must consume exactly what its writeToParcel
     * wrote, or the next float will not line up.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        Range.CREATOR.createFromParcel(parcel),
        parcel.readFloat(),
        Range.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(shadowHorizontalValue)
        shadowHorizontalRange.writeToParcel(parcel, flags)
        parcel.writeFloat(shadowVerticalValue)
        shadowVerticalRange.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextStyleShadowPositionData> {
        override fun createFromParcel(parcel: Parcel): TextStyleShadowPositionData {
            return TextStyleShadowPositionData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleShadowPositionData?> {
            return arrayOfNulls(size)
        }
    }
}
