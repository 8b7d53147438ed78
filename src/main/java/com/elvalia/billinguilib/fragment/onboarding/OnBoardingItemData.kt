/*
 * Describes one onboarding page by three resource ids for its image, title and description, and
 * moves them through a Parcel as three ints.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class OnBoardingItemData(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written in a fixed order that createFromParcel reads back by position; reordering either
        // side would swap resources, for instance the title and the description.
        out.writeInt(imageRes)
        out.writeInt(titleRes)
        out.writeInt(descriptionRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    class OnBoardingItemDataCreator : Parcelable.Creator<OnBoardingItemData> {
        override fun createFromParcel(parcel: Parcel): OnBoardingItemData {
            return OnBoardingItemData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OnBoardingItemData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingItemData> = OnBoardingItemDataCreator()
    }
}
