/*
 * Carries one background category's display name and numeric id as a Parcelable, so it can pass
 * through a Parcel and be rebuilt through CREATOR.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager.model

import android.os.Parcel
import android.os.Parcelable

data class BackgroundCategoryPagerItemViewState(
    val translatedCategoryName: String,
    val categoryId: Int
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The name is written before the id, and createFromParcel reads them in that same order, so
     * the two methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(translatedCategoryName)
        dest.writeInt(categoryId)
    }

    class ViewStateCreator : Parcelable.Creator<BackgroundCategoryPagerItemViewState> {
        override fun createFromParcel(parcel: Parcel): BackgroundCategoryPagerItemViewState {
            return BackgroundCategoryPagerItemViewState(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<BackgroundCategoryPagerItemViewState>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundCategoryPagerItemViewState> = ViewStateCreator()
    }
}
