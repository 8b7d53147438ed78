/*
 * A language code paired with a collection name, made Parcelable so it can be passed inside
 * Android bundles and intents.
 */
package com.elvalia.stickerlibdata.data.remote.model

import android.os.Parcel
import android.os.Parcelable

data class LocaleName(
    val lang: String,
    val collectionName: String
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, and turns null strings into empty
     * strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lang)
        parcel.writeString(collectionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild LocaleName instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LocaleName> {
        override fun createFromParcel(parcel: Parcel): LocaleName {
            return LocaleName(parcel)
        }

        override fun newArray(size: Int): Array<LocaleName?> {
            return arrayOfNulls(size)
        }
    }
}
