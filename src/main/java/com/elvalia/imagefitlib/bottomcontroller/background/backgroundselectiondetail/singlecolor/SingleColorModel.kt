/*
 * Holds one background color as a hex string and implements Parcelable by hand. writeToParcel
 * stores only colorHex, and ParcelCreator rebuilds the model from that single string.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor

import android.os.Parcel
import android.os.Parcelable

import backgroundmodel.BackgroundModel

/**
 * @param colorHex hex color
 */
data class SingleColorModel(val colorHex: String = "#ffffff") : BackgroundModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(colorHex)
    }

    class ParcelCreator : Parcelable.Creator<SingleColorModel> {
        override fun createFromParcel(parcel: Parcel): SingleColorModel {
            return SingleColorModel(colorHex = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SingleColorModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleColorModel> = ParcelCreator()
    }
}
