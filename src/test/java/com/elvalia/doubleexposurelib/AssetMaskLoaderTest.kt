/*
 * Runs AssetMaskLoader's mask flow against a real HdrFilterLoader, with OpenCV shadowed. lastState
 * subscribes to the flow and hands the photo to the filter loader. It then pumps the main looper
 * until a state that is no longer processing arrives, and returns the last state collected. The
 * photo test checks the success state, and the null-photo test checks for failure.
 */
package com.elvalia.doubleexposurelib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.hdr.HdrMaskState
import app.mask2.MaskState
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.maskloader.AssetMaskLoader
import com.elvalia.doubleexposurelib.model.Origin
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import com.elvalia.opencvlib.ShadowOpenCVLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An asset mask of the double exposure: the photo's mask, then the HDR light on a copy of the photo. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class AssetMaskLoaderTest {

    /**
     * An asset mask with id m1; the same id is passed to saveMaskBitmap, so the saved photo
     * belongs to this mask.
     */
    private val item = MaskItem("m1", null, "icons/m1.png", false, Origin.ASSET)

    private fun lastState(photo: Bitmap?): HdrMaskState.HdrOnlyState {
        val hdrFilterLoader = HdrFilterLoader(RuntimeEnvironment.getApplication())
        val states = mutableListOf<HdrMaskState.HdrOnlyState>()
        // Subscribing comes before the bitmap is saved, so no state emitted for it is missed.
        val disposable = AssetMaskLoader(hdrFilterLoader).loadMask(item).subscribe { states += it }
        hdrFilterLoader.saveMaskBitmap(photo, "m1")
        val end = System.currentTimeMillis() + 10_000
        // The loop ends at the first finished state or after ten seconds, so a stalled flow fails
        // the assertions instead of hanging the run.
        while (states.none { !it.isHdrProcessing() } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        disposable.dispose()
        // Releases the subscription and the filter loader; each call of lastState builds its own.
        hdrFilterLoader.destroy()
        return states.last()
    }

    @Test
    fun photoGivesTheLightedCopyAndItsMask() {
        val photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

        val state = lastState(photo)

        val success = state.hdrResult as MaskState.Success
        assertTrue(state.isHdrReady())
        assertEquals(100f, state.getProgress())
        assertEquals(item, state.mask)
        // The success bitmap is a different object from the photo, so the lighting leaves the
        // caller's bitmap as it was.
        assertNotSame(photo, success.sourceBitmap)
        // The mask file is named by the mask id under mask_double_exposure.
        assertTrue(success.maskFilePath.endsWith("mask_double_exposure/m1.png"))
    }

    @Test
    fun noPhotoIsAFailure() {
        assertTrue(lastState(null).isHdrFailed())
    }
}
