/*
 * Holds the home page choice and the switch flag, serializable for DataStore storage and
 * parcelable for passing between Android components. writeToParcel and CREATOR.createFromParcel
 * must stay in step: both handle the default type, then the selected type as enum names, then the
 * flag as an int.
 */
package com.elvalia.homepagelib.settings

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.homepagelib.HomePageType
import kotlinx.serialization.Serializable

@Serializable
data class SettingsData(
    val defaultHomePageType: HomePageType = HomePageType.OLD,
    val selectedHomePageType: HomePageType = HomePageType.OLD,
    val isHomePageSwitchable: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enum values are written by name, so renaming a HomePageType constant breaks reading them
        // back.
        parcel.writeString(defaultHomePageType.name)
        parcel.writeString(selectedHomePageType.name)
        // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isHomePageSwitchable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SettingsData> {
            override fun createFromParcel(source: Parcel): SettingsData {
                return SettingsData(
                    HomePageType.valueOf(source.readString()!!),
                    HomePageType.valueOf(source.readString()!!),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SettingsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
