/*
 * Carries an app's short display name and application id through a Parcel as two strings, written
 * and read in the same order so the parcel constructor and writeToParcel stay matched.
 */
package com.elvalia.dialogslib.crosspromo.ui.main

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class DialogslibCrossPromoData(
    val shortAppName: String,
    val applicationId : String
): Parcelable {
    /**
     * Both reads use !!, so a parcel holding a null string in either slot throws here instead of
     * building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(shortAppName)
        parcel.writeString(applicationId)
    }

    override fun describeContents() = 0

    companion object {

        @SuppressLint("UniqueConstants")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogslibCrossPromoData> {

            override fun createFromParcel(parcel: Parcel) =
                DialogslibCrossPromoData(
                    parcel
                )

            override fun newArray(size: Int) =
                arrayOfNulls<DialogslibCrossPromoData>(size)
        }
    }
}
