/*
 * Bundles the selected tab, the preset filters, the enabled tabs and an optional cache file path
 * into one Parcelable, writing the nested configs inline through their own writeToParcel rather
 * than as tagged Parcelables.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ImageFilterFragmentSavedState(
    var selectedTab: FilterTab,
    val presetFilterConfig: PresetFilterConfig,
    val filterTabConfig: FilterTabConfig,
    var cacheFilePath: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedTab.name)
        presetFilterConfig.writeToParcel(parcel, flags)
        filterTabConfig.writeToParcel(parcel, flags)
        parcel.writeString(cacheFilePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageFilterFragmentSavedState> {
        /**
         * Fields are read in exactly the write order: tab name, PresetFilterConfig,
         * FilterTabConfig, then the path, which may be null. Any change to one side must be
         * mirrored on the other, because the nested configs carry no type marker.
         */
        override fun createFromParcel(parcel: Parcel): ImageFilterFragmentSavedState {
            return ImageFilterFragmentSavedState(
                FilterTab.valueOf(parcel.readString()),
                PresetFilterConfig.createFromParcel(parcel),
                FilterTabConfig.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ImageFilterFragmentSavedState?> {
            return arrayOfNulls(size)
        }

    }
}
