/*
 * Subscribes to AssetDripLoader for one drip item before any segmentation exists, then starts
 * segmentation on a drawn test photo and waits for the loader's first result that is no longer in
 * progress. The shadows listed in Config take the place of the image library and the bitmap
 * factory, so the whole path runs on the JVM. Rx main-thread work is redirected to the trampoline
 * so it runs on the calling thread.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.graphics.Color
import com.elvalia.imagedriplib.view.drip.driploader.AssetDripLoader
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Drip: a drip from the assets is ready once the segmentation stand-in has cut the test photo out; the mask is kept for the next run. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class AssetDripLoadTest {

    @Before
    fun setUp() {
        // The trampoline runs scheduled work on the current thread, so observing on the main
        // thread needs no running looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Resetting restores the default scheduler handler for later tests in the process.
        RxAndroidPlugins.reset()
    }

    @Test
    fun assetDripCompletesWithTheCutOut() {
        // A 40 by 40 black frame with a 16 by 24 yellow block (x 12 to 27, y 8 to 31) gives
        // segmentation a plain subject to cut out.
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLACK)
            for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
        }
        val segmentationLoader = SegmentationLoader(RuntimeEnvironment.getApplication())
        // Progress emissions are filtered out, so the test observer sees only the finished or
        // failed result.
        val results = AssetDripLoader(segmentationLoader).loadDrip(DripItem(dripId = "drip_1"))
            .filter { !it.isInProgress() }
            .test()

        // Segmentation starts after the subscription, so the loader is already waiting for its
        // result.
        segmentationLoader.startSegmentation(photo, "drip_photo")
        // Waits up to 10 s for one value; the empty lambda is the strategy run between checks.
        results.awaitCount(1, {}, 10_000)

        // single() requires exactly one non-progress result.
        val result = results.values().single()
        assertEquals("drip_1", result.getDripItem().dripId)
        assertTrue(result.isComplete())
        val success = result.getSegmentationResult() as SegmentationResult.Success
        // A non-empty mask file on disk is what a later run can reuse.
        assertTrue(File(success.maskFilePath).length() > 0)
    }
}
