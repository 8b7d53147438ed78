/*
 * Starts a MarketBackendServer for each test and points the premium helper's remote cdn_base_url
 * at it before any editor code runs. A TextEditorHostFragment gets its bitmap and result listener
 * before it is committed. The test then reaches the child TextEditorFragment, places "Hello",
 * picks row 5 of the font colour list and presses confirm. The listener collects every result so
 * the test can require exactly one.
 */
package com.elvalia.texteditorlib

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorHostFragment
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host form of the text screen, shown in a plain activity (no screen of the app hosts
 * it): it opens the text editor on its photo, a typed text is coloured, and done hands the host's
 * result listener the photo-sized picture.
 */
@RunWith(RobolectricTestRunner::class)
class TextEditorHostJobTest {
    /**
     * The server starts at construction, so its base URL is known before the test configures the
     * helper; it is stopped after each test.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun hostShowsTheEditorAndDoneHandsTheStyledTextOn() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // The remote value is set after initialize and before the host is created, so the editor
        // sees the local server's URL.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl

        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        val results = mutableListOf<Bitmap?>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = TextEditorHostFragment()
        // Both fields are set before commitNow so they are in place when the fragment starts.
        host.bitmap = photo
        host.photoEditorListener = { results += it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Idling runs the work the host posted, so its child fragments exist for the lookup below.
        shadowOf(Looper.getMainLooper()).idle()

        val editor = host.childFragmentManager.fragments.filterIsInstance<TextEditorFragment>().single()
        assertEquals(View.VISIBLE, editor.binding.addTextView.visibility)
        editor.binding.addTextView.binding.textInput.setText("Hello")
        editor.binding.addTextView.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val preview = editor.binding.previewText
        val textId = preview.activeTextId!!
        assertEquals("Hello", preview.stickerController.stickers[textId]!!.text)

        val colours = editor.binding.controllerView.binding.colorView.binding.fontController.binding.recyclerSelection
        // An exact 4000 x 160 measure and layout give the colour list room to bind row 5 without a
        // window pass.
        colours.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        colours.layout(0, 0, 4000, 160)
        colours.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Row 5 is red, a two-stop shader with both stops at the same colour, and the pick is
        // stored on the active text's font colour.
        assertEquals(ShaderData.Color(arrayListOf("#ff0000", "#ff0000")), preview.textStyles[textId]!!.textStyleColorData.textStyleColorFontData.shaderData)

        editor.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if confirm delivered no result or more than one, and the result keeps the
        // 300 x 200 size of the photo.
        val result = results.single()!!
        assertEquals(300, result.width)
        assertEquals(200, result.height)
    }
}
