/*
 * Writes a crop request and a crop view's saved state into parcels, rewinds each one, reads it
 * back through its CREATOR and compares the fields.
 */
package com.elvalia.croprectlib

import android.graphics.RectF
import android.os.Parcel
import android.view.View
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croppylib.cropview.AspectMode
import com.elvalia.croprectlib.cropview.CropViewState
import com.elvalia.croprectlib.data.CropRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The crop screen's request and saved view state come back from a parcel as they were written. */
@RunWith(RobolectricTestRunner::class)
class CropStateParcelTest {
    @Test
    fun requestAndViewStateSurviveAParcel() {
        // The flag, the one aspect ratio and the rect are all set away from their defaults, so a
        // field that is lost on the round trip shows up as a difference.
        val request = CropRequest(
            shouldCropBitmap = false,
            includedAspectRatios = listOf(AspectRatio.ASPECT_INS_1_1),
            bitmapCropRect = RectF(1f, 2f, 3f, 4f)
        )
        val parcel = Parcel.obtain()
        request.writeToParcel(parcel, 0)
        // The parcel has to be rewound to position 0 before reading, or createFromParcel would
        // start past the written data.
        parcel.setDataPosition(0)
        assertEquals(request, CropRequest.CREATOR.createFromParcel(parcel))

        // EMPTY_STATE is the superstate, so only this class's own fields are stored.
        val state = CropViewState(View.BaseSavedState.EMPTY_STATE)
        state.matrix.setScale(2f, 3f)
        state.cropRect.set(10f, 20f, 30f, 40f)
        state.aspectRatio = AspectRatio.ASPECT_INS_1_1
        state.aspectMode = AspectMode.ASPECT
        val out = Parcel.obtain()
        state.writeToParcel(out, 0)
        out.setDataPosition(0)
        val read = CropViewState.CREATOR.createFromParcel(out)
        // Matrix equality compares all nine values.
        assertEquals(state.matrix, read.matrix)
        assertEquals(RectF(10f, 20f, 30f, 40f), read.cropRect)
        assertEquals(AspectRatio.ASPECT_INS_1_1, read.aspectRatio)
        assertEquals(AspectMode.ASPECT, read.aspectMode)
    }
}
