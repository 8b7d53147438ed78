/*
 * Holds a pair of float bounds and parcels them by writing start and then end, which
 * createFromParcel reads back in the same order, so the two writes and reads must stay aligned.
 */
package com.elvalia.texteditorlib.ui.data

import android.os.Parcel
import android.os.Parcelable

data class Range(val start: Float, val end: Float) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(start)
        parcel.writeFloat(end)
    }

    companion object CREATOR : Parcelable.Creator<Range> {
        override fun createFromParcel(parcel: Parcel) = Range(
            start = parcel.readFloat(),
            end = parcel.readFloat()
        )

        override fun newArray(size: Int) = arrayOfNulls<Range?>(size)
    }
}
