/*
 * Drives SegmentationLoader with a bitmap and the key photo1, collecting everything its
 * resultStream emits. lastResult subscribes before calling startSegmentation. It then idles the
 * main looper until a result that is not Progress arrives or ten seconds pass, disposes the loader
 * and returns the last result. A 40x40 bitmap must give a Success whose mask file is
 * cacheDir/mask_duo_tone/photo1.png. A null bitmap must give a Failure holding an
 * IllegalArgumentException.
 */
package com.elvalia.duotonelib

import android.graphics.Bitmap
import android.os.Looper
import com.elvalia.duotonelib.segmentation.SegmentationLoader
import com.elvalia.duotonelib.segmentation.SegmentationResult
import com.elvalia.opencvlib.ShadowOpenCVLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The duotone screen's person mask: made on a worker thread, kept as a file per key, reported on main. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class SegmentationLoaderTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun lastResult(loader: SegmentationLoader, bitmap: Bitmap?): SegmentationResult {
        val results = mutableListOf<SegmentationResult>()
        // The stream is subscribed before startSegmentation, so no result emitted after the start
        // is missed.
        loader.resultStream.subscribe { results += it }
        loader.startSegmentation(bitmap, "photo1")
        val end = System.currentTimeMillis() + 10_000
        // Progress results are intermediate. The loop waits for a Success or a Failure, with a cap
        // of 10 000 ms.
        while (results.none { it !is SegmentationResult.Progress } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        loader.dispose()
        return results.last()
    }

    @Test
    fun photoGivesItsMaskUnderTheKey() {
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)

        val result = lastResult(SegmentationLoader(context), photo) as SegmentationResult.Success

        val maskFile = File(context.cacheDir, "mask_duo_tone/photo1.png")
        assertEquals(maskFile.path, result.maskFilePath)
        // The original bitmap comes back in the result and is compared with the photo that was
        // passed in.
        assertEquals(photo, result.originalBitmap)
        assertTrue(result.maskBitmap != null)
    }

    @Test
    fun noPhotoIsAFailure() {
        val result = lastResult(SegmentationLoader(context), null)
        // A null bitmap does not throw from startSegmentation. It is reported through the stream
        // as a Failure.
        assertTrue((result as SegmentationResult.Failure).error is IllegalArgumentException)
    }
}
