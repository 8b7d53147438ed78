/*
 * Builds a PhotoEditorActivity on a PNG written to the cache folder, opens the text tool, places a
 * text and then walks the font market through the text screen's child fragments. The order
 * matters. The editor must have its result bitmap before the text action is chosen. The text must
 * be placed before the store icon is tapped, so that its id can be checked at the end. The
 * download must reach Partial before the same button is tapped again as "use". Waits for
 * asynchronous work go through idleUntil, and single taps are followed by one drain of the looper.
 */
package net.elvalia.marketlibrary

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import app.fonts.FontDatabaseHolder
import app.fonts.download.FontDownloadResult
import com.elvalia.fontslib.preferences.FontMarketPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.decider.remote.AdLoadType
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import java.io.File
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragment
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragment
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The font market where the program opens it: in the editor's text tool, the font panel's store
 * icon opens the market over the text screen; it lists the backend's font pack, a tap opens the
 * pack's detail (whose back shows the list again), whose download fetches the pack's fonts; once
 * they are there the detail's button hands the pack to the text screen, which applies its first font
 * to the placed text.
 */
@RunWith(RobolectricTestRunner::class)
class FontMarketFromTextToolTest : BackendEditorTest() {
    /**
     * Walks the nested child fragment managers depth first, listing each fragment before its own
     * children.
     */
    private fun Fragment.allChildren(): List<Fragment> =
        childFragmentManager.fragments.flatMap { listOf(it) + it.allChildren() }

    @Test
    fun storeIconOpensTheFontMarketOverTheTextScreen() {
        val app = RuntimeEnvironment.getApplication()
        startServices(app)
        // The market screens ask for an ad controller, so one is set before any of them opens.
        AdManager.setAdController(AdController.Builder(app).build(AdLoadType.BIDDING))
        val photo = File(app.cacheDir, "picked.png")
        // An 80 by 60 PNG at quality 100. Its size plays no part in the later assertions.
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        // Waits for the editor to show its loaded bitmap before any tool is chosen.
        idleUntil { editor.binding.imageDisplay.resultBitmap != null }
        editor.binding.bottomView.onActionSelected(Action.TEXT)
        // Holds until lastFragment is an attached TextEditorMainFragment that already has
        // children, because the next two lines cast it and read those children.
        idleUntil { (editor.lastFragment as? TextEditorMainFragment)?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val textScreen = editor.lastFragment as TextEditorMainFragment
        val text = textScreen.childFragmentManager.fragments.filterIsInstance<TextEditorFragment>().single()

        // Typing and applying places the text. The preview then reports its id as activeTextId,
        // which the final check uses.
        text.binding.addTextView.binding.textInput.setText("Hello")
        text.binding.addTextView.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val textId = text.binding.previewText.activeTextId!!

        text.requireView().findViewById<View>(com.elvalia.texteditorlib.R.id.imageViewStoreFont).performClick()
        // The market comes up as nested fragments. The wait is for the list fragment to have a
        // view, because requireView below needs one.
        idleUntil { textScreen.allChildren().any { it is FontsMarketFragment && it.view != null } }
        val market = textScreen.childFragmentManager.fragments.filterIsInstance<MainMarketFragment>().single()
        // While the market is open, the text fragment is hidden rather than removed, so it can be
        // shown again later.
        assertTrue(text.isHidden)
        val list = market.allChildren().filterIsInstance<FontsMarketFragment>().single()
        val recyclerView = list.requireView().findViewById<RecyclerView>(R.id.rvContent)
        idleUntil { (recyclerView.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create view holders.
        // Without them, findViewHolderForAdapterPosition returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 1920)
        assertEquals(1, recyclerView.adapter!!.itemCount)
        // Reads the catalogue state from the list's own ViewModel. If loading failed, the
        // assertion message carries its error.
        val catalogue = ViewModelProvider(list)[FontsMarketFragmentViewModel::class.java].viewState.fontMarketListResource
        assertTrue("${catalogue.error}", catalogue.isSuccess())

        // The detail's back shows the list again.
        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        market.childFragmentManager.fragments.filterIsInstance<FontMarketDetailFragment>().single().binding.buttonBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Back removes the detail from the market's fragment manager, and the market list becomes
        // visible again.
        assertTrue(market.childFragmentManager.fragments.none { it is FontMarketDetailFragment })
        assertTrue(market.childFragmentManager.fragments.filterIsInstance<MarketFragment>().single().isVisible)

        // The same first row opens a fresh detail for the download steps.
        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = market.childFragmentManager.fragments.filterIsInstance<FontMarketDetailFragment>().single()
        assertTrue(detail.isVisible)

        // The detail's download fetches the pack's fonts from the backend; when all are there the
        // detail shows "use" (Partial) and the fonts are saved for the text tool's font list.
        detail.binding.buttonDownload.performClick()
        val viewState = detail.fontMarketDetailViewModel.viewState
        // Waits for Partial. The assertion that follows turns a timeout into a plain failure.
        idleUntil { viewState.value?.multipleFontDownloadResponse is FontDownloadResult.Partial }
        assertTrue(viewState.value!!.multipleFontDownloadResponse is FontDownloadResult.Partial)
        // fetchSavedFontIds emits over time. Filtering for both ids, with a 10 second timeout,
        // waits for the save to land instead of taking an earlier, partial list.
        val savedIds = FontMarketPreferences(FontDatabaseHolder.database!!).fetchSavedFontIds()
            .filter { it.containsAll(listOf("serif_free", "mono_pro")) }.timeout(10, java.util.concurrent.TimeUnit.SECONDS).blockingFirst()
        assertTrue(savedIds.containsAll(listOf("serif_free", "mono_pro")))

        // "Use" hands the pack back: the market closes and the placed text takes the pack's first font.
        detail.binding.buttonDownload.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After "use", no MainMarketFragment is left on the text screen.
        assertTrue(textScreen.childFragmentManager.fragments.none { it is MainMarketFragment })
        assertFalse(text.isHidden)
        // The font is looked up by the id captured when the text was placed. serif_free is the
        // first font of the pack, in the order the backend serves them.
        assertEquals("serif_free", text.binding.previewText.textStyles[textId]!!.textStyleFontData.fontItem!!.fontId)
    }
}
