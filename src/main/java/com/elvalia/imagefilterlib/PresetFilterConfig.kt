/*
 * Collects optional preset filters for the filter, glitch and overlay tabs plus a list for the
 * adjust tab, and serialises them by hand. writeToParcel and createFromParcel must therefore keep
 * one shared field order: three flagged optional presets, then a counted list.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

/**
 * Filter config for applying filter to an image.
 *
 * @param filterPreset PresetFilter for filter tab.
 * @param glitchPreset PresetFilter for glitch tab.
 * @param overlayPreset PresetFilter for overlay tab.
 * @param adjustPresetList List of PresetFilter which will be used in adjust tab.
 * */
@Keep
data class PresetFilterConfig(
    val filterPreset: PresetFilter? = null,
    val glitchPreset: PresetFilter? = null,
    val overlayPreset: PresetFilter? = null,
    val adjustPresetList: ArrayList<PresetFilter> = ArrayList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each optional preset is prefixed by an int flag, 0 for absent and 1 for present, so the
        // reader knows whether a PresetFilter record follows.
        if (filterPreset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filterPreset.writeToParcel(parcel, flags)
        }

        if (glitchPreset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            glitchPreset.writeToParcel(parcel, flags)
        }

        if (overlayPreset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            overlayPreset.writeToParcel(parcel, flags)
        }

        // For example, with the filter set, glitch and overlay null, and two adjust presets, the
        // output is 1, filter record, 0, 0, 2, first record, second record.
        parcel.writeInt(adjustPresetList.size)
        adjustPresetList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresetFilterConfig> {
        override fun createFromParcel(parcel: Parcel): PresetFilterConfig {
            // Any nonzero flag is treated as present, which covers the 1 the writer uses.
            val filter = when (parcel.readInt() == 0) {
                true -> null
                false -> PresetFilter.createFromParcel(
                    parcel
                )
            }

            val glitch = when (parcel.readInt() == 0) {
                true -> null
                false -> PresetFilter.createFromParcel(
                    parcel
                )
            }

            val overlay = when (parcel.readInt() == 0) {
                true -> null
                false -> PresetFilter.createFromParcel(
                    parcel
                )
            }

            val adjustPresetListSize = parcel.readInt()
            // The size is only a capacity hint; exactly that many PresetFilter records are then
            // read, and a size of zero yields an empty list.
            val adjustPresetList = ArrayList<PresetFilter>(adjustPresetListSize)
            for (i in 0 until adjustPresetListSize) {
                adjustPresetList.add(PresetFilter.createFromParcel(parcel))
            }

            // Named arguments keep each decoded preset on its own field even if the constructor's
            // parameter order changes.
            return PresetFilterConfig(
                filterPreset = filter,
                glitchPreset = glitch,
                overlayPreset = overlay,
                adjustPresetList = adjustPresetList
            )
        }

        override fun newArray(size: Int): Array<PresetFilterConfig?> {
            return arrayOfNulls(size)
        }
    }
}
