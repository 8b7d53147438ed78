/*
 * Carries the duotone screen's inputs into its fragment arguments as a hand-written Parcelable.
 * writeToParcel and createFromParcel must keep one field order, itemId, filePath, cacheFilePath,
 * maxSize, which differs from the constructor order. itemId and cacheFilePath are vars, so they
 * can change after the object is built.
 */
package com.elvalia.duotonelib.ui

import android.os.Parcel
import android.os.Parcelable

data class DuoToneRequestData(
        val maxSize: Int,
        var itemId: String?,
        val filePath: String,
        var cacheFilePath: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(filePath)
        parcel.writeString(cacheFilePath)
        parcel.writeInt(maxSize)
    }

    override fun describeContents(): Int = 0

    // Same field order as the parcel layout.
    override fun hashCode(): Int {
        var result = itemId?.hashCode() ?: 0
        result = result * 31 + filePath.hashCode()
        result = result * 31 + (cacheFilePath?.hashCode() ?: 0)
        return result * 31 + maxSize.hashCode()
    }

    override fun toString(): String =
            "DuoToneRequestData(itemId=$itemId, filePath=$filePath, cacheFilePath=$cacheFilePath, maxSize=$maxSize)"

    companion object CREATOR : Parcelable.Creator<DuoToneRequestData> {

        override fun createFromParcel(parcel: Parcel): DuoToneRequestData {
            val itemId = parcel.readString()
            // filePath is non-null in the constructor, so a null read here throws.
            val filePath = parcel.readString()!!
            val cacheFilePath = parcel.readString()
            val maxSize = parcel.readInt()
            return DuoToneRequestData(maxSize, itemId, filePath, cacheFilePath)
        }

        override fun newArray(size: Int): Array<DuoToneRequestData?> {
            return arrayOfNulls(size)
        }
    }
}
