/*
 * Runs ImageFilterFragment inside PhotoEditorActivity, opened from a bottom-bar tab or a filter
 * link, and checks what the editor holds after apply. setUp prepares the process-wide singletons
 * and points the CDN URL at a local backend. openFromTab writes the photo, builds the editor,
 * fakes the GL version, and waits until the filter screen is the editor's last fragment. It stores
 * the editor in a field the tests read later. Success is judged through HistoryCache (one undo key
 * for the opened photo, two once apply has handed a result back) and by comparing the result's
 * pixel at (10, 10) with the uniform source photo.
 */
package com.elvalia.imagefilterlib

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.filter3.FilterListAdapter
import app.filterlist.FilterItemViewState
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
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
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job (filter): the filter screen as the editor's Filter tab opens it: picking a filter in the
 * filter list and applying brings the photo with the filter drawn on it back into the editor and
 * its history (the Adjust tab likewise, with an adjust row, whose amount row shows and hands its value on); a pro filter is not applied for an unpaid user (the offer shows instead); the
 * "none" row removes the picked filter. The photo views draw with OpenGL ES 2.0, which the
 * device must report.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFilterFragmentTest {
    /**
     * A fresh server per test instance, stopped in stopServer.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The view model factory keeps the Application of an earlier test; this test's is used.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        try {
            // Only the first call in a process succeeds; the exception on later calls is expected
            // and ignored.
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        // EventBox gets one default provider and otherwise empty lists before any screen sends
        // events.
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // Downloads go to the local server through this remote value.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
    }

    /**
     * Polls up to 15 seconds with looper idles and 10 ms sleeps, then asserts, so a timeout fails
     * the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * Set by openFromTab and read by the tests afterwards, so it is valid only after openFromTab
     * has run in the same test.
     */
    private lateinit var editor: PhotoEditorFragment

    /** Opens the filter screen from the editor's Filter (or [action]) tab on a photo. */
    private fun openFromTab(photo: Bitmap, action: Action? = Action.FILTER, link: DeepLinkResult? = null): ImageFilterFragment {
        val app = RuntimeEnvironment.getApplication()
        // History is set up before the editor starts, so its first entry can be counted below.
        HistoryCache.init(app)
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // link travels in the bundle; when it names a filter, the test selects no tab itself.
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(file.path, PhotoEditorTabConfig.createDefault(), link)
        )
        val controller = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent)
        // The views and the preview loaders reach the ActivityManager through either context.
        for (context in listOf(controller.get(), app)) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        }
        editor = controller.setup().get().photoEditorFragment!!
        // The editor is ready once it shows the photo and has recorded it as the single first
        // history entry; starting from 1 lets the tests read 2 as exactly one applied edit.
        waitFor { editor.binding.imageDisplay.resultBitmap != null && HistoryCache.undoKeys.size == 1 }
        // With action null no tab is selected here, which the link test relies on.
        action?.let { editor.binding.bottomView.onActionSelected(it) }
        // as? yields null while lastFragment is still empty or a different fragment during the
        // tab's opening.
        waitFor { (editor.lastFragment as? ImageFilterFragment)?.view != null }
        return editor.lastFragment as ImageFilterFragment
    }

    /** Opens the filter screen from the editor's Filter tab on a photo and picks the filter named [name]. */
    private fun openAndPick(photo: Bitmap, name: String): Pair<ImageFilterFragment, FilterItemViewState> {
        val fragment = openFromTab(photo)
        // The filter tab shows the "none" row and the filters.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewFilters)
        val adapter = list.adapter as FilterListAdapter
        // Looked up by name each time, as the list may be rebuilt while data arrives; -1 means not
        // listed yet.
        val index = { adapter.items.indexOfFirst { it is FilterItemViewState && it.baseFilterModel.filterName == name } }
        // index() > 0 also skips row 0, the none row, and the view holder must exist before it can
        // be clicked.
        waitFor { index() > 0 && list.findViewHolderForAdapterPosition(index()) != null }
        list.findViewHolderForAdapterPosition(index())!!.itemView.performClick()
        val picked = adapter.items[index()] as FilterItemViewState
        // Only enabled is awaited here; the tests that apply also wait for the model's success.
        waitFor { picked.enabled }
        return fragment to picked
    }

    /**
     * Clears history after every test, so undo-key counts start afresh in the next one.
     */
    @After
    fun clearHistory() = HistoryCache.clearHistory()

    @Test
    fun appliedFilterComesBackIntoTheEditor() {
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 120, 140)) }
        val (fragment, picked) = openAndPick(photo, "Gray Tone")
        // The bundled filter's data is ready.
        waitFor { picked.baseFilterModel.isSuccess }

        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        // lastFragment null means the screen closed; the second undo key is the applied result.
        waitFor { editor.lastFragment == null && HistoryCache.undoKeys.size == 2 }

        val filtered = editor.binding.imageDisplay.resultBitmap!!
        // The result keeps the photo's 40 by 30 size; only its colours change.
        assertEquals(40, filtered.width)
        assertEquals(30, filtered.height)
        assertNotEquals(photo.getPixel(10, 10), filtered.getPixel(10, 10))
    }

    @Test
    fun filterLinkPicksItsFilter() {
        // A filter link naming a filter opens the editor's filter screen with that filter picked.
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 120, 140)) }
        // action is null, so only the link opens the filter screen, and filter_gray has to arrive
        // picked without any click.
        val fragment = openFromTab(photo, null, DeepLinkResult.FilterDeepLinkData(filterId = "filter_gray"))
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewFilters).adapter as FilterListAdapter
        // Waits for that very filter's row to be enabled, so apply is pressed with the linked
        // filter in place.
        waitFor { adapter.items.any { it is FilterItemViewState && it.enabled && it.baseFilterModel.filterId == "filter_gray" } }

        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        waitFor { editor.lastFragment == null && HistoryCache.undoKeys.size == 2 }
        assertNotEquals(photo.getPixel(10, 10), editor.binding.imageDisplay.resultBitmap!!.getPixel(10, 10))
    }

    @Test
    fun adjustedPhotoComesBackIntoTheEditor() {
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 120, 140)) }
        val fragment = openFromTab(photo, Action.ADJUST)

        // The editor's Adjust tab opens the screen on the adjust list; its first row (Brightness) is picked.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewAdjust)
        // The rows come with the bundled list and again with the backend's answer, which clears a
        // pick: the row is picked once the final answer's rows are shown.
        val viewModel = fragment.imageFilterFragmentViewModel
        waitFor {
            // blockingFirst blocks until the response stream emits and takes that answer for the
            // comparison.
            val answer = viewModel.imageStore.getResponses().blockingFirst()
            // === compares identity: the first shown row must carry the same model object as the
            // final answer, not an equal one from the bundled list.
            !answer.isLoading() && viewModel.adjustListLiveData.value?.adjustItemViewStateList?.firstOrNull()?.adjustModel ===
                answer.data?.adjustList?.firstOrNull()
        }
        waitFor { list.isShown && list.findViewHolderForAdapterPosition(0) != null }
        val seekBar = fragment.binding.seekBar
        // No row is picked yet, so the amount row is hidden.
        assertFalse(seekBar.isShown)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The amount row shows; moving it hands the adjustment's new value on to the view model.
        assertTrue(seekBar.isShown)
        val picked = viewModel.filterStateLiveData.value
        // Calls the listener directly with fromUser true, as a drag would, instead of moving the
        // bar.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 80, true)
        val handedOn = viewModel.filterStateLiveData.value!!
        // The state is replaced rather than changed in place, so observers get a new value.
        assertNotSame(picked, handedOn)
        assertEquals(80f, (handedOn.filterGroupViewState!!.adjustItemViewStateList!!.single().filterValue as FilterValue.Progress).progress)

        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        waitFor { editor.lastFragment == null && HistoryCache.undoKeys.size == 2 }

        assertNotEquals(photo.getPixel(10, 10), editor.binding.imageDisplay.resultBitmap!!.getPixel(10, 10))
    }

    @Test
    fun noneRowRemovesThePickedFilter() {
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 120, 140)) }
        val (fragment, picked) = openAndPick(photo, "Gray Tone")
        waitFor { picked.baseFilterModel.isSuccess }
        // The picked filter has an amount: its row shows, and goes with "none".
        assertTrue(fragment.binding.seekBar.isShown)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewFilters)
        // Picking Gray Tone may have scrolled row 0 out of view; without a laid-out view holder it
        // could not be clicked.
        list.scrollToPosition(0)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With none picked there is no amount, so the row hides.
        assertFalse(fragment.binding.seekBar.isShown)
        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        // Apply still closes the screen and adds a history entry even with nothing picked.
        waitFor { editor.lastFragment == null && HistoryCache.undoKeys.size == 2 }

        // The same pixel as the source shows that entry holds the photo unchanged.
        assertEquals(photo.getPixel(10, 10), editor.binding.imageDisplay.resultBitmap!!.getPixel(10, 10))
    }

    @Test
    fun proFilterIsNotAppliedUnpaid() {
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        val (fragment, picked) = openAndPick(photo, "Negative")
        // Guards the premise: the named filter must be a pro one for the rest of the test to mean
        // anything.
        assertEquals(AvailableType.PRO, picked.baseFilterModel.availableType)

        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        // One idle runs the click's queued main-thread work before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The offer shows instead; nothing is handed on.
        assertEquals(View.VISIBLE, fragment.binding.rewardedAndPlusView.visibility)
        // The screen is still open, and history still has only the opening photo.
        assertSame(fragment, editor.lastFragment)
        assertEquals(1, HistoryCache.undoKeys.size)
    }
}
