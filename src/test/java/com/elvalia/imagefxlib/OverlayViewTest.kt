/*
 * Exercises OverlayView directly, with no host screen. The view is measured and laid out by hand,
 * given a grey 60x40 photo and a bundled effect item, and polled until its overlay image loads.
 * getResult must keep the photo's size rather than the view's 100x100, and Robolectric's draw
 * record must show the overlay drawn through a matrix straight after the photo's fill.
 */
package com.elvalia.imagefxlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import app.config2.FXItemState
import com.elvalia.imagefxlib.model.Origin
import com.elvalia.imagefxlib.view.OverlayView
import com.elvalia.imagefxlib.zalvevex.FXItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 3 (effects), applying: the effect view draws the photo with the picked effect's image over
 * it, and its result is that drawing at the photo's size.
 */
@RunWith(RobolectricTestRunner::class)
class OverlayViewTest {

    @Test
    fun resultIsThePhotoWithTheEffectOverIt() {
        val view = OverlayView(RuntimeEnvironment.getApplication())
        // Measured and laid out by hand because the view is never attached to a window, and the
        // result must still be 60x40, not 100x100.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        view.setImageBitmap(photo)
        val fx = FXItem(fxId = "fx_light_warm", fxUrl = "fx/fx_light_warm.png", origin = Origin.ASSET)

        view.setFxLoadResult(FXItemState.Completed(fx), null)
        // The overlay loads asynchronously, so the main looper is idled for up to 10 seconds; a
        // timeout is not asserted here, and the draw-record check below fails instead.
        val end = System.currentTimeMillis() + 10_000
        while (view.overlayImage == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // getResult must return a bitmap, and the !! fails the test at once if it is null.
        val result = view.getResult()!!
        assertEquals(60, result.width)
        assertEquals(40, result.height)
        // Legacy graphics records what was drawn: the grey photo, then the effect's image placed
        // by the overlay's matrix.
        val drawn = shadowOf(result).description
        assertTrue(drawn.contains("erased with 0xff888888\nBitmap transformed by Matrix"))
    }
}
