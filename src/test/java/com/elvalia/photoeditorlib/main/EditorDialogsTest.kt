/*
 * Opens PhotoEditorActivity on a freshly written 80x60 photo and waits for its first history
 * entry, then tests two dialogs. A back press shows the exit bottom sheet with its ad container
 * hidden, and its first button finishes the activity and empties the history. Closing the text
 * tool after applying a text shows the discard sheet, whose primary button drops the tool and
 * leaves the photo and the history as they were.
 */
package com.elvalia.photoeditorlib.main

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import history.cache.HistoryCache
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The editor's dialogs as the program opens them: back on the editor asks to leave (the exit
 * dialog with its native ad block, no ad filled), and leaving a tool with a change asks to
 * discard it (the action bottom sheet).
 */
@RunWith(RobolectricTestRunner::class)
class EditorDialogsTest {

    /**
     * HistoryCache is shared state, so entries left by one test would change the counts asserted
     * in the next.
     */
    @After
    fun tearDown() {
        HistoryCache.clearHistory()
    }

    /**
     * Alternates idling the main looper with 20 ms sleeps so that work on other threads can finish
     * and post back; after ten seconds it returns with the condition still false, leaving the next
     * assertion to fail.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun openEditor(): PhotoEditorActivity {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        // The editor counts as ready once its history holds one entry.
        idleUntil { HistoryCache.undoKeys.size == 1 }
        return activity
    }

    @Test
    fun backOnTheEditorAsksToLeaveAndYesLeavesWithAnEmptyHistory() {
        val activity = openEditor()

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<BasicNativeAdActionBottomDialogFragment>().single()
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(com.elvalia.dialogslib.R.id.nativeAdContainer).visibility)
        // The back press only shows the dialog; the activity is not finishing until the first
        // button is pressed.
        assertFalse(activity.isFinishing)

        dialog.requireView().findViewById<View>(com.elvalia.dialogslib.R.id.firstButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(0, HistoryCache.undoKeys.size)
    }

    @Test
    fun leavingTheTextToolWithATextAsksToDiscardIt() {
        val activity = openEditor()
        val editor = activity.photoEditorFragment!!
        val before = editor.binding.imageDisplay.resultBitmap

        editor.binding.bottomView.onActionSelected(Action.TEXT)
        // The text tool adds its child fragments later, so this waits until the main text fragment
        // is added and holds at least one.
        idleUntil { (editor.lastFragment as? TextEditorMainFragment)?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val text = (editor.lastFragment as TextEditorMainFragment).childFragmentManager.fragments.filterIsInstance<TextEditorFragment>().single()
        // Applying a text gives the tool a change, which is what makes closing ask to discard it.
        text.binding.addTextView.binding.textInput.setText("Hello")
        text.binding.addTextView.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        text.binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("PhotoEditorLibDiscardDialog") as ActionBottomSheetDialog
        sheet.binding2.primaryButton.performClick()
        // The primary button discards; this waits until the editor has no tool fragment open.
        idleUntil { editor.lastFragment == null }

        assertNull(editor.lastFragment)
        assertFalse(editor.isHidden)
        // Identity, not equality: the displayed bitmap is the very object shown before the tool
        // opened, and no history step was added.
        assertTrue(editor.binding.imageDisplay.resultBitmap === before)
        assertEquals(1, HistoryCache.undoKeys.size)
    }
}
