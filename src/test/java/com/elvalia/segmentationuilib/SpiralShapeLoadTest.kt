/*
 * Loads a bundled spiral shape through AssetShapeLoader, which waits on the SegmentationLoader it
 * is given until the photo is cut out, and checks the single finished result. Progress emissions
 * are filtered away, so the test expects exactly one value carrying the shape id, completion at
 * 100 and the mask.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Color
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.shapeloader.AssetShapeLoader
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Spiral: a shape from the assets waits only for the photo's cut-out, which the segmentation stand-in makes; the result carries the shape and the mask. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class SpiralShapeLoadTest {

    @Before
    fun setUp() {
        // Main-thread scheduling is replaced by the trampoline, so work handed to the main thread
        // runs at once on the test thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Puts the default schedulers back so the override does not leak into other tests.
        RxAndroidPlugins.reset()
    }

    @Test
    fun assetShapeCompletesWithTheCutOut() {
        // A 40×40 white photo with a blue square from 10 to 29 on both axes; (20, 20) falls inside
        // it.
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.BLUE)
        }
        val segmentationLoader = SegmentationLoader(RuntimeEnvironment.getApplication())
        // The shape is requested before segmentation starts, so the loader is already waiting when
        // the mask arrives.
        val results = AssetShapeLoader(segmentationLoader).loadShape(Shape(shapeId = "spiral_1"))
            .filter { !it.isInProgress }
            .test()

        segmentationLoader.startSegmentation(photo, "spiral_photo")
        // Waits up to 10 000 ms for the first finished result.
        results.awaitCount(1, {}, 10_000)

        // single() fails if more than one finished result was emitted.
        val result = results.values().single() as ShapeLoadResult.SegmentationLoadResult
        assertEquals("spiral_1", result.resultShape.shapeId)
        assertTrue(result.isCompleted)
        // A completed load reports progress as 100.
        assertEquals(100f, result.progress, 0f)
        val mask = (result.segmentation as SegmentationResult.Success).maskBitmap!!
        // The mask is opaque at the centre of the blue square.
        assertEquals(255, Color.alpha(mask.getPixel(20, 20)))
    }
}
