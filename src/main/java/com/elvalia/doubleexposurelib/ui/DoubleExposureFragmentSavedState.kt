/*
 * Carries the mask id and transform matrix that the fragment writes to its saved bundle and reads
 * back in onCreate. Both fields are mutable so the fragment can fill in matrixValues just before
 * saving. writeToParcel and CREATOR must keep the same field order.
 */
package com.elvalia.doubleexposurelib.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable state kept for the fragment; both fields may be null.
 */
class DoubleExposureFragmentSavedState(
    var maskId: String?,
    var matrixValues: FloatArray?
) : Parcelable {

    /**
     * Gives the same empty state that the fragment starts with.
     */
    constructor() : this(null, null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.maskId)
        // writeFloatArray accepts null and createFloatArray returns null for it, so a missing
        // matrix survives the round trip as null.
        parcel.writeFloatArray(this.matrixValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoubleExposureFragmentSavedState) return false

        if (maskId != other.maskId) return false
        // Arrays are compared by reference, so equal contents still count as unequal unless the
        // instance is shared.
        if (matrixValues != other.matrixValues) return false

        return true
    }

    override fun hashCode(): Int {
        var result = maskId?.hashCode() ?: 0
        // Hashes array contents, so equal objects hash alike, but equal hashes don't mean equals()
        // holds.
        result = 31 * result + (matrixValues?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString on a null array yields the text null, so an empty state prints without
        // throwing.
        return "DoubleExposureFragmentSavedState(maskId=$maskId, matrixValues=${matrixValues.contentToString()})"
    }


    companion object CREATOR : Parcelable.Creator<DoubleExposureFragmentSavedState> {
        override fun createFromParcel(parcel: Parcel): DoubleExposureFragmentSavedState {
            return DoubleExposureFragmentSavedState(
                parcel.readString(),
                parcel.createFloatArray()
            )
        }

        override fun newArray(size: Int): Array<DoubleExposureFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }
}
