/*
 * Extends BackendEditorTest for startServices and idleUntil, saves a font id into the saved-font
 * database, then opens PhotoEditorActivity on a small generated PNG and reaches the text tool
 * through the editor's bottom bar. Once a text is placed, the font list comes from the font view
 * model's live data. The test waits until the saved font has an index there and a row in the
 * adapter, lays the list out so that row is bound, clicks it, and reads the font back from the
 * placed text's style. The main looper is idled after each step so fragment transactions and
 * posted work finish before the next one.
 */
package com.elvalia.texteditorlib

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fonts.FontDatabaseHolder
import com.elvalia.fontslib.preferences.FontMarketPreferences
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import fontsloader.FontsLoader
import java.io.File
import net.elvalia.marketlibrary.BackendEditorTest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The font pick as the program reaches it: a font saved in the saved-font database (as the market's
 * download leaves it) is in the text tool's font list, opened from the editor's Text tab; picking it
 * gives the placed text that font, loaded from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class FontPickFromEditorTest : BackendEditorTest() {
    @Test
    fun savedFontIsListedAndPickedForThePlacedText() {
        val app = RuntimeEnvironment.getApplication()
        startServices(app)
        // The font loader is one per process: the font goes into the database it reads.
        FontsLoader.getInstance(app)
        // blockingAwait waits at most five seconds for the save to complete before the editor
        // opens.
        FontMarketPreferences(FontDatabaseHolder.database!!).saveFont("serif_free").blockingAwait(5, TimeUnit.SECONDS)
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            // An 80 x 60 PNG written to the cache directory gives the editor a real file path to
            // load.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        // The text tool is opened only once the editor has produced a result bitmap from the
        // photo.
        idleUntil { editor.binding.imageDisplay.resultBitmap != null }
        editor.binding.bottomView.onActionSelected(Action.TEXT)
        // The text screen is ready once TextEditorMainFragment is added and has at least one child
        // fragment, the TextEditorFragment picked out next.
        idleUntil { (editor.lastFragment as? TextEditorMainFragment)?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val text = (editor.lastFragment as TextEditorMainFragment).childFragmentManager.fragments
            .filterIsInstance<TextEditorFragment>().single()
        text.binding.addTextView.binding.textInput.setText("Hello")
        text.binding.addTextView.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Applying the input places a text and makes it active, and its id keys the style map read
        // at the end.
        val textId = text.binding.previewText.activeTextId!!

        val fonts = text.requireView().findViewById<RecyclerView>(R.id.recyclerViewFonts)
        // This is a lambda rather than a value, so the index is looked up again at every use in
        // case the list loads or changes later.
        val position = { text.fontViewModel!!.getFontItemsLiveData().value.orEmpty().indexOfFirst { it.textStyleFontData.fontItem?.fontId == "serif_free" } }
        // Both conditions are needed, because the live data can list the font before the adapter
        // has received it.
        idleUntil { position() >= 0 && fonts.adapter!!.itemCount > position() }
        // An exact 4000 x 160 measure and layout give the RecyclerView room to bind the font's row
        // without a window pass.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        fonts.layout(0, 0, 4000, 160)
        fonts.findViewHolderForAdapterPosition(position())!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val picked = text.binding.previewText.textStyles[textId]!!.textStyleFontData
        assertEquals("serif_free", picked.fontItem!!.fontId)
        // A non-null typeface shows the font was actually loaded, not just named.
        assertNotNull(picked.fontItem!!.typeFace)
    }
}
