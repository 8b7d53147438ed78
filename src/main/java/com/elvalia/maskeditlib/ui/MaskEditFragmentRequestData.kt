/*
 * Carries the image and mask paths, the brush type and size, and the undo and redo drawing history
 * into MaskEditFragment and through its saved state. Parceling is written by hand: writeToParcel
 * emits the fields in a fixed order, and CREATOR reads them back in exactly that order. Each
 * history list is written as a count followed by its items, and each item is parceled by
 * DrawingData.
 */
package com.elvalia.maskeditlib.ui

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData

data class MaskEditFragmentRequestData(
    val bitmapPath: String?,
    val maskPath: String?,
    val lastBrushType: BrushType,
    val brushPercent: Float,
    val currentDrawingDataList: List<DrawingData>,
    val currentRedoDrawingDataList: List<DrawingData>
) : Parcelable {
    companion object {
        /**
         * Gives no image paths, a CLEAR brush at 0.30 of the seek bar range, and empty undo and
         * redo history.
         */
        fun createDefault() = MaskEditFragmentRequestData(
            bitmapPath = null,
            maskPath = null,
            lastBrushType = BrushType.CLEAR,
            brushPercent = 0.30f,
            currentDrawingDataList = emptyList(),
            currentRedoDrawingDataList = emptyList()
        )

        @JvmField
        val CREATOR: Parcelable.Creator<MaskEditFragmentRequestData> =
            object : Parcelable.Creator<MaskEditFragmentRequestData> {
                override fun createFromParcel(source: Parcel): MaskEditFragmentRequestData {
                    val bitmapPath = source.readString()
                    val maskPath = source.readString()
                    // The brush type travels as its enum name; a missing name throws at !!, and an
                    // unknown name throws in valueOf.
                    val brushType = BrushType.valueOf(source.readString()!!)
                    val brushPercent = source.readFloat()

                    val drawingList = arrayListOf<DrawingData>()
                    // Each list is read as a count followed by that many DrawingData entries, so
                    // the read order must mirror writeToParcel exactly.
                    val drawingListSize = source.readInt()
                    repeat(drawingListSize) {
                        drawingList.add(DrawingData.CREATOR.createFromParcel(source))
                    }
                    val currentRedoDrawingList = arrayListOf<DrawingData>()
                    val currentRedoDrawingListSize = source.readInt()
                    repeat(currentRedoDrawingListSize) {
                        currentRedoDrawingList.add(DrawingData.CREATOR.createFromParcel(source))
                    }

                    return MaskEditFragmentRequestData(
                        bitmapPath = bitmapPath,
                        maskPath = maskPath,
                        lastBrushType = brushType,
                        brushPercent = brushPercent,
                        currentDrawingDataList = drawingList,
                        currentRedoDrawingDataList = currentRedoDrawingList
                    )
                }

                override fun newArray(size: Int): Array<MaskEditFragmentRequestData?> {
                    return arrayOfNulls<MaskEditFragmentRequestData?>(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bitmapPath)
        dest.writeString(maskPath)
        // Writes the enum name, which valueOf in CREATOR turns back into the BrushType.
        dest.writeString(lastBrushType.name)
        dest.writeFloat(brushPercent)

        // Writes a size prefix before the items; for example, two strokes write 2 and then both
        // entries in list order.
        dest.writeInt(currentDrawingDataList.size)
        currentDrawingDataList.forEach { drawingData -> drawingData.writeToParcel(dest, flags) }

        dest.writeInt(currentRedoDrawingDataList.size)
        currentRedoDrawingDataList.forEach { drawingData -> drawingData.writeToParcel(dest, flags) }
    }
}
