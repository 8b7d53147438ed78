/*
 * Shows the rewarded ad result dialog twice on one bare activity. First it is shown with an earned
 * reward; the test reads its title and info text and closes it through the close image. Then it is
 * shown with a null result, and the dialog must be gone after one idle pass.
 */
package com.elvalia.dialogslib.rewarded

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elvalia.collage_frame.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rewarded ad result dialog says the items are unlocked when the reward was earned, closes on
 * its close button, and closes at once when there is no result.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedResultDialogFragmentTest {

    @Test
    fun earnedRewardIsShownAndNoResultClosesAtOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // true stands for an earned reward; the texts asserted below are the ones the earned case
        // shows.
        val earned = RewardedResultDialogFragment.newInstance(true)
        earned.show(activity.supportFragmentManager, "earned")
        // Idling runs the show transaction, so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle()
        val view = earned.requireView()
        assertEquals("Congrats!", view.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("Premium items unlocked", view.findViewById<TextView>(R.id.tvInfo)!!.text.toString())
        view.findViewById<android.view.View>(R.id.imgCancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(earned.isAdded)

        val noResult = RewardedResultDialogFragment.newInstance(null)
        noResult.show(activity.supportFragmentManager, "none")
        shadowOf(Looper.getMainLooper()).idle()
        // With null, the dialog is already removed after the same idle pass, with no click needed.
        assertFalse(noResult.isAdded)
    }
}
