/*
 * Drives the pop art screen through one full session and through a recreation, with
 * ShadowOpenCVLib and ShadowMissingFileBitmapFactory installed. The first test opens
 * CysaTixActivity from the home screen and waits for the segmentation. It then checks the filter
 * list and the picked filter, opens the mask editor, paints a stroke, applies it and saves. The
 * second test recreates the activity while the editor is open and checks that back and edit still
 * work. Every wait polls up to 500 times with 10 ms sleeps and looper idles, because segmentation
 * and filter loading finish off the main thread.
 */
package com.elvalia.popartlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.elvalia.maskeditlib.ui.view.MaskEditView
import com.elvalia.maskeditlib.ui.view.data.BrushType
import android.view.View
import app.hdr.mask.MaskResult
import com.elvalia.android_core.data.Status
import com.elvalia.collage_frame.openToolFromHome
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.popartlib.ui.CysaTixActivity
import eventsender.UserPropertyProvider
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The pop art screen opened from the home screen's Pop Art tile on a picked photo. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class CysaTixActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun photoIsSegmentedOnTheStandInAndShown() {
        // EventBox is set up in each test, because the screens log events and either test may run
        // alone.
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val file = File(app.cacheDir, "pop_art.png")
        // A white 40 by 40 photo with a red square covering 10..29 on both axes, so pixel (20, 20)
        // lies inside the figure and (5, 5) outside it.
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.RED)
        }
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The home screen's Pop Art tile asks where the photo comes from and opens the tool on it.
        val activity = openToolFromHome({ it.binding.frameView.frameOne }, file, CysaTixActivity::class.java)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.cysaTixFragmentContainer)
            as com.elvalia.popartlib.ui.PopArtFragment

        // The segmentation stand-in cuts out the photo off the main thread; the screen keeps it.
        var tries = 0
        while (fragment.maskEditLauncher == null && tries++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The cast fails the test if the wait ran out before a segmentation result arrived.
        val segmentation = fragment.maskEditLauncher as MaskResult.Success
        assertEquals(40, segmentation.sourceBitmap!!.width)
        // Full alpha at the square's centre shows that the mask covers the red figure.
        assertEquals(255, Color.alpha(segmentation.maskBitmap!!.getPixel(20, 20)))
        assertTrue(fragment.binding.selectedFilter.maskResult is MaskResult.Success)
        // With the mask ready the loading overlays are gone.
        assertEquals(View.GONE, fragment.binding.layoutFooter.visibility)

        // The filter list holds the bundled filters (the remote half has no address, so the
        // loaded result is an error carrying them); a picked one is the filter the cut-out is drawn in.
        val filters = fragment.binding.filterSelectionView
        // The counter is reset so this wait gets its own 500 tries.
        tries = 0
        while (filters.adapter.itemCount == 0 && tries++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("pop_art_screen", "pop_art_duo"), filters.adapter.items.map { it.filter.id })
        // The first is picked on load, and its row stays marked when the later result refills the list.
        assertEquals(listOf(true, false), filters.adapter.items.map { it.isSelected })
        assertEquals("pop_art_screen", fragment.binding.cysaTixView.filter!!.id)
        val rows = filters.binding.maskRecyclerView
        // The list is measured and laid out by hand at 1000 by 200, so view holders exist for the
        // click below.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 200)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("pop_art_duo", fragment.binding.cysaTixView.filter!!.id)

        // Edit opens the mask editor on the segmentation, in place of the pop art screen.
        fragment.binding.imageViewEdit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val maskEditor = activity.maskEditFragment!!
        assertTrue(maskEditor.isAdded)
        assertEquals(maskEditor, activity.supportFragmentManager.findFragmentById(R.id.cysaTixFragmentContainer))
        // Opening the editor records exactly one back stack entry.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        // A painted stroke, applied, comes back to the pop art screen, which draws the edited mask.
        val root = maskEditor.requireView()
        val maskEditView = root.findViewById<MaskEditView>(com.elvalia.maskeditlib.R.id.maskEditView)
        root.findViewById<View>(com.elvalia.maskeditlib.R.id.layoutPaintButton).performClick()
        // Down at (5, 5) and up at (30, 5) share the down time t, which gives one stroke 25 pixels
        // long along the top edge of the view.
        val t = SystemClock.uptimeMillis()
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 30f, 5f, 0))
        root.findViewById<View>(com.elvalia.maskeditlib.R.id.applyButton).performClick()
        tries = 0
        // Apply returns asynchronously, so the wait ends once the pop art fragment's view is
        // attached to the window again.
        while (fragment.view?.isAttachedToWindow != true && tries++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(activity.isFinishing)
        assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.cysaTixFragmentContainer))
        // The brush type recorded in the edit result is PAINT, the mode chosen before the stroke.
        assertEquals(BrushType.PAINT, fragment.maskEditResult!!.lastBrushType)

        // Back on the screen, save runs to its end (it no longer stays loading).
        fragment.binding.layoutApply.performClick()
        tries = 0
        // Save is polled until its resource leaves LOADING; the assertion below fails if it is
        // still loading after about five seconds.
        while (fragment.binding.viewState.resultResource?.status == Status.LOADING && tries++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotEquals(Status.LOADING, fragment.binding.viewState.resultResource!!.status)
    }

    @Test
    fun editorOpensAgainAfterARecreationWithTheEditorOpen() {
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val file = File(app.cacheDir, "pop_art_turn.png")
        file.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val controller = Robolectric.buildActivity(CysaTixActivity::class.java,
            CysaTixActivity.createIntent(app, file.path, 2000, null)).setup()
        // Shared wait that polls up to 500 times until the given fragment holds its segmentation
        // result.
        val segmented = { f: com.elvalia.popartlib.ui.PopArtFragment ->
            var tries = 0
            while (f.maskEditLauncher == null && tries++ < 500) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val first = controller.get().supportFragmentManager.findFragmentById(R.id.cysaTixFragmentContainer)
            as com.elvalia.popartlib.ui.PopArtFragment
        segmented(first)
        first.binding.imageViewEdit.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Turned while the mask editor is open; the editor's back leads to the pop art screen.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() swaps in a new activity, so it is fetched again from the controller.
        val activity = controller.get()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // After back, the fragment in the container is the restored instance, which waits for
        // segmentation again before edit is tapped.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.cysaTixFragmentContainer)
            as com.elvalia.popartlib.ui.PopArtFragment
        segmented(fragment)

        // Its edit button opens the mask editor again.
        fragment.binding.imageViewEdit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Still only one entry, so reopening the editor does not stack a second copy.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}
