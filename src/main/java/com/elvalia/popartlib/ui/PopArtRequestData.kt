/*
 * Carries the pop art launch arguments through a Bundle with hand-written Parcelable code.
 * filePath is required, filterId and cacheFilePath may be null, and maxSize is the size limit
 * passed to the photo decoder.
 */
package com.elvalia.popartlib.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Launch arguments for PopArtFragment; cacheFilePath is mutable and starts null.
 */
data class PopArtRequestData(
    val filterId: String?,
    val filePath: String,
    var cacheFilePath: String?,
    val maxSize: Int
) : Parcelable {

    /**
     * Write order must match createFromParcel exactly; reordering misreads every field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterId)
        parcel.writeString(filePath)
        parcel.writeString(cacheFilePath)
        parcel.writeInt(maxSize)

    }

    /**
     * No file descriptors are written, so the flags are zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopArtRequestData> {
            override fun createFromParcel(parcel: Parcel): PopArtRequestData {
                return PopArtRequestData(
                    filterId = parcel.readString(),
                    filePath = parcel.readString()!!,
                    cacheFilePath = parcel.readString(),
                    maxSize = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PopArtRequestData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
