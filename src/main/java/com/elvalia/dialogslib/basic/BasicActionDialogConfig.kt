/*
 * Carries the dialog's resource ids, optional colours, native ad layout and two behaviour flags
 * across a Bundle as a Parcelable. writeToParcel and the Parcel constructor walk the fields in the
 * same fixed order. Required ints use writeInt/readInt, and nullable ones use writeValue/readValue
 * so that a null survives the round trip. The booleans are written as bytes.
 */
package com.elvalia.dialogslib.basic

import android.os.Parcel
import android.os.Parcelable

data class BasicActionDialogConfig(
    val title: Int,
    val description: Int? = null,
    val primaryButtonText: Int,
    val primaryButtonTextColor: Int? = null,
    val primaryButtonBackgroundColor: Int? = null,
    val secondaryButtonText: Int? = null,
    val secondaryButtonTextColor: Int? = null,
    val secondaryButtonBackgroundColor: Int? = null,
    val nativeAdLayout: Int? = null,
    val cancellable: Boolean = true,
    val dismissOnAction: Boolean = true,
    val nativeAdTextColor: Int? = null
) : Parcelable {

    /**
     * The reads follow writeToParcel field for field, so adding or reordering one side without the
     * other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeValue(description)
        parcel.writeInt(primaryButtonText)
        parcel.writeValue(primaryButtonTextColor)
        parcel.writeValue(primaryButtonBackgroundColor)
        parcel.writeValue(secondaryButtonText)
        parcel.writeValue(secondaryButtonTextColor)
        parcel.writeValue(secondaryButtonBackgroundColor)
        parcel.writeValue(nativeAdLayout)
        // Written as 1 or 0; the constructor treats any non-zero byte as true.
        parcel.writeByte(if (cancellable) 1 else 0)
        parcel.writeByte(if (dismissOnAction) 1 else 0)
        parcel.writeValue(nativeAdTextColor)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds the static CREATOR field it needs to rebuild
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<BasicActionDialogConfig> {
        override fun createFromParcel(parcel: Parcel): BasicActionDialogConfig {
            return BasicActionDialogConfig(parcel)
        }

        override fun newArray(size: Int): Array<BasicActionDialogConfig?> {
            return arrayOfNulls(size)
        }
    }
}
