/*
 * Shows PlayStoreVersionDialog over a bare FragmentActivity, with its title, message and error
 * code passed in the arguments, and checks that both texts are shown. With UPDATE_FATAL as the
 * code, tapping the positive button must start a store intent for the app's own package and also
 * finish the host activity.
 */
package com.elvalia.playversionmessage

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elvalia.collage_frame.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayStoreVersionDialogTest {

    @Test
    fun fatalUpdateOpensTheStoreAndClosesTheApp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PlayStoreVersionDialog()
        dialog.arguments = Bundle().apply {
            putString("title", "New version")
            putString("msg", "Please update")
            putInt("err", VersionModel.UPDATE_FATAL)
        }

        dialog.show(activity.supportFragmentManager, "version")
        // show() commits the fragment asynchronously, so the looper is idled before requireView
        // can find a view.
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        assertEquals("New version", view.findViewById<TextView>(R.id.md_styled_dialog_title).text.toString())
        assertEquals("Please update", view.findViewById<TextView>(R.id.md_styled_dialog_description).text.toString())
        view.findViewById<TextView>(R.id.md_positive_button).performClick()

        val started = shadowOf(activity).nextStartedActivity
        // The started intent's data names this app's package on the store.
        assertEquals("market://details?id=com.elvalia.collage_frame", started.dataString)
        assertTrue(activity.isFinishing)
    }
}
