/*
 * Checks the segmentation view model on its own, with no fragment: setBitmap keeps the given
 * bitmap, writes it to a file and starts the cut-out on the loader. The test subscribes to the
 * loader's result stream before setBitmap, then polls the main looper until a mask and a file path
 * are both there.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Color
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Segmentation screen: the photo it is opened with is shown, saved to a file, and cut out by the
 * segmentation stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class SegmentationFragmentViewModelTest {

    /**
     * Drains the main looper every 20 ms for up to 15 seconds until the condition holds, then
     * drains once more.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun openedPhotoIsShownSavedAndCutOut() {
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.RED)
        }
        val viewModel = SegmentationFragmentViewModel(RuntimeEnvironment.getApplication())
        // Subscribing before setBitmap means a Success emitted at once cannot be missed; the
        // filter drops any other results.
        val masks = viewModel.getSegmentationLoader().getResultSubject()
            .filter { it is SegmentationResult.Success }
            .test()

        // The photo is 40×40 white with a red square covering 10 to 29 on both axes.
        viewModel.setBitmap(photo, null, "opened_photo_mask")
        // Saving the file and segmenting run separately, so the wait needs both to have finished.
        waitFor { masks.valueCount() > 0 && viewModel.getPicturePath() != null }

        // assertSame requires the very instance that was passed in, not a copy.
        assertSame(photo, viewModel.getBitmap())
        assertTrue(File(viewModel.getPicturePath()!!).length() > 0)
        val mask = (masks.values().first() as SegmentationResult.Success).maskBitmap!!
        // (20, 20) lies inside the red square and is opaque in the mask; (2, 2) lies in the white
        // border and is transparent.
        assertEquals(255, Color.alpha(mask.getPixel(20, 20)))
        assertEquals(0, Color.alpha(mask.getPixel(2, 2)))
    }
}
