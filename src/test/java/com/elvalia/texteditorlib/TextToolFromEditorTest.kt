package com.elvalia.texteditorlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import history.cache.HistoryCache
import java.io.File
import net.elvalia.marketlibrary.BackendEditorTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The text tool as the program reaches it: the editor's Text tab opens the text screen
 * (`TextEditorMainFragment`, the version `DeepLinkNavigator` creates) over the editor; a typed text
 * is placed and done brings the photo with the text back into the editor and its history.
 */
@RunWith(RobolectricTestRunner::class)
class TextToolFromEditorTest : BackendEditorTest() {
    @Test
    fun textTabOpensTheTextScreenAndDoneBringsThePhotoBack() {
        val app = RuntimeEnvironment.getApplication()
        startServices(app)
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        idleUntil { editor.binding.imageDisplay.resultBitmap != null && HistoryCache.undoKeys.size == 1 }
        val before = editor.binding.imageDisplay.resultBitmap!!

        editor.binding.bottomView.onActionSelected(Action.TEXT)
        idleUntil { (editor.lastFragment as? TextEditorMainFragment)?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val textScreen = editor.lastFragment as TextEditorMainFragment
        val text = textScreen.childFragmentManager.fragments.filterIsInstance<TextEditorFragment>().single()
        text.binding.addTextView.binding.textInput.setText("Hello")
        text.binding.addTextView.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hello", text.binding.previewText.stickerController.stickers[text.binding.previewText.activeTextId!!]!!.text)

        text.binding.confirmButton.performClick()
        idleUntil { editor.lastFragment == null && HistoryCache.undoKeys.size == 2 }

        assertNull(editor.lastFragment)
        assertFalse(editor.isHidden)
        val after = editor.binding.imageDisplay.resultBitmap!!
        assertFalse(after === before)
        assertEquals(80, after.width)
        assertEquals(60, after.height)
        assertEquals(2, HistoryCache.undoKeys.size)
    }
}
