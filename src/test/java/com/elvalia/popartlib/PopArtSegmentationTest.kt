/*
 * Runs SegmentationLoader with ShadowOpenCVLib and ShadowMissingFileBitmapFactory installed and
 * reads its result subject through an RxJava test observer. A 40 by 40 white photo with a red 20
 * by 20 square gives an ALPHA_8 mask that is clear at (2, 2) and opaque at (20, 20). The mask is
 * written under the cache folder as the given key plus .png. A null photo gives a single Error.
 */
package com.elvalia.popartlib

import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.popartlib.segmentation.SegmentationLoader
import com.elvalia.popartlib.segmentation.SegmentationResult
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Pop art's segmentation: a photo the test makes is cut out by the segmentation stand-in, and its mask is saved under the caller's key. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class PopArtSegmentationTest {

    @Before
    fun setUp() {
        // Main-thread scheduling runs work at once on the calling thread, so results reach the
        // observer without idling a looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Resetting keeps the trampoline handler from leaking into other tests.
        RxAndroidPlugins.reset()
    }

    @Test
    fun photoIsSegmentedAndItsMaskSaved() {
        val context = RuntimeEnvironment.getApplication()
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.RED)
        }
        val loader = SegmentationLoader(context)
        // Progress values are filtered out so that single() below sees only the final result.
        val results = loader.resultSubjectObservable.filter { it !is SegmentationResult.Progress }.test()

        loader.startSegmentation(photo, "photo_key")
        // Waits up to 10 seconds for one value; the empty lambda is the wait-strategy argument.
        results.awaitCount(1, {}, 10_000)

        val success = results.values().single() as SegmentationResult.Success
        val mask = success.maskBitmap!!
        assertEquals(Bitmap.Config.ALPHA_8, mask.config)
        assertEquals(0, Color.alpha(mask.getPixel(2, 2)))
        assertEquals(255, Color.alpha(mask.getPixel(20, 20)))
        // The mask path is the cache folder, then mask_pop_art, then the key passed to
        // startSegmentation with .png appended.
        assertEquals(File(context.cacheDir, "mask_pop_art/photo_key.png").path, success.maskFilePath)
        assertTrue(File(success.maskFilePath).length() > 0)
    }

    @Test
    fun noPhotoGivesAnError() {
        val loader = SegmentationLoader(RuntimeEnvironment.getApplication())
        // The stream is not filtered here, so single() below also requires that no Progress came
        // before the Error.
        val results = loader.resultSubjectObservable.test()

        loader.startSegmentation(null, "none")
        results.awaitCount(1, {}, 10_000)

        assertTrue(results.values().single() is SegmentationResult.Error)
    }
}
