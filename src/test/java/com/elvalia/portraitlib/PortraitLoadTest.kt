/*
 * Loads one remote portrait end to end against a local market backend server. Segmentation starts
 * on a 40x40 photo first. PortraitLoader then combines that cut-out with the portrait image, which
 * a PortraitDataDownloader fetches into a file box. Progress states are filtered out and the first
 * finished result is awaited under a timeout. The main-thread scheduler is swapped for trampoline
 * around each test.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.graphics.Color
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import downloader.PortraitDataDownloader
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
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
import java.io.File
import java.util.concurrent.TimeUnit

/** Portrait: a remote portrait is ready once its image is in the file box and the segmentation stand-in has cut the photo out. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class PortraitLoadTest {

    @Before
    fun setUp() {
        // Work observed on AndroidSchedulers.mainThread runs at once on the emitting thread, so
        // blockingFirst can finish without anyone running the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Restores the default main-thread scheduler for later tests.
        RxAndroidPlugins.reset()
    }

    @Test
    fun remotePortraitIsReadyWithItsImageAndTheCutOut() {
        // The server is stopped in finally, so it is released even when an assertion fails.
        val server = MarketBackendServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLACK)
                for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
            }
            val segmentationLoader = SegmentationLoader(app)
            // Started before the loader subscribes; the combined result needs this cut-out.
            segmentationLoader.startSegmentation(photo, "portrait_photo")
            val fileBox = FileCacheFactory.create(app, FileBoxConfig.createDefault())
            // The portrait image URL points at the local server.
            val item = PortraitItem(portraitId = "portrait_1", portraitUrl = "${server.baseUrl}/stickerkeyboard/v2/images/cat.png")

            // filter drops in-progress states. timeout turns a hang into a TimeoutException after
            // 15 s. The cast fails if the first finished state is not a CombinedResult.
            val result = PortraitLoader(segmentationLoader, PortraitDataDownloader(fileBox))
                .loadPortrait(item)
                .filter { !it.isInProgress }
                .timeout(15, TimeUnit.SECONDS)
                .blockingFirst() as PortraitLoadResult.CombinedResult

            assertTrue(result.isCompleted)
            assertEquals("portrait_1", result.portraitItem.portraitId)
            // single() requires exactly one cached image for the one portrait URL, and its
            // original file must not be empty.
            val image = (result.fileBoxMultiResponse as FileBoxMultiResponse.Success).data.single()
            assertTrue(File(image.record.originalFilePath).length() > 0)
        } finally {
            server.stop()
        }
    }
}
