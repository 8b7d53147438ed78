/*
 * Carries the list of onboarding pages across a Parcel by writing the item count and then each
 * item's own fields, and its creator reads them back in the same order.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.os.Parcel
import android.os.Parcelable

data class OnBoardingData(
    val onBoardingItemDataList: List<OnBoardingItemData>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the creator knows how many items to read; three items write one
        // int and then nine more, three per item.
        out.writeInt(onBoardingItemDataList.size)

        onBoardingItemDataList.forEach { onBoardingItemData ->
            onBoardingItemData.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class OnBoardingDataCreator : Parcelable.Creator<OnBoardingData> {
        override fun createFromParcel(parcel: Parcel): OnBoardingData {

            val size = parcel.readInt()
            // Reading must follow the write order exactly, because the items are written one after
            // another with no separators.
            val itemsList = ArrayList<OnBoardingItemData>(size)

            for (i in 0 until size) {
                itemsList.add(OnBoardingItemData.CREATOR.createFromParcel(parcel))
            }

            return OnBoardingData(itemsList)
        }

        override fun newArray(size: Int): Array<OnBoardingData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingData> = OnBoardingDataCreator()
    }
}
