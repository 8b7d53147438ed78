/*
 * Runs TextEditorMainFragment in a bare FragmentActivity, with a local market backend behind the
 * premium helper's cdn_base_url. The photo and apply listener are set before the fragment is
 * committed. After idling, the child TextEditorFragment takes typed input and places it as a
 * sticker, and confirm passes a LoadedBitmapData to the listener.
 */
package com.elvalia.texteditorlib

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import loader.LoadedBitmapData
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The text job as the editor runs it: the text screen opens on a photo with the text input, a typed
 * text is placed over the photo, and the done button hands the apply listener the finished picture
 * (a new bitmap of the photo's size with the text on it).
 */
@RunWith(RobolectricTestRunner::class)
class TextEditorJobTest {
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun typedTextIsAppliedOntoThePhoto() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // The URL is set after initialize and before the fragment is added, so the editor sees the
        // local server.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl

        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        var applied: LoadedBitmapData? = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TextEditorMainFragment()
        fragment.setImageBitmap(photo)
        // The listener keeps only the last result it receives, and both setters run before
        // commitNow.
        fragment.setApplyListener { applied = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val editor = fragment.childFragmentManager.fragments.filterIsInstance<TextEditorFragment>().single()
        val input = editor.binding.addTextView
        // With no text given, the screen opens with the input showing.
        assertEquals(View.VISIBLE, input.visibility)
        input.binding.textInput.setText("Hello")
        input.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val preview = editor.binding.previewText
        // The apply makes the new text active, and its id indexes the sticker map.
        val textId = preview.activeTextId!!
        assertEquals("Hello", preview.stickerController.stickers[textId]!!.text)

        editor.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val result = applied!!.bitmap!!
        // assertNotSame shows the result is a new bitmap rather than the photo changed in place,
        // yet it keeps the photo's 300 x 200 size.
        assertNotSame(photo, result)
        assertEquals(300, result.width)
        assertEquals(200, result.height)
        // The style map still holds the placed text's style after confirm.
        assertTrue(preview.textStyles.isNotEmpty())
    }
}
