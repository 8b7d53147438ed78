/*
 * Loads one remote background against a local market backend server and checks the combined
 * result. DownloadableBackgroundLoader is subscribed through a TestObserver before segmentation of
 * a 40x40 photo starts. Its image goes through a BackgroundsDataDownloader into a file box.
 * Main-thread scheduling is trampolined for the test and reset afterwards.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Color
import backgrounddata.BackgroundsDataDownloader
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.segmentationuilib.views.background.backgroundloader.DownloadableBackgroundLoader
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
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

/** Background: a remote background is ready once its image is in the file box and the segmentation stand-in has cut the photo out. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class DownloadableBackgroundLoadTest {

    @Before
    fun setUp() {
        // AndroidSchedulers.mainThread work runs synchronously, so results arrive without anyone
        // running the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
    }

    @Test
    fun remoteBackgroundIsReadyWithItsImageAndTheCutOut() {
        // Stopped in finally, even when an assertion fails.
        val server = MarketBackendServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            // A black 40x40 photo with a 16x24 yellow block (x 12 to 27, y 8 to 31).
            val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLACK)
                for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
            }
            val segmentationLoader = SegmentationLoader(app)
            val fileBox = FileCacheFactory.create(app, FileBoxConfig.createDefault())
            // The background's image URL points at the local server.
            val item = BackgroundItem(backgroundId = "bg_1", backgroundUrl = "${server.baseUrl}/stickerkeyboard/v2/images/animals_cover.png")
            // Subscribed before segmentation starts; test() records each state that is no longer
            // in progress.
            val results = DownloadableBackgroundLoader(segmentationLoader, BackgroundsDataDownloader(fileBox))
                .loadBackground(item)
                .filter { !it.isInProgress }
                .test()

            segmentationLoader.startSegmentation(photo, "background_photo")
            // Busy-waits up to 15 s for one result. With none, first() below throws
            // NoSuchElementException.
            results.awaitCount(1, {}, 15_000)

            val result = results.values().first()
            assertTrue(result.isCompleted)
            assertEquals("bg_1", result.backgroundItem.backgroundId)
            // single() fails unless exactly one file came back for the one URL, and that file must
            // not be empty.
            val image = (result.fileBoxMultiResponse as FileBoxMultiResponse.Success).data.single()
            assertTrue(File(image.record.originalFilePath).length() > 0)
        } finally {
            server.stop()
        }
    }
}
