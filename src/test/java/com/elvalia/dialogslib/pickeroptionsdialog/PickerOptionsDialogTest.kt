/*
 * Shows the photo picker dialog from its factory, with a listener attached before it is shown.
 * Tapping the take-photo option must call only the second callback and dismiss the dialog.
 */
package com.elvalia.dialogslib.pickeroptionsdialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.collage_frame.R
import listener.PickerOptionsDialogListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The photo picker dialog (its layout bound through the dialogs' data binding mapper) tells its
 * listener which option was tapped and closes.
 */
@RunWith(RobolectricTestRunner::class)
class PickerOptionsDialogTest {

    @Test
    fun tappingAnOptionTellsTheListenerAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = ArrayList<String>()
        val dialog = PickerOptionsDialog.newInstance()
        // The listener is set before show, so the first tap already has somewhere to go.
        dialog.setPickerOptionsDialogListener(object : PickerOptionsDialogListener {
            override fun onFirstOptionSelected() {
                picked.add("select photo")
            }

            override fun onSecondOptionSelected() {
                picked.add("take photo")
            }
        })

        dialog.show(activity.supportFragmentManager, "picker")
        shadowOf(Looper.getMainLooper()).idle()
        // layoutTakePhoto is wired to onSecondOptionSelected. The !! fails the test if the layout
        // has no such view.
        dialog.requireView().findViewById<View>(R.id.layoutTakePhoto)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Only one callback fires, and the first option is never called.
        assertEquals(listOf("take photo"), picked)
        assertFalse(dialog.isAdded)
    }
}
