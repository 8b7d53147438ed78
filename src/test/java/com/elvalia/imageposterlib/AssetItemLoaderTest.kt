/*
 * Runs the asset item loader on a real segmentation loader and GPU image loader and gathers what
 * it emits. The helper subscribes first, then hands the photo to the GPU loader and starts
 * segmentation. It pumps the main looper until a result is no longer running or ten seconds pass.
 * The tests check that final result for a poster with an empty lut path and for a missing photo.
 */
package com.elvalia.imageposterlib

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.os.Looper
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import com.elvalia.imageposterlib.itemloader.AssetItemLoader
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import com.elvalia.imageposterlib.zalvevex.BaseData
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.zalvevex.BlendMode
import com.elvalia.imageposterlib.zalvevex.ImageData
import com.elvalia.opencvlib.ShadowOpenCVLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A poster from the assets: the photo's mask and the poster's filter result together make one item result. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class AssetItemLoaderTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so the device configuration is in place before any loader is built.
     */
    @Before
    fun openGlEs2() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
    }

    /**
     * A free asset poster with id p1 whose lut path is the only thing the tests change; the other
     * data fields are null or empty.
     */
    private fun poster(lut: String?) = BaseItem(
        "p1", "icons/p1.png", AvailableType.FREE,
        BaseData(lut, null, ImageData("bg.jpg", BlendMode.NORMAL), emptyList(), null),
        Origin.ASSET
    )

    private fun results(sourceBitmap: Bitmap?, item: BaseItem): List<ItemLoadResult> {
        val segmentationLoader = SegmentationLoader(context)
        val gpuImageLoader = GPUImageLoader(context)
        val results = mutableListOf<ItemLoadResult>()
        // Subscribing before the inputs below are set lets the results they trigger reach the
        // list.
        val disposable = AssetItemLoader(segmentationLoader, gpuImageLoader).loadItem(item).subscribe { results += it }
        gpuImageLoader.setSourceBitmap(sourceBitmap)
        // Segmentation needs a bitmap, so without a photo an 8 by 8 blank one is used, while the
        // GPU loader still gets null.
        segmentationLoader.startSegmentation(sourceBitmap ?: Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "p1")
        val end = System.currentTimeMillis() + 10_000
        // Stops at the first result that reports it is not running; on timeout the list may hold
        // only running results, and the tests read the last one.
        while (results.none { !it.isRunning() } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Disposing ends the subscription, so nothing is added after the list is returned.
        disposable.dispose()
        return results
    }

    @Test
    fun posterWithoutFilterFilesIsThePhotoItselfWithItsMask() {
        val photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)

        val result = results(photo, poster(lut = "")).last()

        assertTrue(result.isSuccess())
        assertEquals(100f, result.getProgress())
        assertEquals(photo, (result.gpuImageLoadResult as GpuImageLoadResult.Success).filterAppliedBitmap)
    }

    @Test
    fun noPhotoIsAnErrorOfTheFilterStep() {
        val result = results(null, poster(lut = "lut/p1.png")).last()

        assertTrue(result.isError())
        assertTrue(result.gpuImageLoadResult is GpuImageLoadResult.Error)
    }
}
