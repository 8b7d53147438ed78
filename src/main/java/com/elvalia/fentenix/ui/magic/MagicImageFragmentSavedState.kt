/*
 * Holds what the image screen needs to rebuild itself and flattens it into a Parcel. It stores the
 * chosen style id, the source and cache file paths, a size limit and a cache prefix. The private
 * constructor reads the fields back through CREATOR, which the platform calls when it unparcels.
 */
package com.elvalia.fentenix.ui.magic

import android.os.Parcel
import android.os.Parcelable

data class MagicImageFragmentSavedState(
    var styleId: String? = null,
    var modPosition: Int = 1,
    var filePath: String = "",
    var cacheFilePath: String? = null,
    var maxSize: Int = 2000,
    val cachePrefix: Long = System.currentTimeMillis()
) : Parcelable {
    /**
     * Fields must be read in exactly the order writeToParcel writes them. Reordering or adding a
     * field on only one side shifts every later read onto the wrong value.
     */
    private constructor(parcel: Parcel) : this(
        styleId = parcel.readString(),
        modPosition = parcel.readInt(),
        filePath = parcel.readString()!!,
        cacheFilePath = parcel.readString(),
        maxSize = parcel.readInt(),
        cachePrefix = parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(styleId)
        parcel.writeInt(modPosition)
        parcel.writeString(filePath)
        parcel.writeString(cacheFilePath)
        parcel.writeInt(maxSize)
        parcel.writeLong(cachePrefix)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MagicImageFragmentSavedState> =
            object : Parcelable.Creator<MagicImageFragmentSavedState> {
                override fun createFromParcel(parcel: Parcel): MagicImageFragmentSavedState {
                    return MagicImageFragmentSavedState(parcel)
                }

                override fun newArray(size: Int): Array<MagicImageFragmentSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
