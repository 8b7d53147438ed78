/*
 * Runs ImageSpiralActivity from its own createIntent under shadows for the OpenCV library and for
 * BitmapFactory on missing files. The photo is a 40 x 40 white PNG with a red square. The test
 * waits for the segmentation host's edit fragment, picks the second spiral of the category page,
 * applies it, and presses keep in the continue-editing dialog. It then checks that the wait layout
 * shows and that the share screen is started for result with request code 32. It also checks that
 * the file passed to the share screen lies under the pictures directory string and keeps the
 * photo's width.
 */
package com.elvalia.imagespiralactivity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.continueediting.ContinueEditingDialogFragment
import com.elvalia.dialogslib.continueediting.EditAction
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationFragment
import com.elvalia.segmentationuilib.SegmentationTabConfig
import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerItemFragment
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import java.io.File
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The standalone spiral screen, started as its createIntent writes it: the photo is cut out, a picked
 * spiral applied and the picture saved; keeping it in the continue-editing dialog copies it into the
 * pictures folder and opens the share screen on the copy.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ImageSpiralActivityTest {
    /**
     * This is a local backend server for spiral content; its baseUrl becomes the cdn_base_url, and
     * tearDown stops it.
     */
    private val server = MarketBackendServer().start()

    @After
    fun tearDown() = server.stop()

    /**
     * Each pass idles the looper and then measures and lays out the window at 400 x 800, so that
     * RecyclerViews bind holders for findViewHolderForAdapterPosition. The loop gives up after 15
     * seconds of wall time, and one last idle runs before the assert.
     */
    private fun waitFor(root: View, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            root.measure(
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 400, 800)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertTrue(condition())
    }

    @Test
    fun appliedSpiralIsSavedAndKeptInThePicturesFolder() {
        val app = RuntimeEnvironment.getApplication()
        // Services are started inside the test, before the activity is built, so the remote
        // cdn_base_url already points at the local server when the screen loads.
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        // A red square on a white photo.
        val file = File(app.cacheDir, "spiral_photo.png")
        file.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                // The red square covers x and y from 10 to 29: 20 x 20 pixels in the middle of the
                // 40 x 40 photo.
                for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.RED)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = ImageSpiralActivity.createIntent(
            app, file.path, 1000, false, arrayListOf(EditAction.CROP), SegmentationType.SPIRAL, SegmentationTabConfig.Default
        )
        val activity = Robolectric.buildActivity(ImageSpiralActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // single() fails unless the activity holds exactly one fragment, which must be the
        // SegmentationFragment host.
        val host = activity.supportFragmentManager.fragments.single() as SegmentationFragment
        // Once the segmentation listener is set, the edit fragment is ready to use.
        waitFor(root) { host.segmentationEditFragment?.segmentationListener != null }
        val editFragment = host.segmentationEditFragment!!

        // The lambda looks up the pager page afresh on each call, since the page fragment and its
        // list are created after this line runs; position 1 is the list's second item.
        val page = { (editFragment.childFragmentManager.fragments.firstOrNull { it is SpiralCategoryPagerItemFragment }?.view as? RecyclerView)?.findViewHolderForAdapterPosition(1) }
        waitFor(root) { page() != null }
        page()!!.itemView.performClick()
        // Clicking the item sets the selected shape through the view model; apply is pressed only
        // after that.
        waitFor(root) { editFragment.spiralViewModel?.selectedShape?.value != null }
        editFragment.binding.controllerView.spiralSelectionView.findViewById<View>(R.id.imageViewApply).performClick()

        // The dialog counts as open once its view exists, not merely once it has been added.
        waitFor(root) { activity.supportFragmentManager.fragments.any { it is ContinueEditingDialogFragment && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is ContinueEditingDialogFragment }
        dialog.requireView().findViewById<View>(com.elvalia.dialogslib.R.id.buttonKeep).performClick()

        // The wait screen covers the tool while the copy is made, then the share screen opens on it.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.wait_layout).visibility)
        // Peeking leaves the started intent in place, so the next line can still take it.
        waitFor(root) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageShareActivity::class.java.name, started.intent.component!!.className)
        assertEquals(32, started.requestCode)
        // The share screen receives the copy's path in the KEY_BUNDLE_FILE_PATH extra.
        val copy = File(started.intent.getStringExtra("KEY_BUNDLE_FILE_PATH")!!)
        assertTrue(copy.path, copy.path.contains(app.getString(com.elvalia.segmentationuilib.R.string.directory)))
        // Decoding the copy gives a width of 40, the photo's own width.
        assertEquals(40, BitmapFactory.decodeFile(copy.path).width)
    }
}
