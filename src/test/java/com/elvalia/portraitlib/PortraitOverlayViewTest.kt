/*
 * Checks PortraitOverlayView's result Single for a 300x200 photo. Laid out at 400x600 with a mask
 * of matching size, the view yields a 300x300 bitmap; before layout it yields an error.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The portrait view's result: the photo's square at the photo's own size; none before the view has a size. */
@RunWith(RobolectricTestRunner::class)
class PortraitOverlayViewTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a fresh view and photo.
     */
    private val view = PortraitOverlayView(RuntimeEnvironment.getApplication())
    private val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)

    @Test
    fun resultIsTheSquareOfThePhotosLongerSide() {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 600)
        view.setImageBitmap(photo)
        // An ALPHA_8 mask at the photo's own size.
        view.setRawMaskBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ALPHA_8))

        val result = view.getResultBitmapObservable().blockingGet()

        assertTrue(result.isSuccess)
        // 300 is the longer side of the 300x200 photo, and it is used for both sides.
        assertEquals(300, result.data.width)
        assertEquals(300, result.data.height)
    }

    @Test
    fun noResultBeforeTheViewIsLaidOut() {
        // There is no measure or layout here, so the view still has zero size.
        view.setImageBitmap(photo)

        assertTrue(view.getResultBitmapObservable().blockingGet().isError)
    }
}
