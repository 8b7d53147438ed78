/*
 * Describes one downloadable font, used both as a Gson target and as a hand-written Parcelable.
 * JSON keys map through SerializedName. The parcel stores five strings, with both enums written by
 * name, and then isDownloaded as an int. The loaded typeFace lives only in memory.
 */
package com.elvalia.fontslib.model

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel

class FontItem(
    @SerializedName("fontId")
    val fontId: String,

    @SerializedName("fontName")
    val fontName: String,

    @SerializedName("fontAvailableType")
    val availableType: AvailableType,

    @SerializedName("fontUri")
    val fontUri: String,

    @SerializedName("displayListType")
    val displayListType: DisplayListType,

    var isDownloaded: Boolean = false
) : Parcelable {

    /**
     * The writeToParcel below never writes typeFace, so an item rebuilt from a parcel always has
     * it null.
     */
    @IgnoredOnParcel
    var typeFace: Typeface? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. valueOf throws
     * IllegalArgumentException for an unknown enum name, and a null string throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        AvailableType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        DisplayListType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontId)
        parcel.writeString(fontName)
        parcel.writeString(availableType.name)
        parcel.writeString(fontUri)
        parcel.writeString(displayListType.name)
        // Written as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isDownloaded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontItem> {
        override fun createFromParcel(parcel: Parcel): FontItem {
            return FontItem(parcel)
        }

        override fun newArray(size: Int): Array<FontItem?> {
            return arrayOfNulls(size)
        }
    }
}
