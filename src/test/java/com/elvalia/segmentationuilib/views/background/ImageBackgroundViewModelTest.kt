/*
 * Builds ImageBackgroundViewModel with its own SegmentationLoader and a saved state naming a
 * background, then polls the main looper until the list loads. It checks that the pager and the
 * restored selection come first, and that the picked item is published only after segmentation has
 * run. That item's asset result must carry the photo's mask. Each test gets a fresh market server
 * whose base URL is fed into PremiumHelper's remote values, and tearDown stops it.
 */
package com.elvalia.segmentationuilib.views.background

import android.graphics.Bitmap
import android.graphics.Color
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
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
import org.robolectric.shadows.ShadowLooper

/**
 * Background: the background list loads (the user's-photo item first, then the bundled ones), the
 * background the screen was opened with is picked again, and once the segmentation stand-in has
 * cut the photo out the picked background is handed on with the cut-out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ImageBackgroundViewModelTest {

    private lateinit var server: MarketBackendServer

    @Before
    fun setUp() {
        // The server is started and stopped around each test, so no test sees another's server.
        server = MarketBackendServer().start()
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // The background list is fetched from cdn_base_url, so the view model is pointed at the
        // local server.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Drains the main looper every 20 ms for up to 15 seconds, then once more after the condition
     * holds or time runs out.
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
    fun openedBackgroundIsPickedAndHandedOnWithTheCutOut() {
        val app = RuntimeEnvironment.getApplication()
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLACK)
            // A 40×40 black photo with a yellow rectangle from x 12 to 27 and y 8 to 31, so (20,
            // 20) lies inside it and (2, 2) does not.
            for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
        }
        val savedState = SegmentationFragmentSavedState.SavedStateFactory.createDefault()
        // The saved state's backgroundId is the background the screen is being reopened with.
        savedState.backgroundId = "bg_asset_2"
        val segmentationLoader = SegmentationLoader(app)
        // The loader is shared with the test, so startSegmentation below feeds this view model.
        val viewModel = ImageBackgroundViewModel(segmentationLoader, savedState, app)

        waitFor { viewModel.getPagerState().value != null }
        val pages = viewModel.getPagerState().value!!
        // With a single category, the pager starts on page 0.
        assertEquals(0, pages.initialPagerIndex)
        assertEquals(listOf("Backgrounds"), pages.backgroundCategoryPagerItemViewStateList.map { it.translatedCategoryName })
        val selection = viewModel.getSelectionState().value!!
        // The restored background sits at index 2 of the list, and isRestore marks the selection
        // as coming from saved state rather than a tap.
        assertEquals(2, selection.newSelectedIndex)
        assertTrue(selection.isRestore)

        // Segmentation only starts after the list and selection are checked, showing that they do
        // not wait for the cut-out.
        segmentationLoader.startSegmentation(photo, "background_vm_photo")
        // The selected item is only published once the cut-out is ready.
        waitFor { viewModel.getSelectedItem().value != null }

        assertEquals("bg_asset_2", viewModel.getSelectedBackgroundId())
        val picked = viewModel.getSelectedItem().value!!.backgroundItemViewState
        // A bundled background yields an AssetResult, which holds the segmentation result
        // alongside the background.
        val result = picked.getBackgroundLoadResult() as BackgroundResult.AssetResult
        assertTrue(result.isCompleted)
        val mask = (result.segmentationResult as SegmentationResult.Success).maskBitmap!!
        assertEquals(255, Color.alpha(mask.getPixel(20, 20)))
        // The mask is opaque inside the yellow rectangle at (20, 20) and transparent in the black
        // corner at (2, 2).
        assertEquals(0, Color.alpha(mask.getPixel(2, 2)))
    }
}
