/*
 * Starts segmentation of a 40 by 50 gray photo in a segmentation view model, with the CDN base URL
 * pointed at the local server. A poster item view model is then built on that model's segmentation
 * and GPU image loaders. The main looper is pumped until a selected item appears. The test then
 * checks that one poster is listed and position 0 is selected, and that the picked poster_local_1
 * carries a successful load result whose filtered bitmap is the photo itself.
 */
package com.elvalia.imageposterlib

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import com.elvalia.imageposterlib.ui.PosterItemViewModel
import com.elvalia.imageposterlib.ui.SegmentationViewModel
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import poster.ImageItemViewState

/**
 * The poster list of the poster screen: the bundled and the backend's lists arrive, the first
 * poster is picked by itself, and once the photo's mask and the poster's filter are ready the
 * picked poster is announced with its load result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class PosterItemViewModelTest {
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun firstPosterIsPickedAndLoaded() {
        val app = RuntimeEnvironment.getApplication()
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The device configuration is set before either view model is created.
        shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl

        val photo = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        val segmentation = SegmentationViewModel(app)
        // Segmentation starts, under the id mask_test, before the poster view model exists.
        segmentation.processBitmap(photo, "mask_test")
        // The poster model is given the segmentation model's own loaders, so it sees this photo's
        // mask and filter; the third argument is null.
        val viewModel = PosterItemViewModel(segmentation.segmentationLoader, segmentation.gpuImageLoader, null, app)

        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 seconds; after a timeout the !! below fails on the missing value.
        while (viewModel.getItemSelectedLiveData().value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(1, viewModel.getViewStateLiveData().value!!.itemViewStateList.size)
        assertEquals(0, viewModel.getSelectionLiveData().value!!.newSelectedPosition)
        val picked = viewModel.getItemSelectedLiveData().value!!.itemViewState as ImageItemViewState
        assertEquals("poster_local_1", picked.dataModel.itemId)
        assertTrue(picked.isSelected)
        val result = picked.itemLoadResult!!
        assertTrue(result.isSuccess())
        assertEquals(photo, (result.gpuImageLoadResult as GpuImageLoadResult.Success).filterAppliedBitmap)
    }
}
