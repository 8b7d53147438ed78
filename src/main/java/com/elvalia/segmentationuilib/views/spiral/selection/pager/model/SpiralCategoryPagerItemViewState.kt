/*
 * Carries one pager item's translated category name and id, and makes it Parcelable by hand.
 * writeToParcel writes the string and then the int, and CREATOR reads them back in that same
 * order.
 */
package com.elvalia.segmentationuilib.views.spiral.selection.pager.model

import android.os.Parcel
import android.os.Parcelable

data class SpiralCategoryPagerItemViewState(
    val translatedCategoryName: String,
    val categoryId: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(translatedCategoryName)
        dest.writeInt(categoryId)
    }

    companion object CREATOR : Parcelable.Creator<SpiralCategoryPagerItemViewState> {
        override fun createFromParcel(parcel: Parcel): SpiralCategoryPagerItemViewState {
            // The reads must follow writeToParcel's order: string first, then int. The !! throws
            // if the parcel holds a null string where the name should be.
            return SpiralCategoryPagerItemViewState(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<SpiralCategoryPagerItemViewState?> {
            return arrayOfNulls(size)
        }
    }
}
