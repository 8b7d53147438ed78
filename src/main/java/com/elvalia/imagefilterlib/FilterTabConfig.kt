/*
 * Holds which filter tabs are enabled, in order, and flattens them into a Parcel as a count
 * followed by each tab's enum name. The CREATOR reads them back in the same order and rebuilds the
 * list.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

/**
 * Config of the enabled filter tabs.
 *
 * @param enabledFilterTabs  By default all tabs are enabled.
 * */
@Keep
data class FilterTabConfig(
    val enabledFilterTabs: ArrayList<FilterTab> = arrayListOf(
        FilterTab.FILTER,
        FilterTab.GLITCH,
        FilterTab.OVERLAY,
        FilterTab.ADJUST
    )
) : Parcelable {

    /**
     * The layout is an int count followed by one string per tab, and duplicates and order are kept
     * as they are.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(enabledFilterTabs.size)
        enabledFilterTabs.forEach {
            parcel.writeString(it.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterTabConfig> {
        /** All four tabs, in their order. */
        fun createDefault() = FilterTabConfig()

        override fun createFromParcel(parcel: Parcel): FilterTabConfig {
            val enabledFilterTabs = parcel.readInt()
            val enabledFilterTabList = ArrayList<FilterTab>(enabledFilterTabs)
            for (i in 0 until enabledFilterTabs) {
                // valueOf throws IllegalArgumentException if the stored name matches no FilterTab
                // constant.
                enabledFilterTabList.add(FilterTab.valueOf(parcel.readString()))
            }
            return FilterTabConfig(enabledFilterTabList)
        }

        override fun newArray(size: Int): Array<FilterTabConfig?> {
            return arrayOfNulls(size)
        }
    }
}
