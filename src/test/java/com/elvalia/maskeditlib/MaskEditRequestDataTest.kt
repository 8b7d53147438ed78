/*
 * Checks that MaskEditFragmentRequestData, written to a Parcel and read back through its CREATOR,
 * keeps the mask path, the brush type and size, and both stroke lists down to each stroke's path
 * geometry. Robolectric provides Parcel, Path and RectF on the JVM.
 */
package com.elvalia.maskeditlib

import android.os.Parcel
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData
import com.elvalia.maskeditlib.ui.view.data.SerializablePath
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The brush and the undo/redo strokes that the mask editor saves come back whole from the parcel. */
@RunWith(RobolectricTestRunner::class)
class MaskEditRequestDataTest {

    @Test
    fun strokesSurviveTheParcel() {
        // A two-point path whose bounds run exactly from (1, 2) to (30, 40), which the check at
        // the end expects back.
        val path = SerializablePath().apply {
            moveTo(1f, 2f)
            lineTo(30f, 40f)
        }
        // The redo stroke differs in width and brush from the undo stroke, so a swap of the two
        // lists would fail the checks.
        val data = MaskEditFragmentRequestData.createDefault().copy(
            maskPath = "/cache/mask.png",
            lastBrushType = BrushType.PAINT,
            brushPercent = 0.6f,
            currentDrawingDataList = listOf(DrawingData(path, 12f, BrushType.PAINT)),
            currentRedoDrawingDataList = listOf(DrawingData(SerializablePath(), 4f, BrushType.CLEAR))
        )

        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data; without this rewind the read would
        // start there.
        parcel.setDataPosition(0)
        val read = MaskEditFragmentRequestData.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals("/cache/mask.png", read.maskPath)
        assertEquals(BrushType.PAINT, read.lastBrushType)
        assertEquals(0.6f, read.brushPercent, 0f)
        assertEquals(12f, read.currentDrawingDataList.single().strokeWidth, 0f)
        assertEquals(BrushType.CLEAR, read.currentRedoDrawingDataList.single().brushType)
        val bounds = android.graphics.RectF()
        read.currentDrawingDataList.single().path.computeBounds(bounds, true)
        assertEquals(android.graphics.RectF(1f, 2f, 30f, 40f), bounds)
    }
}
