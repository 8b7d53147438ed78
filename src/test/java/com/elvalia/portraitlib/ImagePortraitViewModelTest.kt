/*
 * Builds the portrait view model over a running segmentation and a saved state naming
 * portrait_asset_2 with the overlay type, then watches two LiveData streams. selectionStates
 * reports which position is selected and whether it counts as a user pick. selectionChanges hands
 * on the picked item together with its load result. The test runs the main looper itself until the
 * hand-on for the saved portrait arrives, then checks both streams.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import selectionevent.PortraitItemSelectedEvent
import selectionevent.SelectedPortraitItemChangedEvent

/** Portrait list: a saved portrait is picked again when the list arrives, and handed on once the photo's cut-out is ready. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ImagePortraitViewModelTest {

    @Test
    fun savedPortraitIsPickedAgainAndHandedOnWhenItsCutOutIsReady() {
        val app = RuntimeEnvironment.getApplication()
        // A 40x40 black photo with a yellow block 16 wide (x 12 to 27) and 24 tall (y 8 to 31), so
        // the segmentation has a shape on a plain ground.
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLACK)
            for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
        }
        val segmentationLoader = SegmentationLoader(app)
        // Segmentation starts before the view model exists, and the view model gets the same
        // loader, so the cut-out it waits for comes from this call.
        segmentationLoader.startSegmentation(photo, "portrait_view_model_photo")
        val savedState = ImagePortraitEditFragmentSavedState("portrait_asset_2", PortraitSegmentationType.PORTRAIT_OVERLAY, null)

        val viewModel = ImagePortraitViewModel(segmentationLoader, savedState, app)
        var selection: SelectedPortraitItemChangedEvent? = null
        var picked: PortraitItemSelectedEvent? = null
        // observeForever keeps both LiveData active without a lifecycle owner; each observer keeps
        // only the latest value it was sent.
        viewModel.selectionStates.observeForever { selection = it }
        viewModel.selectionChanges.observeForever { picked = it }

        // Polls for up to 15 seconds. Each pass runs the main looper's queued work, then sleeps 20
        // ms so background loading can post more. The loop ends quietly on timeout, so a late
        // result shows up as a null or a failed assertion below.
        val deadline = System.currentTimeMillis() + 15_000
        while (picked?.portraitItemViewState?.portraitDataModel?.portrait?.portraitId != "portrait_asset_2" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(2, selection!!.lastSelected)
        // isFromUser is true even though nothing was tapped, so restoring the saved pick is
        // reported as a user selection.
        assertTrue(selection!!.isFromUser)
        assertEquals("portrait_asset_2", picked!!.portraitItemViewState.portraitDataModel.portrait.portraitId)
        // The hand-on must wait for loading: the item's load result has to be complete, not merely
        // present.
        assertTrue(picked!!.portraitItemViewState.portraitLoadResult!!.isCompleted)
    }
}
