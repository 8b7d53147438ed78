/*
 * Round-trips ImageFitFragmentSavedState through an Android Parcel. The state is written, the
 * parcel rewound, and a new instance read through CREATOR. Each field is then compared, including
 * the ones left null, so any mismatch between the write and read order shows up as a failed
 * assertion.
 */
package com.elvalia.imagefitlib

import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The square fit screen's saved state keeps the chosen background, tab and ratio across a parcel. */
@RunWith(RobolectricTestRunner::class)
class ImageFitSavedStateTest {
    @Test
    fun chosenBackgroundTabAndRatioSurviveAParcel() {
        // toInt is needed because these hex literals exceed Int.MAX_VALUE and would otherwise be
        // Longs.
        val gradient = GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, 0xFF112233.toInt(), 0xFF445566.toInt(), "dusk")
        val state = ImageFitFragmentSavedState(
            BackgroundModelSavedState(gradientModel = gradient, singleColorModel = SingleColorModel("#123456")),
            ImageFitSelectedType.RATIO, true, AspectRatio.ASPECT_FREE, null
        )
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data; without rewinding, reading would
        // start past it.
        parcel.setDataPosition(0)
        val read = ImageFitFragmentSavedState.CREATOR.createFromParcel(parcel)

        assertEquals(gradient, read.backgroundModelSavedState.gradientModel)
        // blurModel was never set and has to stay null after the round trip.
        assertNull(read.backgroundModelSavedState.blurModel)
        assertEquals("#123456", read.backgroundModelSavedState.singleColorModel!!.colorHex)
        assertEquals(ImageFitSelectedType.RATIO, read.selectedType)
        assertEquals(true, read.isDetailSelectionVisible)
        assertEquals(AspectRatio.ASPECT_FREE, read.lastAspectRatio)
        // The last constructor argument was null and has to come back null.
        assertNull(read.cacheFilePath)
    }
}
