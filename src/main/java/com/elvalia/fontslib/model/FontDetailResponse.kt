/*
 * Parcelable result of a font detail lookup that may hold no item. A leading int marks presence: 0
 * means empty, and 1 is followed by the item's own fields.
 */
package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable

data class FontDetailResponse(
    val fontItem: FontItem? = null
) : Parcelable {
    // A leading int flag tells whether a font item follows
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else FontItem.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing only the 0 flag for an empty result keeps the reader in step, because the
        // constructor then reads no item fields.
        if (fontItem == null) {
            parcel.writeInt(0)
            return
        }
        // For example, a present item is written as 1 followed by its six fields in FontItem
        // order.
        parcel.writeInt(1)
        fontItem.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontDetailResponse> {
        override fun createFromParcel(parcel: Parcel): FontDetailResponse {
            return FontDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<FontDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
