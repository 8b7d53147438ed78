/*
 * Loads the drip list through DripDataLoader on a ZalvevexRepository backed by a file box, Gson
 * and the local backend server. It then loads one backend drip through DripLoadCombiner, which
 * joins the photo's segmentation with the drip's file download. setUp swaps RxAndroid's
 * main-thread scheduler for the trampoline so the streams can be read with blockingFirst; tearDown
 * undoes this and stops the server.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.graphics.Color
import app.result2.Resource
import app.vellevo.Zalvevex
import app.zalvevex.ZalvevexRepository
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadCombiner
import com.elvalia.imagedriplib.view.drip.model.DripDataWrapper
import com.elvalia.imagedriplib.view.drip.zalvevex.DripDataLoader
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItemType
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.google.gson.Gson
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import drip.files.DripFileLoader
import net.elvalia.marketlibrary.backend.MarketBackendServer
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
import java.util.concurrent.TimeUnit

/**
 * Drip: the drip list joins the bundled drips and the backend's (bundled first; the row's ends
 * marked), and a backend drip is ready once its files are in the file box and the segmentation
 * stand-in has cut the photo out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class DripDataLoadTest {

    private lateinit var server: MarketBackendServer
    private lateinit var fileBox: FileBox

    @Before
    fun setUp() {
        // blockingFirst blocks the test thread, which is the thread Robolectric's main looper runs
        // on. With the trampoline, work sent to the main thread runs at once on the calling thread
        // rather than being queued on a looper nobody pumps.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = MarketBackendServer().start()
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // The backend drip's URLs are built from this base, which the shadowUrl assert relies on.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        // Each test gets a new file box; the second test gives the same instance to both the list
        // load and the drip file download.
        fileBox = FileCacheFactory.create(app, FileBoxConfig.createDefault())
    }

    @After
    fun tearDown() {
        server.stop()
        RxAndroidPlugins.reset()
    }

    /**
     * Skips loading emissions and takes the first success or error. The 15-second timeout turns a
     * stalled stream into a TimeoutException instead of blocking forever.
     */
    private fun dripList(): Resource<DripDataWrapper> =
        DripDataLoader(Zalvevex(ZalvevexRepository(RuntimeEnvironment.getApplication(), fileBox, Gson())))
            .loadDripData()
            .filter { !it.isLoading() }
            .timeout(15, TimeUnit.SECONDS)
            .blockingFirst()

    @Test
    fun bundledAndBackendDripsMakeTheList() {
        val result = dripList()

        assertTrue(result.isSuccess())
        val drips = result.data!!.dripDataModelList.map { it.drip }
        // The two bundled drips come first, then the one from the backend; three items give START,
        // CENTER and END.
        assertEquals(listOf("drip_asset_1", "drip_asset_2", "drip_remote_1"), drips.map { it.dripId })
        assertEquals(listOf(Origin.ASSET, Origin.ASSET, Origin.REMOTE), drips.map { it.origin })
        assertEquals(listOf(DripItemType.START, DripItemType.CENTER, DripItemType.END), drips.map { it.itemType })
        assertEquals("${server.baseUrl}/drip_mask_v3/drip_remote_1_shadow.png", drips[2].shadowUrl)
    }

    @Test
    fun backendDripIsReadyWithItsFilesAndTheCutOut() {
        // single() throws unless the list holds exactly one backend drip.
        val remoteDrip = dripList().data!!.dripDataModelList.single { it.origin == Origin.REMOTE }.drip
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLACK)
            for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
        }
        val segmentationLoader = SegmentationLoader(RuntimeEnvironment.getApplication())
        // Segmentation starts before the combiner is built. The combiner gets this same loader, so
        // the cut-out it waits on is this photo's.
        segmentationLoader.startSegmentation(photo, "drip_remote_photo")

        // Skips in-progress emissions. Complete means both the download and the cut-out have
        // finished, and either failing would fail the result.
        val result = DripLoadCombiner(segmentationLoader, DripFileLoader(fileBox))
            .loadCombinedDrip(remoteDrip)
            .filter { !it.isInProgress() }
            .timeout(15, TimeUnit.SECONDS)
            .blockingFirst()

        assertTrue(result.isComplete())
        assertEquals("drip_remote_1", result.getDripItem().dripId)
    }
}
