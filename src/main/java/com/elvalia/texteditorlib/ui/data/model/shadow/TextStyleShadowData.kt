/*
 * Bundles a text shadow's availability tier with its adjust, position and color settings into one
 * Parcelable. The tier is stored by its enum name, and each child then writes itself inline, so
 * the secondary constructor must read them back in the same order through each child's CREATOR.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.fontslib.model.AvailableType

data class TextStyleShadowData(
    val availabilityType: AvailableType = AvailableType.FREE,
    val adjustData: TextStyleShadowAdjustData = TextStyleShadowAdjustData(),
    val positionData: TextStyleShadowPositionData = TextStyleShadowPositionData(),
    val textStyleShadowColorData: TextStyleShadowColorData = TextStyleShadowColorData(),
) : Parcelable {
    /**
     * valueOf throws if the stored name is not an AvailableType constant, and !! throws if the
     * string is null.
     */
    constructor(parcel: Parcel) : this(
        AvailableType.valueOf(parcel.readString()!!),
        TextStyleShadowAdjustData.CREATOR.createFromParcel(parcel),
        TextStyleShadowPositionData.CREATOR.createFromParcel(parcel),
        TextStyleShadowColorData.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(availabilityType.name)
        adjustData.writeToParcel(parcel, flags)
        positionData.writeToParcel(parcel, flags)
        textStyleShadowColorData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextStyleShadowData> {
        override fun createFromParcel(parcel: Parcel): TextStyleShadowData {
            return TextStyleShadowData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleShadowData?> {
            return arrayOfNulls(size)
        }
    }
}
