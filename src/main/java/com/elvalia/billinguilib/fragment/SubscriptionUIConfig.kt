/*
 * Holds two optional image paths and lets them travel as a Parcelable, written and read as two
 * strings in the same order.
 */
package com.elvalia.billinguilib.fragment

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionUIConfig(
    val originalImagePath: String?,
    val filteredImagePath: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionUIConfig> = object : Parcelable.Creator<SubscriptionUIConfig> {
            // Reads in the order writeToParcel writes, original path first and filtered path
            // second; swapping either side would exchange the paths. A null path comes back as
            // null.
            override fun createFromParcel(parcel: Parcel) =
                SubscriptionUIConfig(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<SubscriptionUIConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(originalImagePath)
            writeString(filteredImagePath)
        }
    }
}
