/*
 * Pairs required style data with optional state data for one text item when it is parceled.
 */
package com.elvalia.texteditorlib.ui.data.model

import android.os.Parcel
import android.os.Parcelable

data class TextItemConfig(
    val textStyleData: TextStyleData,
    val textStateData: TextStateData?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Style data is written inline with no class header, so the reader calls
        // TextStyleData.CREATOR directly; state data goes through writeParcelable, which records
        // its class and accepts null.
        textStyleData.writeToParcel(parcel, flags)
        parcel.writeParcelable(textStateData, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextItemConfig> {
        override fun createFromParcel(parcel: Parcel) = TextItemConfig(
            textStyleData = TextStyleData.CREATOR.createFromParcel(parcel),
            textStateData = parcel.readParcelable(TextItemConfig::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<TextItemConfig?>(size)
    }
}
