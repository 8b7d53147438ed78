/*
 * Runs ImageSpiralViewModel under Robolectric with the OpenCV shadows, from loading category 1 to
 * delivering a picked shape with its mask. The view model receives a SegmentationLoader in its
 * constructor. The test later starts segmentation on that same loader object and waits for
 * selectedShape to be set. setUp points the cdn_base_url remote value at a local
 * MarketBackendServer for each test, and tearDown stops it.
 */
package com.elvalia.segmentationuilib.views.spiral

import android.graphics.Bitmap
import android.graphics.Color
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Spiral: the bundled spiral list shows, a picked shape is highlighted, and once the segmentation
 * stand-in has cut the photo out the picked shape is handed on with the cut-out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ImageSpiralViewModelTest {

    private lateinit var server: MarketBackendServer

    @Before
    fun setUp() {
        server = MarketBackendServer().start()
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Polls for up to 15 seconds, idling the main looper with 20 ms sleeps. On timeout it returns
     * quietly, and the following !! or assertion fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pickedSpiralIsHandedOnWithTheCutOut() {
        val app = RuntimeEnvironment.getApplication()
        // A 40 by 40 white bitmap with a blue square over x and y 10 through 29, so (20, 20) lies
        // inside the square and (2, 2) lies in the white border.
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.BLUE)
        }
        val segmentationLoader = SegmentationLoader(app)
        val viewModel = ImageSpiralViewModel(
            segmentationLoader,
            SegmentationFragmentSavedState.SavedStateFactory.createDefault(),
            app
        )

        waitFor { viewModel.getCategoryItems(1) != null }
        val items = viewModel.getCategoryItems(1)!!
        // The bundled list must hold exactly these two ids, in this order.
        assertEquals(listOf("spiral_asset_1", "spiral_asset_2"), items.map { (it.shapeDataModel.a as Shape).shapeId })

        // Clicking items[1] must make 1 the newSelectedIndex and set isSelected on that item only.
        viewModel.onSpiralItemClicked(1, 1, items[1], true)
        assertEquals(1, viewModel.shapeSelection.value!!.newSelectedIndex)
        assertEquals(listOf(false, true), items.map { it.isSelected })

        segmentationLoader.startSegmentation(photo, "spiral_vm_photo")
        waitFor { viewModel.selectedShape.value != null }

        val picked = viewModel.selectedShape.value
        assertNotNull(picked)
        assertEquals("spiral_asset_2", viewModel.getSelectedShapeId())
        // The mask must be opaque inside the square (alpha 255 at (20, 20)) and transparent in the
        // border (alpha 0 at (2, 2)).
        val mask = (picked!!.spiralItemViewState.shapeLoadResult!!.segmentation as SegmentationResult.Success).maskBitmap!!
        assertEquals(255, Color.alpha(mask.getPixel(20, 20)))
        assertEquals(0, Color.alpha(mask.getPixel(2, 2)))
    }
}
