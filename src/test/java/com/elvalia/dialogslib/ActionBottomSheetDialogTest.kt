/*
 * Shows the exit action sheet in a themed activity and checks that it shows its texts. Its result
 * observer is registered on the fragment manager first, so the pressed button comes back under the
 * same request key the sheet's data carries. The sheet dismisses itself after a press.
 */
package com.elvalia.dialogslib

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.collage_frame.R
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The exit sheet of the cut-out tools: it shows its texts, and the button pressed comes back under the request key. */
@RunWith(RobolectricTestRunner::class)
class ActionBottomSheetDialogTest {

    @Test
    fun pressedButtonComesBackUnderTheRequestKey() {
        // The app theme goes on before setup, so the sheet's views inflate with the app's styles.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_App) }.setup().get()
        val results = mutableListOf<ActionBottomSheetResult>()
        // The observer is registered before the sheet is shown, and under "ExitDialog". That is
        // the key the data carries as its first argument.
        ActionBottomSheetDialog.observeActionBottomSheetAction("ExitDialog", activity.supportFragmentManager, activity) { results += it }

        val data = ActionBottomSheetData("ExitDialog", R.string.magic_lib_completed, 0, R.string.magic_lib_applying, true, R.string.error)
        ActionBottomSheetDialog.newInstance(data).show(activity.supportFragmentManager, "ExitDialog")
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is looked up by its tag only after idling, since show commits the transaction
        // asynchronously.
        val sheet = activity.supportFragmentManager.findFragmentByTag("ExitDialog") as ActionBottomSheetDialog
        assertEquals("Completed", sheet.requireView().findViewById<TextView>(R.id.titleText).text.toString())

        // The secondary button is reached through binding2.
        sheet.binding2.secondaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one result arrives, so a second delivery would fail this check.
        assertEquals(listOf<ActionBottomSheetResult>(ActionBottomSheetResult.SecondaryBtnClick), results)
        assertNull(activity.supportFragmentManager.findFragmentByTag("ExitDialog"))
    }
}
