/*
 * Carries the update dialog's type, icon, app name and optional description resource IDs as a
 * Parcelable so they can be placed in fragment arguments. writeToParcel and the Parcel constructor
 * must read and write the fields in the same order.
 */
package com.elvalia.dialogslib.updateapp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class UpdateAppDialogConfig(
    val updateType: UpdateType,
    @DrawableRes val appIconRes : Int,
    @StringRes val appNameRes : Int,
    @StringRes val descriptionRes: Int?
) : Parcelable {

    /**
     * The enum is rebuilt from its ordinal, so reordering the UpdateType constants changes which
     * type a written parcel yields. descriptionRes is read as a boxed value, so a written null
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
        UpdateType.values()[parcel.readInt()],
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(updateType.ordinal)
        parcel.writeInt(appIconRes)
        parcel.writeInt(appNameRes)
        // writeValue tags the value with its type, which lets a null description be written where
        // writeInt could not.
        parcel.writeValue(descriptionRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateAppDialogConfig> {
        override fun createFromParcel(parcel: Parcel): UpdateAppDialogConfig {
            return UpdateAppDialogConfig(parcel)
        }

        override fun newArray(size: Int): Array<UpdateAppDialogConfig?> {
            return arrayOfNulls(size)
        }
    }
}
