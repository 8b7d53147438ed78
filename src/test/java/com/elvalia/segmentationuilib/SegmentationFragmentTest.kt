/*
 * Drives the segmentation screen end to end under Robolectric: the editor's Spiral tab, a spiral
 * link opening, the motion panel's cancel, and the second host that saves and hands on its
 * picture. Each test builds an activity, adds or opens the fragment, then polls with waitFor until
 * asynchronous work lands before asserting. Tests that load spiral assets first start
 * PremiumHelper and point its cdn_base_url at the local market server. HistoryCache and the server
 * are shared across the class, so tearDown clears the history and stops the server after every
 * test.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerItemFragment
import com.google.firebase.analytics.FirebaseAnalytics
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
 * The editor's segmentation screen: opened from the editor's Spiral tab, it cuts the photo out with the
 * program's segmentation path (the model's stand-in), and apply brings the picture with the picked spiral (its
 * layers behind and in front of the cut-out) back into the editor and its history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class SegmentationFragmentTest {
    /**
     * Started at construction, so each test instance gets its own running server, whose base URL
     * the tests copy into the remote config.
     */
    private val server = MarketBackendServer().start()

    @After
    fun tearDown() {
        // History is static, so without this the undo count asserted in the editor test would
        // carry entries from earlier tests.
        HistoryCache.clearHistory()
        server.stop()
    }

    /**
     * Polls condition for up to 15 000 ms, which at 20 ms per pass is roughly 750 passes, draining
     * the main looper each time.
     */
    private fun waitFor(root: View, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // The views need a size before they can draw or lay out their lists, so each pass
            // forces an exact 400×800 layout on the root.
            root.measure(
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 400, 800)
            // The sleep gives background threads (segmentation, asset loading) time to post their
            // results to the main looper.
            Thread.sleep(20)
        }
        // One last drain, so callbacks posted just as the condition came true, or as time ran out,
        // are run before the asserts.
        ShadowLooper.idleMainLooper()
    }

    /**
     * A 40×40 white photo with a red square covering x and y 10 to 29, so pixel (20, 20) lies in
     * the subject and (2, 2) in the background.
     */
    private fun photo() = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.RED)
    }

    /**
     * Builds the screen on the MOTION tab; setUp runs before commitNow so listeners are in place
     * before the fragment's views exist.
     */
    private fun motionScreen(activity: FragmentActivity, setUp: (SegmentationFragment) -> Unit): SegmentationFragment {
        val fragment = SegmentationFragment.newInstance(
            DeepLinkResult.SegmentationDeepLinkData(tab = DeepLinkSegmentationType.MOTION)
        )
        // The preview has to be set before the fragment is added, since the cut-out starts from it
        // once the fragment is created.
        fragment.previewBitmap = photo()
        setUp(fragment)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun spiralPickedOnTheEditorsSpiralTabComesBackIntoTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        // PremiumHelper has to be initialised before the editor opens, because the spiral list
        // reads its remote values to find where assets are served.
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        // The editor records its steps in HistoryCache, so it is initialised before the activity
        // is built.
        HistoryCache.init(app)
        // Other jobs in this run (the standalone spiral screen) log their own saves.
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        // EventBox is set up with the default provider so the save_spiral event reaches the
        // FirebaseAnalytics log read at the end of the test.
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val file = File(app.cacheDir, "picked.png")
        // The editor opens from a file path, so the photo is written as a lossless PNG into the
        // cache folder.
        file.outputStream().use { photo().compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = PhotoEditorActivity.createIntent(app, PhotoEditorFragmentBundle(file.path, PhotoEditorTabConfig.createDefault(), null))
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val editor = activity.photoEditorFragment!!
        // The Spiral action only makes sense once the editor has decoded and shown the photo.
        waitFor(root) { editor.binding.imageDisplay.resultBitmap != null }
        editor.binding.bottomView.onActionSelected(Action.SPIRAL)
        // The segmentation listener is set only once the cut-out exists, so waiting for it also
        // waits for the segmentation to finish.
        waitFor(root) { (editor.lastFragment as? SegmentationFragment)?.segmentationEditFragment?.segmentationListener != null }
        val editFragment = (editor.lastFragment as SegmentationFragment).segmentationEditFragment!!

        // The cut-out is done: the loading layer is gone and the view draws the person's mask.
        assertEquals(View.GONE, editFragment.binding.container.visibility)
        val mask = editFragment.segmentationListener!!.editedBitmap!!
        // The red square's centre is opaque in the mask and the white corner is transparent, which
        // is how this photo is expected to cut out.
        assertEquals(255, Color.alpha(mask.getPixel(20, 20)))
        assertEquals(0, Color.alpha(mask.getPixel(2, 2)))

        // The second bundled spiral, tapped on the spiral panel's page of the list's category, then the panel's apply.
        val page = { (editFragment.childFragmentManager.fragments.firstOrNull { it is SpiralCategoryPagerItemFragment }?.view as? RecyclerView)?.findViewHolderForAdapterPosition(1) }
        waitFor(root) { page() != null }
        // The spiral pager holds a single category page, so the first page's list is the only one
        // the page lambda has to find.
        assertEquals(1, editFragment.binding.controllerView.spiralSelectionView.findViewById<ViewPager>(R.id.spiralViewPager).adapter!!.count)
        page()!!.itemView.performClick()
        // The spiral's two layers (bundled images, described as plain bitmaps) are drawn behind and in front of the cut-out.
        val layers = { ops: String -> ops.lines().filter { it.startsWith("Bitmap transformed") } }
        val view = editFragment.binding.segmentationView
        // Draws the view into a fresh 400×800 bitmap on every pass and counts the "Bitmap
        // transformed" lines in its shadow description, waiting for exactly the two spiral layers.
        waitFor(root) { layers(shadowOf(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }).description).size == 2 }
        editFragment.binding.controllerView.spiralSelectionView.findViewById<View>(R.id.imageViewApply).performClick()
        // The editor clears lastFragment once the screen has closed and handed its picture back.
        waitFor(root) { editor.lastFragment == null }

        // Applying the spiral leaves two entries in the undo history.
        assertEquals(2, HistoryCache.undoKeys.size)
        // The result keeps the opened photo's 40-pixel width rather than the view's 400-pixel
        // canvas.
        assertEquals(40, editor.binding.imageDisplay.resultBitmap!!.width)
        val drawn = shadowOf(editor.binding.imageDisplay.resultBitmap!!).description.lines()
        // The result's draw log has a transformed bitmap as its third line and as its last line,
        // the two spiral layers around the cut-out; the whole log is the failure message.
        assertTrue(drawn.toString(), drawn[2].startsWith("Bitmap transformed") && drawn.last().startsWith("Bitmap transformed"))
        val save = FirebaseAnalytics.getInstance(app).loggedEvents.single { it.first == "save_spiral" }
        // The bundled spiral at position 1 reports itself as spiral_asset_2.
        assertEquals("spiral_asset_2", save.second!!.getString("item_id"))
    }

    @Test
    fun theLinksSpiralIsPickedWhenTheScreenOpens() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SegmentationFragment.newInstance(
            DeepLinkResult.SegmentationDeepLinkData(tab = DeepLinkSegmentationType.SPIRAL, spiralId = "spiral_asset_2")
        )
        fragment.previewBitmap = photo()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The view model exists as soon as commitNow returns, but the selection is filled in
        // later, hence the wait.
        val spiral = fragment.segmentationEditFragment!!.spiralViewModel!!
        waitFor(activity.window.decorView) { spiral.selectedShape.value != null }

        // The spiralId carried by the link becomes the selected shape without any tap.
        assertEquals("spiral_asset_2", spiral.getSelectedShapeId())
    }

    @Test
    fun cancelTellsTheEditorWhetherTheMotionWasChanged() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cancels = ArrayList<Boolean>()
        // Records every cancel report from the screen in order.
        val fragment = motionScreen(activity) { it.onActionSelectedCallbackListener = { edited -> cancels.add(edited) } }
        val motion = fragment.segmentationEditFragment!!.binding.controllerView.motionControllerView

        // First cancel with nothing changed, then a density change to 9, then a second cancel; the
        // expected list is false then true.
        motion.onCancelClicked!!.invoke()
        motion.densityProgressListener!!.invoke(9)
        motion.onCancelClicked!!.invoke()

        assertEquals(listOf(false, true), cancels)
    }

    /**
     * The other segmentation host, in a plain activity as its newInstance and setters make it: the
     * photo is cut out, a picked spiral applied, and the picture saved and handed on as created.
     */
    @Test
    fun appliedSpiralIsSavedAndHandedOnWithItsPath() {
        // Same PremiumHelper and EventBox set-up as the editor test, since this host also loads
        // spirals and logs its save.
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = activity.window.decorView
        // result and failure are filled in by the host's callbacks; the test waits for whichever
        // comes first.
        var result: SegmentationResult? = null
        var failure: Throwable? = null
        val fragment = SegmentationMainFragment.newInstance(
            DeepLinkResult.SegmentationDeepLinkData(tab = DeepLinkSegmentationType.SPIRAL)
        )
        // Bitmap and both callbacks are set before the fragment is added, so the host has its
        // input and its outlets from the start.
        fragment.setBitmap(photo())
        fragment.setOnResult { result = it }
        fragment.setOnFailure { failure = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The edit fragment is a child of the host and is created later, so it is looked up again
        // on every poll.
        val editFragment = { fragment.childFragmentManager.fragments.filterIsInstance<SegmentationEditFragment>().firstOrNull() }
        waitFor(root) { editFragment()?.segmentationListener != null }
        val edit = editFragment()!!
        val page = { (edit.childFragmentManager.fragments.firstOrNull { it is SpiralCategoryPagerItemFragment }?.view as? RecyclerView)?.findViewHolderForAdapterPosition(1) }
        waitFor(root) { page() != null }
        page()!!.itemView.performClick()
        // A tap on the item selects it only after the shape has loaded, so apply waits for the
        // selection.
        waitFor(root) { edit.spiralViewModel?.selectedShape?.value != null }
        edit.binding.controllerView.spiralSelectionView.findViewById<View>(R.id.imageViewApply).performClick()

        waitFor(root) { result != null || failure != null }
        // On failure the message carries the thrown error, so the cause shows in the test report.
        assertTrue("$failure", result is SegmentationResult.Created)
        val created = result as SegmentationResult.Created
        // Decoding the saved file proves the picture was written at the photo's 40-pixel width.
        assertEquals(40, BitmapFactory.decodeFile(created.picturePath).width)
    }
}
