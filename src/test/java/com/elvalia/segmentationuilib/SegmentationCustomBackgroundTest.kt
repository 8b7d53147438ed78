/*
 * Opens the segmentation fragment on its background tab inside a bare FragmentActivity and selects
 * the first item, the user's-photo entry. BackgroundTab builds this setup step by step, while
 * waitFor pumps the main looper and re-lays out the root until the edit fragment and pager state
 * exist. One test returns a PNG through the picker result, waits for the crop screen, presses
 * rotate and checks the selected background's pixels. The other returns an undecodable cloud uri
 * and counts the progress dialogs shown. Each test gets its own local market backend server.
 */
package com.elvalia.segmentationuilib

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.background2.CustomBackgroundItemViewState
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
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
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Background tab: tapping the user's-photo item opens the picker; the picked photo goes through
 * the crop screen and becomes the selected background.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class SegmentationCustomBackgroundTest {

    /**
     * Started in setUp and stopped in tearDown, so there is one server per test.
     */
    private lateinit var server: MarketBackendServer

    @Before
    fun setUp() {
        server = MarketBackendServer().start()
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // Points the cdn_base_url remote value at the local server.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Each pass runs the main looper, then measures and lays out the root at 400x800 so views
     * added since the last pass get a size and lay out their children. It then sleeps 20 ms so
     * background work can post. It gives up silently after 15 s, and the final idle runs whatever
     * the last pass posted.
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
    }

    /**
     * The segmentation screen opened on its background tab over a 40x40 preview ([paintPreview]
     * draws on it), its categories loaded and the user's-photo item picked.
     */
    private inner class BackgroundTab(paintPreview: Bitmap.() -> Unit = {}) {
        // Kotlin runs property initializers and init blocks in the order written, so the steps
        // below happen as listed. The preview is set before the fragment is attached, and the view
        // and edit fragment are read only after commitNow. categoryId is read only once the pager
        // state has arrived.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SegmentationFragment.newInstance(
            DeepLinkResult.SegmentationDeepLinkData(tab = DeepLinkSegmentationType.BACKGROUND)
        )

        init {
            // Set before commitNow attaches the fragment and builds its view.
            fragment.previewBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply(paintPreview)
            // commitNow adds the fragment synchronously, so requireView below finds its view.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }

        val root = fragment.requireView()
        // The !! throws if the edit fragment or its background view model is not present right
        // after commitNow.
        val editFragment = fragment.segmentationEditFragment!!
        val viewModel = editFragment.backgroundViewModel!!

        init {
            // Waits for the edit fragment's segmentation listener and the loaded pager state;
            // without the pager state, the !! in categoryId throws.
            waitFor(root) { editFragment.segmentationListener != null && viewModel.getPagerState().value != null }
        }

        // The tap as the page's BackgroundCategoryClickListener hands it on: the first item of the
        // first category is the user's photo.
        private val categoryId = viewModel.getPagerState().value!!.backgroundCategoryPagerItemViewStateList[0].categoryId
        val customItem = viewModel.getCategoryItems(categoryId)!![0]

        init {
            // Selecting the user's-photo item starts the picker for a result; the idle runs what
            // that posted.
            viewModel.selectItem(categoryId, 0, customItem)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun pickedPhotoBecomesTheBackground() = with(BackgroundTab {
        // The preview is white with a 20x20 red square at x and y 10 to 29.
        eraseColor(Color.WHITE)
        for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.RED)
    }) {
        assertTrue(customItem is CustomBackgroundItemViewState)

        // This is the picker request that selectItem started.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("image/*", picker.intent.type)

        // The user's photo: a 30x20 solid blue PNG in the cache dir.
        val picked = File(activity.cacheDir, "picked.png")
        picked.outputStream().use {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Delivers RESULT_OK with the file uri for the picker's request intent.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The crop fragment is added once the photo arrives; by then the photo's path is in the
        // saved state.
        waitFor(root) { fragment.imageCropFragment?.isAdded == true }
        assertEquals(picked.absolutePath, editFragment.savedState.selectedGalleryPhotoPath)

        // After the rotate click, the selected item's load result gains a custom bitmap, and
        // waitFor polls until it does.
        fragment.imageCropFragment!!.binding.rotateButton.performClick()
        waitFor(root) {
            (viewModel.getSelectedItem().value?.backgroundItemViewState?.getBackgroundLoadResult()
                ?.backgroundItem?.customBitmap) != null
        }

        val selected = viewModel.getSelectedItem().value!!.backgroundItemViewState
        assertTrue(selected is CustomBackgroundItemViewState)
        val background = selected.getBackgroundLoadResult()!!.backgroundItem.customBitmap!!
        // The crop screen saves the photo as JPEG, so the blue comes back within a step or two.
        val centre = background.getPixel(background.width / 2, background.height / 2)
        // The centre must be near-pure blue: blue above 240, with red and green both below 16.
        assertTrue(Color.blue(centre) > 240 && Color.red(centre) < 16 && Color.green(centre) < 16)
    }

    @Test
    fun undecodablePickedPhotoIsTriedOnce() = with(BackgroundTab()) {
        // A cloud photo whose uri path holds its web address and whose data is no image (as on a
        // device, it decodes to nothing): the decode fails once and the pick ends there, not in a
        // new decode each time.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // This is the picker request started when the tab picked the user's-photo item.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val cloudPhoto = Uri.parse("content://com.example.cloud/https%3A%2F%2Fphotos.example.com%2Fp%2F1")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(cloudPhoto))
        // Runs the looper for a fixed 2 s rather than waiting on a condition. A repeated decode
        // would show as another progress dialog, so the count is read only after the time has
        // passed.
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Exactly one ProgressDialog is expected among all dialogs shown in this test.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is ProgressDialog })
    }
}
