/*
 * Builds the editor layout's views by hand, binds history, action and image state into the
 * generated EditorBindingImpl, and checks which buttons are enabled and which panels show.
 * tertiaryButton follows the previous-step flag and secondaryButton the next-step flag. A running
 * update, or a state with no image yet, turns both off, and each of those cases shows its own
 * panel.
 */
package com.elvalia.photoeditorlib

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.editor.EditorBindingImpl
import bitmap.result.ImageStateContainer
import com.elvalia.collage_frame.R
import com.elvalia.photoeditorlib.main.ActionsModel
import com.elvalia.photoeditorlib.main.HistoryViewState
import com.elvalia.photoeditorlib.main.ImageDisplayView
import com.elvalia.photoeditorlib.main.PhotoEditorSaveViewState
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The editor screen's binding: undo/redo are enabled only for history that has a step, while no
 * update action runs and once the image is there; the waiting layer shows until then.
 */
@RunWith(RobolectricTestRunner::class)
class EditorUndoRedoTest {

    /**
     * The views are built with the app's theme so that themed widgets find their attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)

    /** The editor layout's bound views, by their binding tags and ids. */
    private fun editor(): EditorBindingImpl {
        // The root carries the layout tag, and the children carry the binding tags and ids that
        // EditorBindingImpl looks up when it maps its views, so each tag must sit on a view of the
        // type the binding expects.
        val root = RelativeLayout(context).apply { tag = "layout/fragment_photo_editor_0" }
        // Sets the tag and id before adding, so the view is found when the binding is built from
        // root.
        fun <T : View> add(view: T, tag: String? = null, id: Int = View.NO_ID): T =
            view.also { it.tag = tag; it.id = id; root.addView(it) }
        add(AppCompatImageView(context), "binding_1")
        add(AppCompatImageView(context), "binding_2")
        add(LinearLayout(context), "binding_3")
        add(ProgressBar(context), "binding_4")
        add(LinearLayout(context), "binding_5")
        add(ProgressBar(context), "binding_6")
        add(AppCompatTextView(context), "binding_7")
        add(AppCompatImageView(context), id = R.id.imageViewBack)
        add(LinearLayout(context), id = R.id.layoutSave)
        add(ImageDisplayView(context), id = R.id.imageViewPhoto)
        return EditorBindingImpl(null, root)
    }

    /**
     * All three variables are set before executePendingBindings, so the expressions see one
     * consistent state, applied at once rather than on the next frame.
     */
    private fun EditorBindingImpl.bind(prev: Boolean, next: Boolean, updating: Boolean, image: ImageStateContainer) {
        setHistoryState(HistoryViewState(prev, next))
        setActionsModel(ActionsModel(updating))
        setViewState(PhotoEditorSaveViewState(image))
        executePendingBindings()
    }

    @Test
    fun undoOnlyWhenHistoryHasAStepAndNoUpdateRuns() {
        val binding = editor()

        // Not updating and with a plain Empty image: only the previous flag enables a button, and
        // both panels stay gone.
        binding.bind(prev = true, next = false, updating = false, image = ImageStateContainer.Empty)
        assertTrue(binding.tertiaryButton.isEnabled)
        assertFalse(binding.secondaryButton.isEnabled)
        assertEquals(View.GONE, binding.primaryPanel.visibility)
        assertEquals(View.GONE, binding.tertiaryPanel.visibility)

        // Both history flags are on, yet the running update disables both buttons and shows
        // tertiaryPanel.
        binding.bind(prev = true, next = true, updating = true, image = ImageStateContainer.Empty)
        assertFalse(binding.tertiaryButton.isEnabled)
        assertFalse(binding.secondaryButton.isEnabled)
        assertEquals(View.VISIBLE, binding.tertiaryPanel.visibility)
    }

    @Test
    fun noImageYetKeepsBothOffAndShowsTheWaitingLayer() {
        val binding = editor()

        // EmptyImageState, unlike Empty, keeps both buttons off despite the flags and shows
        // primaryPanel.
        binding.bind(prev = true, next = true, updating = false, image = ImageStateContainer.EmptyImageState)

        assertFalse(binding.tertiaryButton.isEnabled)
        assertFalse(binding.secondaryButton.isEnabled)
        assertEquals(View.VISIBLE, binding.primaryPanel.visibility)
    }
}
