/*
 * Bundles a list of SSData with the index of the item to select first, so the whole preview state
 * can go through a Parcel. Each item is written by its own writeToParcel and read back through
 * SSData.CREATOR, so the item format is defined in SSData alone.
 */
package com.elvalia.dialogslib.crosspromo.ui.preview

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.elvalia.dialogslib.crosspromo.ui.main.SSData

import java.util.ArrayList

data class SSPreviewData(
    val ssDataList: ArrayList<SSData> = arrayListOf(),
    val initialSelectedItemIndex: Int = 0
) : Parcelable {

    // The list is stored as its size followed by each item's own parcel data.
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<SSData>(size).apply {
                // The size read first decides how many items are read; for example, a parcel
                // written with two items reads 2, then two item ints, then the index.
                repeat(size) { add(SSData.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt()
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // The order here, size then items then index, must match the read order in the parcel
        // constructor.
        parcel.writeInt(ssDataList.size)
        for (ssData in ssDataList) {
            ssData.writeToParcel(parcel, flags)
        }
        parcel.writeInt(initialSelectedItemIndex)
    }

    override fun describeContents() = 0

    companion object {

        @SuppressLint("UniqueConstants")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SSPreviewData> {

            override fun createFromParcel(parcel: Parcel) =
                SSPreviewData(
                    parcel
                )

            override fun newArray(size: Int) =
                arrayOfNulls<SSPreviewData>(size)
        }
    }
}
