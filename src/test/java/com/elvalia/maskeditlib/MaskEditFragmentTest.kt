/*
 * Runs the drip tool's mask editing inside a real PhotoEditorActivity, with OpenCV and
 * missing-file bitmap decoding replaced by shadows. setUp starts the process singletons and points
 * the remote cdn_base_url value at a local MarketBackendServer. The test opens the editor with
 * drip deep-link data and waits for the drip editor and its segmentation. It then opens the mask
 * editor, paints one stroke and applies. waitFor polls in real time because segmentation and
 * saving do not finish within one main-looper idle.
 */
package com.elvalia.maskeditlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagedriplib.DripEditHostFragment
import com.elvalia.maskeditlib.ui.view.MaskEditView
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
import java.io.File
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Mask editing as the editor's drip tool opens it: the mask button opens the mask editor over the drip editor
 * with the photo and its cut-out's mask; pick the paint brush, draw a stroke, apply; the edited mask is saved and handed back to the
 * drip editor with its brush and history, and the drip editor shows again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class MaskEditFragmentTest {
    /**
     * JUnit makes a new test class instance per test, so each test starts its own server here and
     * stops it in tearDown.
     */
    private val server = MarketBackendServer().start()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Picasso lets the singleton be set once per process and throws IllegalStateException
        // after that; an instance set by an earlier test stays, so the exception is ignored.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // Must come after initialize, because the configuration belongs to the instance it
        // creates.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
    }

    @After
    fun tearDown() {
        HistoryCache.clearHistory()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        // A 20 s deadline; each pass drains the main looper, then sleeps 10 ms so work on other
        // threads can post its results.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checks again after the loop, so a timeout fails the test instead of returning quietly.
        assertTrue(condition())
    }

    @Test
    fun paintStrokeIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            // A yellow person on a black photo.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLACK)
                // The yellow block covers x 12 to 27 and y 8 to 31, 16 x 24 px on a black 40 x 40
                // photo.
                for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // DripDeepLinkData makes the editor open straight into the drip tool, whose host becomes
        // lastFragment.
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), DeepLinkResult.DripDeepLinkData())
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        // Waits for the drip fragment's view inside its host, which appears later than the host
        // itself.
        waitFor { (activity.photoEditorFragment?.lastFragment as? DripEditHostFragment)?.dripEditFragment?.view != null }
        val host = activity.photoEditorFragment!!.lastFragment as DripEditHostFragment
        val drip = host.dripEditFragment!!
        // The mask editor takes its mask from segmentationResult, so the click waits until it
        // exists.
        waitFor { drip.overlayView.segmentationResult != null }

        drip.requireView().findViewById<View>(com.elvalia.imagedriplib.R.id.imageViewMaskEdit).performClick()
        // Laid out means the mask view has a real height, which the stroke's y below depends on.
        waitFor { host.maskFragment?.view?.isLaidOut == true }
        val root = host.maskFragment!!.requireView()
        val maskEditView = root.findViewById<MaskEditView>(R.id.maskEditView)
        assertTrue(drip.isHidden)
        // assertEquals on bitmaps compares references here, so the mask editor holds the drip
        // editor's own source and mask objects.
        assertEquals(drip.overlayView.getSourceBitmap(), maskEditView.srcBitmap)
        assertEquals(drip.overlayView.segmentationResult!!.segmentedBitmap, maskEditView.maskBitmap)

        root.findViewById<View>(R.id.layoutPaintButton).performClick()
        val t = SystemClock.uptimeMillis()
        // The stroke runs along the middle row of the view, from x 20 to 100.
        val y = maskEditView.height / 2f
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, y, 0))
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60f, y, 0))
        maskEditView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, y, 0))
        // Undo becomes enabled only after a stroke is recorded as a drawing step.
        assertTrue(root.findViewById<View>(R.id.ivUndo).isEnabled)

        root.findViewById<View>(R.id.applyButton).performClick()
        // Finished when the result has reached the drip editor and the host has dropped its mask
        // fragment.
        waitFor { drip.maskEditResult != null && host.maskFragment == null }

        val data = drip.maskEditResult!!
        // A non-empty file shows the mask was written to disk, not only kept in memory.
        assertTrue(File(data.filePath!!).length() > 0)
        assertEquals(BrushType.PAINT, data.lastBrushType)
        // single() also fails on zero or several entries, so the stroke made exactly one drawing
        // entry.
        assertEquals(BrushType.PAINT, data.currentDrawingDataList.single().brushType)
        // 40 px wide, like the photo.
        assertEquals(40, data.bitmap!!.width)
        assertFalse(drip.isHidden)
        // An empty back stack shows the mask editor was popped rather than left under the drip
        // editor.
        assertEquals(0, host.childFragmentManager.backStackEntryCount)
    }
}
