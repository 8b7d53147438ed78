/*
 * Four resource ids for the promote's look, made Parcelable by hand so they can travel in a Bundle
 * or in saved state.
 */
package com.elvalia.billinguilib.fragment.promote

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The look of the trial promote: its title text and colour, its icon and the purchase button's
 * background. Fields are parcelled in this order.
 */
class PromoteTrialItem(
    @StringRes val textRes: Int,
    @ColorRes val textColorRes: Int,
    @DrawableRes val imageRes: Int,
    @DrawableRes val backgroundRes: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel; all four are plain ints, so
        // swapping two lines would silently swap those ids.
        out.writeInt(textRes)
        out.writeInt(textColorRes)
        out.writeInt(imageRes)
        out.writeInt(backgroundRes)
    }

    override fun describeContents(): Int {
        // Zero because no file descriptors are written.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoteTrialItem> = object : Parcelable.Creator<PromoteTrialItem> {
            override fun createFromParcel(parcel: Parcel) =
                PromoteTrialItem(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<PromoteTrialItem?> = arrayOfNulls(size)
        }
    }
}
