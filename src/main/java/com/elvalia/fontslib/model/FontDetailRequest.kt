/*
 * Parcelable request that names one font by its id; the parcel holds only that single string.
 */
package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable

data class FontDetailRequest(
    val fontId: String
) : Parcelable {
    /**
     * The !! throws NullPointerException if the parcel holds a null string here, since fontId
     * cannot be null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontDetailRequest> {
        override fun createFromParcel(parcel: Parcel): FontDetailRequest {
            return FontDetailRequest(parcel)
        }

        override fun newArray(size: Int): Array<FontDetailRequest?> {
            return arrayOfNulls(size)
        }
    }

}
