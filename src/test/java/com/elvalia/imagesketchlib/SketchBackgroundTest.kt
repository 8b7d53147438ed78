/*
 * Drives the photo editor to the sketch tool and checks the single-background mode end to end.
 * setUp resets the view model factory singleton and points the remote cdn_base_url at a local
 * backend server started per test instance. It also initializes the history cache and the event
 * sender that the test later reads back through. The test opens PhotoEditorActivity on an 80 x 60
 * PNG, selects the SKETCH tab by its tag and clicks mode 3. It waits for the download and the
 * drawn data, then applies and checks the history and the editor's shown picture.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.sketch.SketchBackgroundItemViewState
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import download.cache.FileBoxResponse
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sketch.SketchResult

/**
 * Sketch backgrounds: the editor opens the sketch tool from its bottom tabs; the single-background
 * mode downloads its first background from the backend (the pick is sent to analytics) and draws
 * it under the sketch, and apply brings that picture back into the editor.
 */
@RunWith(RobolectricTestRunner::class)
class SketchBackgroundTest {
    /**
     * Started when the test instance is constructed and stopped in tearDown; its baseUrl prefixes
     * every background url checked below.
     */
    private val server = MarketBackendServer().start()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The view model factory keeps the Application of an earlier test; this test's is used.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // Background and icon urls are built on this value, which is why the assertions below
        // expect server.baseUrl at their start.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        // The undo keys counted at the end come from this cache, and tearDown clears them so the
        // count doesn't carry into another test.
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
    }

    @After
    fun tearDown() {
        HistoryCache.clearHistory()
        server.stop()
    }

    /**
     * Polls for up to 20 seconds of wall time, idling the main looper between checks so results
     * posted from background work get delivered. The final assert fails the test if the condition
     * never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun singleBackgroundIsDownloadedAndDrawnUnderTheSketch() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app,
            PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        // A result bitmap on the display means the editor has finished loading the photo.
        waitFor { editor.binding.imageDisplay.resultBitmap != null }

        val tabs = editor.binding.bottomView.findViewById<TabLayout>(com.elvalia.photoeditorlib.R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.SKETCH }.select()
        waitFor { (editor.lastFragment as? SketchEditFragment)?.view != null }
        val sketch = editor.lastFragment as SketchEditFragment

        // The fourth mode of the list: SKETCH_SINGLE_BG; its first background is picked by itself.
        val modeList = sketch.binding.modeLayout.findViewById<RecyclerView>(R.id.sketchModeRecyclerView)
        // Scrolling first makes the RecyclerView bind position 3, so a view holder exists to
        // click.
        modeList.scrollToPosition(3)
        waitFor { modeList.findViewHolderForAdapterPosition(3) != null }
        modeList.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val viewModel = sketch.sketchViewModel
        // Both the mode's result and the drawn SVG data must be set before the checks read them.
        waitFor {
            viewModel.sketchModeLiveData.value?.sketchResult is SketchResult.Success &&
                viewModel.sketchSvgDataLiveData.value != null
        }
        assertEquals(SketchMode.SKETCH_SINGLE_BG, viewModel.sketchModeLiveData.value!!.sketchMode)
        val item = viewModel.sketchSvgLiveData.value as SketchBackgroundItemViewState
        // The mode picks item 1 from the server's sketch_bg/items list on its own.
        assertEquals(server.baseUrl + "/sketch_bg/items/1.jpg", item.url)
        assertTrue(item.backgroundLoadResult!!.fileBoxResponse is FileBoxResponse.DoneResponse)
        // The pick goes to analytics with the background's url.
        val event = FirebaseAnalytics.getInstance(app).loggedEvents.last { it.first == "event_sketch_mode" }
        // The analytics event carries the icon url, not the item url checked above.
        assertEquals(server.baseUrl + "/sketch_bg/icons/1.jpg", event.second!!.getString("SKETCH_SINGLE_BG_background"))
        val background = viewModel.sketchSvgDataLiveData.value!!.bitmap!!
        // Its width is 120, unlike the 80-pixel-wide photo, so this bitmap comes from the download
        // and not from the photo.
        assertEquals(120, background.width)

        // The background, not the photo, is the sketch view's bottom layer.
        val bottom = shadowOf(sketch.binding.sketchView.bottomBitmap!!).description
        // Robolectric's shadow description records what was drawn into a bitmap, so containing the
        // background's description shows that the background was drawn into this layer.
        assertTrue(bottom, bottom.contains(shadowOf(background).description))

        // The left panel applies the sketch, and the tool then leaves the editor's lastFragment.
        sketch.binding.leftPanel.performClick()
        waitFor { editor.lastFragment == null }
        // Applying writes into the history, which holds two undo keys afterwards.
        assertEquals(2, HistoryCache.undoKeys.size)
        val shown = shadowOf(editor.binding.imageDisplay.resultBitmap!!).description
        // Comparing shadow descriptions again shows that the background reached the editor's
        // displayed result.
        assertTrue(shown, shown.contains(shadowOf(background).description))
    }
}
