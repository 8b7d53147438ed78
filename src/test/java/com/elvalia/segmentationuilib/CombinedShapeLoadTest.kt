/*
 * Loads a two-layer spiral shape against a local market backend server. CombinedShapeLoader is
 * subscribed first through a TestObserver and segmentation is started afterwards, so the loader is
 * already listening when the cut-out begins. The test waits for the first non-progress result. It
 * checks that the result is complete and that the file box holds both layer images. Around each
 * test the main-thread scheduler is replaced by trampoline.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Color
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.spiral.shapeloader.CombinedShapeLoader
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Layer
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import ml.ShapesDataDownloader
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Spiral: a remote shape is ready once its layer images are in the file box, in the shape's layer order, and the photo is cut out. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class CombinedShapeLoadTest {

    @Before
    fun setUp() {
        // Main-thread work runs at once on the calling thread, so results arrive without the
        // looper running; tearDown's reset restores the default.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
    }

    @Test
    fun remoteShapeIsReadyWithItsLayersAndTheCutOut() {
        val server = MarketBackendServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
                // A 40x40 white photo with a 20x20 blue square (x and y 10 to 29).
                eraseColor(Color.WHITE)
                for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.BLUE)
            }
            val back = "${server.baseUrl}/stickerkeyboard/v2/images/animals_cover.png"
            val front = "${server.baseUrl}/stickerkeyboard/v2/images/cat.png"
            // The back layer has index -1 and the front layer 1, and the list holds them back then
            // front.
            val shape = Shape(shapeId = "spiral_remote", layers = mutableListOf(Layer(-1, back), Layer(1, front)))
            val segmentationLoader = SegmentationLoader(app)
            val fileBox = FileCacheFactory.create(app, FileBoxConfig.createDefault())
            // test() subscribes right away and records every emission that passes the filter;
            // progress states are dropped.
            val results = CombinedShapeLoader(segmentationLoader, ShapesDataDownloader(fileBox))
                .loadShape(shape)
                .filter { !it.isInProgress }
                .test()

            // Segmentation starts only after the loader has subscribed.
            segmentationLoader.startSegmentation(photo, "spiral_remote_photo")
            // Waits up to 15 s for one value. The empty Runnable is the wait strategy, so it polls
            // without pausing. On timeout values() is empty, and first() below throws
            // NoSuchElementException.
            results.awaitCount(1, {}, 15_000)

            val result = results.values().first() as ShapeLoadResult.CombinedLoadResult
            assertTrue(result.isCompleted)
            val layers = (result.fileBoxMultiResponse as FileBoxMultiResponse.Success).data
            // Each cached record maps back to its URL: the back image first, then the front.
            assertEquals(listOf(back, front), layers.map { it.record.url })
        } finally {
            server.stop()
        }
    }
}
