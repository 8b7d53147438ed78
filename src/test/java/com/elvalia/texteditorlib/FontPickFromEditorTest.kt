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
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import fontsloader.FontsLoader
import history.cache.HistoryCache
import java.io.File
import java.util.concurrent.TimeUnit
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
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
class FontPickFromEditorTest {
    private val server = MarketBackendServer().start()

    @After
    fun tearDown() {
        HistoryCache.clearHistory()
        server.stop()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun savedFontIsListedAndPickedForThePlacedText() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        // The font loader is one per process: the font goes into the database it reads.
        FontsLoader.getInstance(app)
        FontMarketPreferences(FontDatabaseHolder.database!!).saveFont("serif_free").blockingAwait(5, TimeUnit.SECONDS)
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        idleUntil { editor.binding.imageDisplay.resultBitmap != null }
        editor.binding.bottomView.onActionSelected(Action.TEXT)
        idleUntil { (editor.lastFragment as? TextEditorMainFragment)?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val text = (editor.lastFragment as TextEditorMainFragment).childFragmentManager.fragments
            .filterIsInstance<TextEditorFragment>().single()
        text.binding.addTextView.binding.textInput.setText("Hello")
        text.binding.addTextView.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val textId = text.binding.previewText.activeTextId!!

        val fonts = text.requireView().findViewById<RecyclerView>(R.id.recyclerViewFonts)
        val position = { text.fontViewModel!!.getFontItemsLiveData().value.orEmpty().indexOfFirst { it.textStyleFontData.fontItem?.fontId == "serif_free" } }
        idleUntil { position() >= 0 && fonts.adapter!!.itemCount > position() }
        fonts.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        fonts.layout(0, 0, 4000, 160)
        fonts.findViewHolderForAdapterPosition(position())!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val picked = text.binding.previewText.textStyles[textId]!!.textStyleFontData
        assertEquals("serif_free", picked.fontItem!!.fontId)
        assertNotNull(picked.fontItem!!.typeFace)
    }
}
