package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.elvalia.imagefilterlib.ui.FilterValue

/**
 * Filter config for applying filter to an image.
 *
 * @param filterId Id of the filter to apply.
 * @param filterValue Setting values of the filter with filterId.
 * */
@Keep
data class PresetFilter(val filterId: String, val filterValue: FilterValue?) : Parcelable {

    /**
     * filterValue is written with its class name so it can be null or any Parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterId)
        parcel.writeParcelable(filterValue, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresetFilter> {
        override fun createFromParcel(parcel: Parcel): PresetFilter {
            return PresetFilter(
                parcel.readString(),
                parcel.readParcelable(PresetFilter::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PresetFilter?> {
            return arrayOfNulls(size)
        }
    }
}
