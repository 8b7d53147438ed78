/*
 * Covers two portrait hosts under Robolectric with ShadowOpenCVLib and
 * ShadowMissingFileBitmapFactory installed. ImagePortraitFragment gets a 60 by 80 photo and is
 * added to a themed AppCompatActivity. Its child edit fragment is reached through the PortraitEdit
 * tag and its data binding, and the tests then pick row 1 and check what onClose and
 * onActionSelectedCallbackListener receive. PortraitFragment is given sourceBitmap directly, and
 * its crop screen is driven to show that a cropped photo is segmented again. The EventBox and
 * Picasso singletons are set up after each activity starts.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PortraitBinding
import app.keys.CropFragment
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.squareup.picasso.Picasso
import eventsender.UserPropertyProvider
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import portraitlist.PortraitItemAdapter

/**
 * The portrait job as the editor runs it: a photo in, a portrait picked, apply hands the result to
 * `onClose`; and the other portrait host, PortraitFragment, which no activity names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ImagePortraitFragmentTest {

    /**
     * Unlike an asserting wait, this returns quietly after 15 seconds of 20 ms polls, so each
     * caller checks the outcome itself. The last idle flushes work that was posted as the
     * condition became true.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens on PORTRAIT_OVERLAY, with overlay and colour as the two tabs, and JUnit builds a new
     * instance of it for every test.
     */
    private val fragment = ImagePortraitFragment.createInstance(
        PortraitSegmentationType.PORTRAIT_OVERLAY,
        PortraitSegmentationTabConfig(listOf(PortraitSegmentationType.PORTRAIT_OVERLAY, PortraitSegmentationType.PORTRAIT_COLOR))
    )
    private lateinit var binding: PortraitBinding
    private lateinit var list: RecyclerView

    /**
     * A black 60 by 80 photo with a yellow block over x 20..39 and y 20..59.
     */
    private val photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.BLACK)
        for (x in 20 until 40) for (y in 20 until 60) setPixel(x, y, Color.YELLOW)
    }

    private fun <T : FragmentActivity> startActivity(type: Class<T>): T {
        val activityController = Robolectric.buildActivity(type)
        // The Material theme is set before setup(), while the activity is still uncreated.
        activityController.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = activityController.setup().get()
        // The Application sets up the event box (the screen logs picks and saves) and Picasso (the list's icons).
        EventBox.initialize(
            EventSenderImpl(
                activity.application, arrayListOf(EventProvider(EventProvider.Config.Default())),
                ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)
            )
        )
        // Picasso accepts one singleton per process, and a later call throws
        // IllegalStateException, which is ignored here.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(activity.application).build())
        } catch (alreadySet: IllegalStateException) {
        }
        return activity
    }

    /** Opens the screen on a photo (a yellow figure on black) as the editor does, and waits for the list and the cut-out. */
    private fun openScreen() {
        val activity = startActivity(AppCompatActivity::class.java)
        // The bitmap is handed over before the fragment is added, so it is already set when the
        // screen is created.
        fragment.setBitmap(photo)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val editFragment = fragment.childFragmentManager.findFragmentByTag("PortraitEdit") as ImagePortraitEditFragment
        // The edit fragment's binding is read from the view tag that data binding stores on its
        // root.
        binding = editFragment.requireView().getTag(androidx.databinding.library.R.id.dataBinding) as PortraitBinding
        list = (binding.controllerView.imagePortraitSelectionView.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        // The portraits are listed and the photo's cut-out is made.
        waitUntil { list.childCount >= 2 && binding.redoButton.visibility == View.VISIBLE }
    }

    private fun pickFirstPortrait() {
        // Row 1 is tapped; the wait ends once the selection state records it as lastSelected.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { binding.controllerView.imagePortraitSelectionView.getSelectedItemViewState()?.lastSelected == 1 }
        assertEquals(1, binding.controllerView.imagePortraitSelectionView.getSelectedItemViewState()!!.lastSelected)
    }

    @Test
    fun pickedPortraitIsAppliedAndTheResultHandedOn() {
        var result: PortraitFragmentResultData? = null
        var error: Throwable? = null
        fragment.onClose = { result = it }
        fragment.onEditResultCallback = { error = it }
        openScreen()

        pickFirstPortrait()
        // The slider layout serves as apply here; the wait ends on either callback, so an error
        // does not stall the test for long.
        binding.sliderLayout.performClick()
        waitUntil { result != null || error != null }

        val bitmap = result!!.bitmap
        assertNotNull(bitmap)
        // The photo is 60 by 80, yet the handed-on bitmap is 80 by 80.
        assertEquals(80, bitmap!!.width)
        assertEquals(80, bitmap.height)
    }

    /** Cancel tells the editor whether there is a pick to lose (true: it asks before discarding). */
    @Test
    fun cancelSaysWhetherAPortraitWasPicked() {
        val cancels = mutableListOf<Boolean>()
        fragment.onActionSelectedCallbackListener = { cancels += it }
        openScreen()

        // Cancel before any pick must report false.
        binding.undoButton.performClick()
        pickFirstPortrait()
        // The pick counts once its portrait has loaded (asynchronously, after the row is selected).
        waitUntil { binding.undoButton.performClick(); cancels.last() }

        assertEquals(listOf(false, true), listOf(cancels.first(), cancels.last()))
    }

    /**
     * The other host (a plain activity): the photo is cut out, a portrait with its own colour picked,
     * and the crop screen that the crop button opens hands the cropped photo back to the edit
     * screen, which cuts it out anew.
     */
    @Test
    fun otherHostsPickedColourAndCroppedPhotoReachItsEditScreen() {
        val host = PortraitFragment()
        host.sourceBitmap = photo
        startActivity(FragmentActivity::class.java).supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val editFragment = host.childFragmentManager.findFragmentByTag("PortraitEdit") as PortraitEditFragment
        val editBinding = editFragment.binding
        val portraits = (editBinding.controllerView.imagePortraitSelectionView.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        // At least three rows must be bound because row 2 is tapped next, and the cut-out must be
        // finished first.
        waitUntil { portraits.childCount >= 3 && editBinding.controllerState?.segmentationResult is SegmentationResult.Success }

        // The second bundled portrait brings its own colour, which the pick hands to the screen's model.
        portraits.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil { editFragment.portraitViewModel!!.selectedColor != null }
        val picked = (portraits.adapter as PortraitItemAdapter).items[2]
        assertEquals(picked.portraitDataModel.portrait.maskColor, editFragment.portraitViewModel!!.selectedColor)

        // The crop button opens the crop screen over the edit screen; its apply keeps a 40 x 40 frame.
        editBinding.undoButton.performClick()
        waitUntil { host.childFragmentManager.fragments.any { it is CropFragment } }
        val crop = host.childFragmentManager.fragments.single { it is CropFragment } as CropFragment
        // A crop rect from (10, 20) to (50, 60) is 40 by 40, so both the photo and its new mask
        // come back 40 wide.
        crop.binding.cropView.setCropRect(RectF(10f, 20f, 50f, 60f))
        // Clicking rotateButton closes the crop screen with the cropped photo, as the wait below
        // checks.
        crop.binding.rotateButton.performClick()
        waitUntil {
            host.childFragmentManager.fragments.none { it is CropFragment } &&
                editFragment.portraitViewModel!!.bitmap?.width == 40 &&
                editBinding.controllerState?.segmentationResult is SegmentationResult.Success
        }
        // The edit screen is shown again once the crop screen is gone.
        assertFalse(editFragment.isHidden)
        assertEquals(40, editFragment.portraitViewModel!!.bitmap!!.height)
        assertEquals(40, (editBinding.controllerState!!.segmentationResult as SegmentationResult.Success).maskBitmap!!.width)
    }
}
