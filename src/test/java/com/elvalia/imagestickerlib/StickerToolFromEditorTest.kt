/*
 * Drives the sticker tool end to end through the photo editor activity. The editor opens on a blue
 * 80 x 60 PNG, and its Sticker action shows the sticker screen. The test then feeds a pick
 * straight into the keyboard fragment, and apply returns to the editor. Each asynchronous step is
 * awaited with idleUntil on a condition the test can see. HistoryCache.undoKeys counts the
 * editor's history entries: one after the photo loads, two after apply.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.view.children
import app.sticker.collection.SelectedStickerData
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import history.cache.HistoryCache
import java.io.File
import net.elvalia.marketlibrary.BackendEditorTest
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The sticker tool as the program reaches it: the editor's Sticker tab opens the sticker screen
 * with its keyboard over the editor; a sticker picked in the keyboard is placed, and apply brings
 * the photo with the sticker back into the editor and its history.
 */
@RunWith(RobolectricTestRunner::class)
class StickerToolFromEditorTest : BackendEditorTest() {
    @Test
    fun stickerTabPlacesAPickedStickerAndApplyBringsThePhotoBack() {
        val app = RuntimeEnvironment.getApplication()
        // Called before the activity is built, so the services are running when setup() creates
        // the editor and later the keyboard.
        startServices(app)
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The sticker image goes to filesDir as a 40 x 30 PNG; the LocalSticker handed to the
        // keyboard points at this path.
        val stickerFile = File(app.filesDir, "picked_sticker.png")
        stickerFile.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        // Waits for the photo to load and for its one history entry, so the bitmap captured next
        // is the result from before the sticker.
        idleUntil { editor.binding.imageDisplay.resultBitmap != null && HistoryCache.undoKeys.size == 1 }
        val before = editor.binding.imageDisplay.resultBitmap!!

        editor.binding.bottomView.onActionSelected(Action.STICKER)
        // The keyboard is a child of the sticker screen, so the wait needs the screen both set as
        // lastFragment and added; childFragmentManager throws on a fragment that is not attached.
        idleUntil {
            (editor.lastFragment as? ImageStickerFragment)?.takeIf { it.isAdded }?.childFragmentManager
                ?.findFragmentById(R.id.stickerKeyboardContainer) != null
        }
        val stickerScreen = editor.lastFragment as ImageStickerFragment
        val keyboard = stickerScreen.childFragmentManager.findFragmentById(R.id.stickerKeyboardContainer) as StickerKeyboardFragment
        // Calls the keyboard's pick callback directly rather than tapping a cell in its list.
        keyboard.onStickerApplied(SelectedStickerData("cats", 7, LocalSticker("u1", stickerFile.path)))
        val container = stickerScreen.binding.stickerViewContainer
        idleUntil { container.children.any { it is StickerView } }
        // Exactly one StickerView, so a single pick places a single sticker.
        assertEquals(1, container.children.count { it is StickerView })

        stickerScreen.binding.applyButton.performClick()
        // Apply counts as finished only when the screen has closed and a second history entry
        // exists; waiting for just one of these could race the other.
        idleUntil { editor.lastFragment == null && HistoryCache.undoKeys.size == 2 }

        assertNull(editor.lastFragment)
        assertFalse(editor.isHidden)
        val after = editor.binding.imageDisplay.resultBitmap!!
        // A different object from the bitmap captured before, yet it keeps the photo's 80 x 60
        // size rather than the sticker's 40 x 30.
        assertFalse(after === before)
        assertEquals(80, after.width)
        assertEquals(60, after.height)
        assertEquals(2, HistoryCache.undoKeys.size)
    }
}
