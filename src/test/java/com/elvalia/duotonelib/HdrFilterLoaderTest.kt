/*
 * Runs an asset duotone item through AssetItemLoader, backed by HdrFilterLoader, with OpenCV calls
 * routed to ShadowOpenCVLib. It checks the final result for a grey photo and for a missing photo.
 * The helper `lastResult` subscribes to the loader first and then hands the photo over with
 * `saveMaskBitmap`. It then polls until a result that is no longer loading arrives, and finally
 * disposes the subscription and releases the loader.
 */
package com.elvalia.duotonelib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.hdr.HdrResult
import com.elvalia.duotonelib.shapeloader.AssetItemLoader
import com.elvalia.duotonelib.shapeloader.ItemLoadResult
import com.elvalia.duotonelib.zalvevex.BaseItem
import com.elvalia.duotonelib.zalvevex.BackgroundData
import com.elvalia.duotonelib.zalvevex.BackgroundType
import com.elvalia.duotonelib.zalvevex.DuoColorData
import com.elvalia.duotonelib.zalvevex.LayerData
import com.elvalia.duotonelib.model.Origin
import com.elvalia.opencvlib.ShadowOpenCVLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A duotone item from the assets: the photo's mask, then the HDR light on a copy of the photo. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class HdrFilterLoaderTest {

    /**
     * The id "d1" is the same key passed to `saveMaskBitmap` and the name expected for the mask
     * file. Mapping the item with `Origin.ASSET` gives the model that the result must hand back.
     */
    private val item = BaseItem(
        "d1", "icons/d1.png", BackgroundData(BackgroundType.values().first(), listOf("#000000"), null, null),
        DuoColorData("#102030", "#F0E0D0"), LayerData("back.png", "front.png")
    ).mapTo(Origin.ASSET)

    /**
     * The subscription is opened before `saveMaskBitmap`, so results caused by the photo are
     * collected. The loop drains the main looper every 10 ms for up to 10 seconds. On a timeout,
     * the last result may still be loading; if nothing was emitted at all, `last()` throws.
     */
    private fun lastResult(photo: Bitmap?): ItemLoadResult.HdrLoadResult {
        val hdrFilterLoader = HdrFilterLoader(RuntimeEnvironment.getApplication())
        val results = mutableListOf<ItemLoadResult.HdrLoadResult>()
        val disposable = AssetItemLoader(hdrFilterLoader).loadItem(item).subscribe { results += it }
        hdrFilterLoader.saveMaskBitmap(photo, "d1")
        val end = System.currentTimeMillis() + 10_000
        while (results.none { !it.isLoading() } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        disposable.dispose()
        hdrFilterLoader.release()
        return results.last()
    }

    @Test
    fun photoGivesTheLightedCopyAndItsMask() {
        val photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

        val result = lastResult(photo)

        val success = result.hdrResult as HdrResult.Success
        assertEquals(item, result.getItemDataModel())
        // The result is a separate bitmap, and the photo still reads GRAY, so the light is applied
        // to a copy, not to the photo in place.
        assertNotSame(photo, success.bitmap)
        assertEquals(Color.GRAY, photo.getPixel(5, 5))
        assertTrue(success.maskFilePath.endsWith("mask_duo_tone/d1.png"))
    }

    @Test
    fun noPhotoIsAFailure() {
        // With no photo to mask, the final result is a Failure rather than an endless loading
        // state.
        assertTrue(lastResult(null).hdrResult is HdrResult.Failure)
    }

    @Test
    fun onlyAFailedLoadReportsAnError() {
        val photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

        // `isError` is false for a successful load and true for a failed one.
        assertFalse(lastResult(photo).isError())
        assertTrue(lastResult(null).isError())
    }
}
