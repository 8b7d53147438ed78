/*
 * Tests the drip host fragment both inside the photo editor and alone in a bare FragmentActivity.
 * open() adds a DripEditHostFragment with a 40 x 40 photo and listeners that store the result, the
 * error and the offered id in fields. It then waits for the inner DripEditFragment and its
 * cut-out, and pickSecondDrip waits for the drip list and picks position 1. Tests apply the result
 * and read the drawn bitmap's shadow description, or check that an offer was captured instead of a
 * result. JUnit makes a new instance per test, so the fields start null each time.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.imagedriplib.util.view.SelectableTabLayout
import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundResult
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
import java.io.File
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.math.min

/**
 * The drip job: the editor's Drip tab opens the drip screen on a photo; it cuts the person out, lists
 * the drips, and a picked drip, applied, comes back into the editor with the drip drawn on the photo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class DripEditHostFragmentTest {
    /**
     * Created with each test instance and stopped in tearDown.
     */
    private val server = MarketBackendServer().start()

    @After
    fun tearDown() {
        HistoryCache.clearHistory()
        server.stop()
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // A singleton left by an earlier test makes setSingletonInstance throw
        // IllegalStateException, which is ignored.
        try {
            // The Application sets it up in the app.
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // Drip and background lists from the backend, and their downloads, go to the local server.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
    }

    /**
     * Runs main-looper work every 10 ms for at most 20 seconds, then asserts the condition with
     * state() as the failure message.
     */
    private fun waitFor(state: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(state(), condition())
    }

    /**
     * Set by onEditorActionListener when a picture is handed back; it stays null when apply shows
     * an offer instead.
     */
    private var result: DripFragmentResultData? = null
    /**
     * Set by onDripEditResultListener and printed in the cut-out wait message to explain a
     * timeout.
     */
    private var error: Throwable? = null
    /**
     * The id of the pro item that apply asked the user to pay for, from
     * onEditorSaveActionListener.
     */
    private var offer: String? = null

    /** Opens the drip screen on a photo and picks the second bundled drip. */
    private fun openWithPickedDrip(): DripEditFragment {
        return pickSecondDrip(open(DripEditHostFragment()))
    }

    /** Picks the second bundled drip once the list shows. */
    private fun pickSecondDrip(editor: DripEditFragment): DripEditFragment {
        val list = editor.requireView().findViewById<RecyclerView>(R.id.recyclerViewDrip)
        // Position 2 bound means at least three cells are laid out. The message prints counts and
        // sizes to tell an empty adapter apart from a list that was never laid out.
        waitFor({ "cells ${list.adapter?.itemCount}, shown ${list.childCount}, list ${list.width}x${list.height}" }) {
            list.findViewHolderForAdapterPosition(2) != null
        }

        // The second bundled drip is picked and loaded into the picture.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Clicking starts a load; the overlay's dripLoadResult shows when it has finished, and
        // dripEditState records the picked id.
        waitFor { editor.overlayView.dripLoadResult?.getDripItem()?.dripId == "drip_asset_2" }
        assertEquals("drip_asset_2", editor.dripEditState.dripId)
        return editor
    }

    /** Opens [host] on a photo; the person is cut out. */
    private fun open(host: DripEditHostFragment): DripEditFragment {
        // A bare FragmentActivity with a container of generated id hosts the fragment without the
        // photo editor.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        // A yellow person on a black photo.
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLACK)
            for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
        }
        // The photo and listeners are set before the commit, so they are in place when the
        // fragment starts.
        host.apply {
            bitmap = photo
            onEditorActionListener = { result = it }
            onDripEditResultListener = { error = it }
            onEditorSaveActionListener = { offer = it }
        }
        // commitNow adds the host synchronously, but the inner drip editor and its cut-out come
        // later, hence the waits.
        activity.supportFragmentManager.beginTransaction().add(container.id, host).commitNow()

        // The host opens the drip editor, which cuts the person out.
        waitFor { host.dripEditFragment?.view != null }
        val editor = host.dripEditFragment!!
        waitFor({ "cut-out ${editor.overlayView.segmentationResult}, error $error" }) {
            editor.overlayView.segmentationResult != null
        }
        // The overlay works on the photo given to the host.
        assertEquals(photo, editor.overlayView.getSourceBitmap())
        return editor
    }

    @Test
    fun pickedDripIsAppliedToThePhoto() {
        // The editor's Drip tab opens the drip screen on the picked photo (a yellow person on black).
        val app = RuntimeEnvironment.getApplication()
        // HistoryCache and EventBox are initialised only in this test, since only it runs the full
        // editor activity.
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLACK)
                for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // No deep link is given, so the editor opens on its usual tabs and the drip screen is
        // opened through the Drip action below.
        val intent = PhotoEditorActivity.createIntent(app, PhotoEditorFragmentBundle(file.path, PhotoEditorTabConfig.createDefault(), null))
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get().photoEditorFragment!!
        // The Drip action is sent only after the editor shows the photo.
        waitFor { editor.binding.imageDisplay.resultBitmap != null }
        editor.binding.bottomView.onActionSelected(Action.DRIP)
        waitFor { (editor.lastFragment as? DripEditHostFragment)?.dripEditFragment?.view != null }
        val drip = (editor.lastFragment as DripEditHostFragment).dripEditFragment!!
        waitFor { drip.overlayView.segmentationResult != null }
        pickSecondDrip(drip).requireView().findViewById<View>(R.id.imageViewApply).performClick()
        waitFor { editor.lastFragment == null }

        // Applying adds one undo key to the one already present.
        assertEquals(2, HistoryCache.undoKeys.size)
        val drawn = editor.binding.imageDisplay.resultBitmap!!
        // The drip keeps the 40 x 40 size of the photo.
        assertEquals(40, drawn.width)
        assertEquals(40, drawn.height)
        // The photo, then the drip: the cut-out in the drip colour, run down a quarter from the
        // person's top (y 8), then the cut-out over it.
        val drawnOps = shadowOf(drawn).description
        // Worked numbers: scaling y by 1.25 about (0, 8) keeps the person's top at y 8 and moves
        // the bottom edge from 32 to 8 + 24 * 1.25 = 38.
        assertTrue(drawnOps, drawnOps.contains("with PorterDuffColorFilter transformed by Matrix[pre=[], set={}, post=[scale 1.0 1.25 0.0 8.0]]"))
        // (The editor keeps the picture as a JPEG.)
        assertTrue(drawnOps, drawnOps.trimEnd().lines().last().contains("transformed by Matrix[pre=[], set={}, post=[]]"))
    }

    @Test
    fun draggedDripMovesAndIsAppliedWhereItWasDropped() {
        val editor = openWithPickedDrip()
        val overlay = editor.overlayView
        assertTrue("overlay ${overlay.width}x${overlay.height}", overlay.width > 0 && overlay.height > 0)
        // A finger drags over the picture by 24 photo pixels to the right and 12 down (past the touch slop).
        val scale = min(overlay.width / 40f, overlay.height / 40f)
        // Moves are given in view pixels: scale is the fit factor from the 40 x 40 photo to the
        // overlay, so step * 6f * scale is 6 photo pixels per step.
        val x = overlay.width / 2f
        val y = overlay.height / 2f
        // Down at the centre, four moves of (6, 3) photo pixels, then up at (24, 12).
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..4) {
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, step * 20L, MotionEvent.ACTION_MOVE, x + step * 6f * scale, y + step * 3f * scale, 0))
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + 24 * scale, y + 12 * scale, 0))
        // contentMatrix maps the drip in photo pixels, so its translation is read in photo units.
        val values = FloatArray(9).also { overlay.contentMatrix.getValues(it) }
        assertEquals(24f, values[Matrix.MTRANS_X], 0.01f)
        // The drip's own run-down (a quarter below the person's top, y 8) stays under the move.
        assertEquals(1.25f, values[Matrix.MSCALE_Y], 0.001f)
        // Worked numbers: scaling by 1.25 about y 8 gives a translation of 8 - 8 * 1.25 = -2, and
        // the 12-pixel drag brings it to 10.
        assertEquals(12f - 8f * 0.25f, values[Matrix.MTRANS_Y], 0.01f)

        editor.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        waitFor { result != null }
        val drawnOps = shadowOf(result!!.bitmap!!).description
        // After the run-down scale, the two translations (18, 9) and (6, 3) add up to the (24, 12)
        // drag.
        assertTrue(drawnOps, drawnOps.contains("with PorterDuffColorFilter transformed by Matrix[pre=[], set={}, post=[scale 1.0 1.25 0.0 8.0, translate 18.0 9.0, translate 6.0 3.0]]"))
    }

    @Test
    fun linkedProBackgroundOpensPickedAndAskedForOnApply() {
        // A drip link to the background tab and a pro background, as the editor's navigator opens it.
        val editor = open(DripEditHostFragment.newInstance(
            DeepLinkResult.DripDeepLinkData(tab = DeepLinkDripType.BACKGROUND, backgroundId = "drip_bg_asset_2"),
            DripSegmentationTabConfig(arrayListOf(DripSegmentationType.DRIP_OVERLAY, DripSegmentationType.DRIP_BACKGROUND))
        ))
        // newInstance with a BACKGROUND link opens the background tab with the linked background
        // already loaded, with no click needed.
        val view = editor.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.recyclerViewBackground).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.recyclerViewDrip).visibility)
        waitFor { editor.overlayView.backgroundLoadResult?.backgroundItem?.backgroundId == "drip_bg_asset_2" }

        // Unpaid, apply shows the offer for it instead of handing on the photo.
        view.findViewById<View>(R.id.imageViewApply).performClick()
        // Runs the apply click's posted work. Because the background is pro and unpaid, only offer
        // is set and result stays null.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("drip_bg_asset_2", offer)
        assertNull(result)
    }

    @Test
    fun backendBackgroundIsDownloadedAndDrawnInPlaceOfThePhoto() {
        val editor = open(DripEditHostFragment())
        val view = editor.requireView()
        // Tab index 1 is the background tab.
        view.findViewById<SelectableTabLayout>(R.id.tabLayoutDrip).getTabAt(1)!!.select()
        // None, the two bundled backgrounds, then the backend's.
        val list = view.findViewById<RecyclerView>(R.id.recyclerViewBackground)
        // Position 3 is the backend background, after the none cell and the two bundled ones.
        waitFor({ "cells ${list.adapter?.itemCount}" }) { list.findViewHolderForAdapterPosition(3) != null }
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // A downloaded background is ready only once its file is in place.
        waitFor { (editor.overlayView.backgroundLoadResult as? BackgroundResult.DownloadedBackground)?.isReady() == true }
        assertEquals("drip_bg_remote_1", editor.dripEditState.backgroundId)

        view.findViewById<View>(R.id.imageViewApply).performClick()
        waitFor { result != null }
        // The downloaded file (50 x 40) covers the 40 x 40 photo, centred.
        val drawnOps = shadowOf(result!!.bitmap!!).description
        // Worked numbers: covering 40 x 40 with the 50 x 40 file takes max(40/50, 40/40) = 1.0.
        // Centring shifts x by (40 - 50) / 2 = -5.
        assertTrue(drawnOps, drawnOps.contains("transformed by Matrix[pre=[], set={scale=1.0 1.0}, post=[translate -5.0 0.0]]"))
    }
}
