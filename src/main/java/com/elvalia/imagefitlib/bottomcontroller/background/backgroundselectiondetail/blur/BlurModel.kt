/*
 * Holds a blur setting as a level out of a maximum, serves as one kind of background model and can
 * be passed through a Parcel. With the defaults, percentage is 2 * 100 / 4 = 50, and since the
 * division is done in floats, a max of 0 yields Infinity, which toInt turns into Int.MAX_VALUE.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur

import android.os.Parcel
import android.os.Parcelable
import backgroundmodel.BackgroundModel

/**
 * Contains the blur level
 * @param blurLevel current blur level
 * @param blurLevelMax max possible blur level
 */
data class BlurModel(
    val blurLevel: Int = 2,
    val blurLevelMax: Int = 4
) : BackgroundModel, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlurModel> = object : Parcelable.Creator<BlurModel> {
            override fun createFromParcel(parcel: Parcel): BlurModel {
                // Reads the level first and the max second, matching the order writeToParcel
                // writes them; swapping either side would silently exchange the two fields.
                return BlurModel(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<BlurModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Percentage value of blur level
     */
    val percentage: Int
        get() = (blurLevel * 100.0f / blurLevelMax).toInt()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(blurLevel)
        out.writeInt(blurLevelMax)
    }

}
