package com.elvalia.dialogslib.promotefeaturebottom

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The feature the promote sheet shows: icon, heading, description, action text and its points. */
data class PromoteFeatureItem(
    @DrawableRes val iconRes: Int,
    @StringRes val heading: Int,
    @StringRes val description: Int,
    @StringRes val actionText: Int,
    val featureList: List<Int>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createIntArray()!!.toList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconRes)
        parcel.writeInt(heading)
        parcel.writeInt(description)
        parcel.writeInt(actionText)
        parcel.writeIntArray(featureList.toIntArray())
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PromoteFeatureItem> {
        override fun createFromParcel(parcel: Parcel) = PromoteFeatureItem(parcel)

        override fun newArray(size: Int): Array<PromoteFeatureItem?> = arrayOfNulls(size)
    }
}
