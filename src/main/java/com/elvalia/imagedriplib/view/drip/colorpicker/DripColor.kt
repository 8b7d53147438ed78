/*
 * Immutable gradient color entry that can travel through a Parcel. writeToParcel writes the fields
 * in declaration order and stores itemType by its enum name, and CREATOR reads them back in that
 * same order. The secondary constructor always builds a CENTER entry.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.os.Parcel
import android.os.Parcelable

data class DripColor(
    val colorId: String,
    val colorList: ArrayList<String>,
    val angle: Int,
    val itemType: DripColorType
) : Parcelable {

    constructor(angle: Int, id: String, colorList: ArrayList<String>) : this(
        colorId = id,
        colorList = colorList,
        angle = angle,
        itemType = DripColorType.CENTER
    )

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DripColor> {
        /**
         * The reads must keep writeToParcel's order. A missing string or list throws through !!,
         * and an unknown type name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): DripColor {
            return DripColor(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                DripColorType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DripColor?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(colorId)
        dest.writeStringList(colorList)
        dest.writeInt(angle)
        dest.writeString(itemType.name)
    }
}
