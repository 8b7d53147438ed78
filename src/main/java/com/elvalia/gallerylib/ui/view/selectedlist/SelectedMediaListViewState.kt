/*
 * Holds the Parcelable state for the selected-media strip: the chosen items plus the minimum and
 * maximum counts, with field-wise equality. Items are written inline after a count rather than as
 * nested parcelables. The reader must therefore consume the count, the items, then min and max, in
 * that order.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.os.Parcel
import android.os.Parcelable

class SelectedMediaListViewState(
    val uris: List<SelectedMediaItemViewState>,
    val minCount: Int,
    val maxCount: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedMediaListViewState) return false
        if (uris != other.uris) return false
        if (minCount != other.minCount) return false
        if (maxCount != other.maxCount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uris.hashCode()
        result = 31 * result + minCount
        result = 31 * result + maxCount
        return result
    }

    override fun toString(): String {
        return "SelectedMediaListViewState(uris=$uris, minCount=$minCount, maxCount=$maxCount)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: two items write 2, then each item's fields, then min and max.
        dest.writeInt(uris.size)
        uris.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(this.minCount)
        dest.writeInt(this.maxCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedMediaListViewState> =
            object : Parcelable.Creator<SelectedMediaListViewState> {
                override fun createFromParcel(parcel: Parcel): SelectedMediaListViewState {
                    val size = parcel.readInt()
                    val mediaItems = mutableListOf<SelectedMediaItemViewState>()
                    repeat(size) {
                        // Calls the item CREATOR directly, which matches the item writeToParcel
                        // writing no class name.
                        mediaItems.add(SelectedMediaItemViewState.CREATOR.createFromParcel(parcel))
                    }
                    // Arguments evaluate left to right, so min is read before max, matching the
                    // write order.
                    return SelectedMediaListViewState(mediaItems, parcel.readInt(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<SelectedMediaListViewState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
