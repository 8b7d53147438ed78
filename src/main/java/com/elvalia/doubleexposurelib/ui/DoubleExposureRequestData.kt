/*
 * Describes one double exposure job passed to the fragment as a parcelable argument. It holds the
 * source file path, an optional cache path, a size limit, and an optional mask id and matrix that
 * the fragment overwrites from saved state. Parcelling goes field by field through writeToParcel
 * and CREATOR, and equality, hashing and toString cover all five fields.
 */
package com.elvalia.doubleexposurelib.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * maskId, matrixValues and cacheFilePath are var because the fragment patches them after reading
 * the arguments; filePath and maxSize stay fixed.
 */
class DoubleExposureRequestData(
    var maskId: String?,
    var matrixValues: FloatArray?,
    val filePath: String,
    var cacheFilePath: String?,
    val maxSize: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format; createFromParcel reads the fields in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(maskId)
        parcel.writeFloatArray(matrixValues)
        parcel.writeString(filePath)
        parcel.writeString(cacheFilePath)
        parcel.writeInt(maxSize)
    }

    companion object CREATOR : Parcelable.Creator<DoubleExposureRequestData> {
        /**
         * Reads in the same order as writeToParcel. filePath is read with !! because it was
         * written from a non-null field.
         */
        override fun createFromParcel(parcel: Parcel): DoubleExposureRequestData {
            return DoubleExposureRequestData(
                parcel.readString(),
                parcel.createFloatArray(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DoubleExposureRequestData?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoubleExposureRequestData) return false

        if (maskId != other.maskId) return false
        // Reference comparison: two requests with equal matrix contents but separate arrays are
        // unequal.
        if (matrixValues != other.matrixValues) return false
        if (filePath != other.filePath) return false
        if (cacheFilePath != other.cacheFilePath) return false
        if (maxSize != other.maxSize) return false

        return true
    }

    /**
     * Uses 31 as multiplier over each field; null fields contribute 0, e.g. maskId null gives a
     * start of 0.
     */
    override fun hashCode(): Int {
        var result = maskId?.hashCode() ?: 0
        result = 31 * result + (matrixValues?.contentHashCode() ?: 0)
        result = 31 * result + filePath.hashCode()
        result = 31 * result + (cacheFilePath?.hashCode() ?: 0)
        // maxSize is added as its own value, so two requests that differ only by maxSize 1 and 2
        // have hashes exactly one apart.
        result = 31 * result + maxSize
        return result
    }

    override fun toString(): String {
        // contentToString prints the array elements, or "null" when matrixValues is null.
        return "DoubleExposureRequestData(maskId=$maskId, matrixValues=${matrixValues.contentToString()}, filePath=$filePath, cacheFilePath=$cacheFilePath, maxSize=$maxSize)"
    }
}
