/*
 * Holds the selected item id as parcelable saved state, written and read back as one nullable
 * string. The id can be replaced in place and turned into request data for the poster screen.
 */
package com.elvalia.imageposterlib.ui

import android.os.Parcel
import android.os.Parcelable

data class ImagePosterFragmentSavedState(var itemId: String? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(itemId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImagePosterFragmentSavedState> {

            override fun createFromParcel(parcel: Parcel): ImagePosterFragmentSavedState {
                // The single readString mirrors the single writeString, so a null id comes back as
                // null and adding a field needs the same order on both sides.
                return ImagePosterFragmentSavedState(parcel.readString())
            }

            override fun newArray(size: Int): Array<ImagePosterFragmentSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun changeItemSelection(itemId: String?) {
        this.itemId = itemId
    }

    // The selected item is kept by its id; the selection event logs it.
    fun getItemIndex(): String? = itemId

    /**
     * The request carries only the current id, so call this after the selection has been updated.
     */
    fun toRequestData(): ImagePosterRequestData {
        return ImagePosterRequestData(itemId = itemId)
    }
}
