/*
 * Carries the mask editor's result through a Parcel: an optional file path and bitmap, the last
 * brush type, the brush percent, and the undo and redo drawing lists. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. Each list is written as its size followed
 * by its items, and is read back by calling DrawingData.CREATOR that many times.
 */
package com.elvalia.maskeditlib.ui

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData

data class MaskEditFragmentResultData(
    val filePath: String?,
    val bitmap: Bitmap?,
    val lastBrushType: BrushType,
    val brushPercent: Float,
    val currentDrawingDataList: MutableList<DrawingData>,
    val currentRedoDrawingDataList: MutableList<DrawingData>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(MaskEditFragmentResultData::class.java.classLoader),
        BrushType.valueOf(parcel.readString()!!),
        parcel.readFloat(),
        parcel.readInt().let { size ->
            ArrayList<DrawingData>(size).apply {
                // This reads exactly size items in a row into the pre-sized list. The count must
                // match what writeToParcel wrote, or later fields are read from the wrong place.
                repeat(size) {
                    add(DrawingData.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt().let { size ->
            ArrayList<DrawingData>(size).apply {
                repeat(size) {
                    add(DrawingData.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeParcelable(bitmap, flags)
        // The brush type is stored by its enum name and rebuilt with BrushType.valueOf. Reading
        // throws if the stored name is null or unknown.
        parcel.writeString(lastBrushType.name)
        parcel.writeFloat(brushPercent)
        parcel.writeInt(currentDrawingDataList.size)
        currentDrawingDataList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(currentRedoDrawingDataList.size)
        currentRedoDrawingDataList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MaskEditFragmentResultData> {
        override fun createFromParcel(parcel: Parcel): MaskEditFragmentResultData {
            return MaskEditFragmentResultData(parcel)
        }

        override fun newArray(size: Int): Array<MaskEditFragmentResultData?> {
            return arrayOfNulls(size)
        }
    }
}
