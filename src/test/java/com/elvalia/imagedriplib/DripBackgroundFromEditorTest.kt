/*
 * Runs the photo editor under Robolectric, from opening on a drip link through to applying a
 * background. The drip link opens the editor on a PNG written to the cache, and the test switches
 * the drip screen to its background tab. It then picks a background, applies it and reads the
 * drawing steps of the editor's result bitmap through its shadow description. setUp prepares the
 * singletons the editor reads before any activity is built, and tearDown empties the history and
 * stops the server. waitFor pumps the main looper until the screen reaches the state a step needs.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagedriplib.util.view.SelectableTabLayout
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
import net.elvalia.marketlibrary.ui.UpgradeActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The drip background job from the start: the home's drip link opens the editor on the picked photo
 * and the editor opens the drip screen; on its background tab a picked background is drawn in place
 * of the photo under the cut-out, and apply brings that photo back into the editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class DripBackgroundFromEditorTest {
    /**
     * The server starts when the test instance is constructed, which happens before setUp, so its
     * baseUrl is ready to copy into the remote values. JUnit builds one instance per test, so each
     * test gets its own server, which tearDown stops.
     */
    private val server = MarketBackendServer().start()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Picasso.setSingletonInstance throws IllegalStateException once a singleton exists, for
        // example from an earlier test in the same process; that case is swallowed and the
        // existing instance is kept.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // Backend background lists and downloads build their URLs from this value, so they resolve
        // against the local server.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
    }

    @After
    fun tearDown() {
        // HistoryCache is shared across the process; clearing it keeps this test's undo entries
        // out of the next test's undo-count asserts.
        HistoryCache.clearHistory()
        server.stop()
    }

    /**
     * Polls for at most 20 seconds: each pass runs the queued main-looper work and then sleeps 10
     * ms so background work can post its results. The final assert checks the condition again and
     * uses state() as its message, so a timeout reports what the screen held.
     */
    private fun waitFor(state: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(state(), condition())
    }

    /** The editor on a picked photo (a drip link), its drip screen on the background tab, the list shown. */
    private fun openBackgroundTab(): Pair<PhotoEditorActivity, DripEditFragment> {
        val app = RuntimeEnvironment.getApplication()
        // The editor intent takes a path rather than a bitmap, so the photo goes to a file first.
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            // A yellow person on a black photo.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLACK)
                // Columns 12 to 27 and rows 8 to 31 make a 16 x 24 yellow block, so the person's
                // top edge is at y 8.
                for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // With a drip link in the bundle, the editor opens the drip host itself, with no tab
        // action; the next wait checks this through lastFragment.
        val link = DeepLinkResult.DripDeepLinkData()
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), link)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        // The host and its inner DripEditFragment are added after setup returns, so the wait lasts
        // until the inner fragment has a view.
        waitFor { (activity.photoEditorFragment?.lastFragment as? DripEditHostFragment)?.dripEditFragment?.view != null }
        val drip = (activity.photoEditorFragment!!.lastFragment as DripEditHostFragment).dripEditFragment!!

        // The background tab shows the background list (none first).
        drip.requireView().findViewById<SelectableTabLayout>(R.id.tabLayoutDrip).getTabAt(1)!!.select()
        // Tab index 1 is the background tab; selecting it shows this list and hides the drip list.
        val list = drip.requireView().findViewById<RecyclerView>(R.id.recyclerViewBackground)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, drip.requireView().findViewById<View>(R.id.recyclerViewDrip).visibility)
        // Position 2 being bound means the none cell and both bundled backgrounds are laid out.
        // The cut-out must also exist, since the background is drawn under it.
        waitFor({ "cut-out ${drip.overlayView.segmentationResult}, cells ${list.adapter?.itemCount}" }) {
            drip.overlayView.segmentationResult != null && list.findViewHolderForAdapterPosition(2) != null
        }
        return activity to drip
    }

    @Test
    fun pickedBackgroundIsDrawnUnderTheCutOutAndComesBackIntoTheEditor() {
        val (activity, drip) = openBackgroundTab()
        val editor = activity.photoEditorFragment!!
        val list = drip.requireView().findViewById<RecyclerView>(R.id.recyclerViewBackground)
        // The first bundled background is picked.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 is the first bundled background because position 0 is the none cell.
        waitFor { drip.overlayView.backgroundLoadResult?.backgroundItem?.backgroundId == "drip_bg_asset_1" }

        drip.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        // A null lastFragment means the drip screen has closed and handed its picture to the
        // editor.
        waitFor { editor.lastFragment == null }
        // Applying adds one undo key to the one already present; the pro test, which applies
        // nothing, still has 1.
        assertEquals(2, HistoryCache.undoKeys.size)
        // The background (60 x 30) covers the 40 x 40 photo in its place, centred; the cut-out is
        // drawn over it.
        val drawnOps = shadowOf(editor.binding.imageDisplay.resultBitmap!!).description.lines()
        assertEquals(drawnOps.toString(),
            "Bitmap transformed by Matrix[pre=[], set={scale=1.3333334 1.3333334}, post=[translate -20.0 0.0]]", drawnOps[1])
        // Any later line starting "Bitmap for file:" shows the cut-out was drawn after, and so
        // over, the background.
        assertTrue(drawnOps.toString(), drawnOps.drop(2).any { it.startsWith("Bitmap for file:") })
        // Runs the work still queued on the main looper before tearDown.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The pro bundled background drawn, then the free one picked and applied at once, before it has
     * loaded: the pro background is still drawn, so the editor shows the pro offer and takes no picture.
     */
    @Test
    fun proBackgroundStillDrawnWhileAFreeOneLoadsOpensTheOfferOnApply() {
        // Same path as the first test up to the background list, with the cut-out ready.
        val (activity, drip) = openBackgroundTab()
        val list = drip.requireView().findViewById<RecyclerView>(R.id.recyclerViewBackground)
        // Position 2 is the pro bundled background, drip_bg_asset_2.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { drip.overlayView.backgroundLoadResult?.backgroundItem?.backgroundId == "drip_bg_asset_2" }
        // The free background is clicked, but apply follows at once, before its load finishes, so
        // the overlay still holds the pro background.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        drip.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        // The expected outcome is that nothing reaches the editor, so there is no condition to
        // wait on; a short sleep and one idle let the apply path run instead.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        // Applying with the unpaid pro background starts UpgradeActivity.
        assertEquals(UpgradeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // The undo count stays at 1 and the drip screen stays open, because no picture was handed
        // back.
        assertEquals(1, HistoryCache.undoKeys.size)
        assertTrue(activity.photoEditorFragment!!.lastFragment is DripEditHostFragment)
    }
}
