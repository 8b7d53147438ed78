/*
 * Carries a poster request (item id, file path, optional cache path and maximum size) between
 * Android components as a Parcelable. writeToParcel and RequestDataCreator must use the same field
 * order, itemId, filePath, cacheFilePath, maxSize, or the fields come back shifted into the wrong
 * slots.
 */
package com.elvalia.imageposterlib.ui

import android.os.Parcel
import android.os.Parcelable

data class ImagePosterRequestData(
    val maxSize: Int,
    var itemId: String?,
    val filePath: String,
    var cacheFilePath: String?
) : Parcelable {

    // The poster screen's request names only the item to select (deep link or saved selection).
    constructor(itemId: String?) : this(0, itemId, "", null)

    override fun describeContents() = 0

    /**
     * Mixes the fields in the same order they are parcelled, and a null string counts as 0. The
     * four fields are the same ones the data class compares in equals, so equal requests get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = itemId?.hashCode() ?: 0
        result = result * 31 + filePath.hashCode()
        result = result * 31 + (cacheFilePath?.hashCode() ?: 0)
        result = result * 31 + maxSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImagePosterRequestData(itemId=$itemId, filePath=$filePath, cacheFilePath=$cacheFilePath, maxSize=$maxSize)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(filePath)
        dest.writeString(cacheFilePath)
        dest.writeInt(maxSize)
    }

    companion object {

        @JvmField
        val CREATOR = RequestDataCreator()
    }

    class RequestDataCreator : Parcelable.Creator<ImagePosterRequestData> {
        override fun createFromParcel(parcel: Parcel): ImagePosterRequestData {
            return ImagePosterRequestData(
                itemId = parcel.readString(),
                filePath = parcel.readString()!!,
                cacheFilePath = parcel.readString(),
                maxSize = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImagePosterRequestData?> {
            return arrayOfNulls(size)
        }
    }
}
