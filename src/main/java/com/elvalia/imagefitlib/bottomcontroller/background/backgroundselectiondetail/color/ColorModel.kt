package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color

import android.os.Parcel
import android.os.Parcelable
import backgroundmodel.BackgroundModel

/**
 * Holds a color as hex string
 */
data class ColorModel(
    val colorHex: String
) : BackgroundModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The only field. createFromParcel must read it back as the first value.
        parcel.writeString(colorHex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorModel> = object : Parcelable.Creator<ColorModel> {
            override fun createFromParcel(parcel: Parcel): ColorModel {
                // The string was written by writeToParcel from a non-null colorHex, so !! holds
                // for parcels this class wrote.
                return ColorModel(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ColorModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
