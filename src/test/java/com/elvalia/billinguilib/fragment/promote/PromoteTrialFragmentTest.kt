/*
 * Shows PromoteTrialFragment as a dialog in an AppCompatActivity with a PromoteTrialItem in its
 * arguments. It idles the looper once and expects the fragment to have dismissed itself by then,
 * with no user action.
 */
package com.elvalia.billinguilib.fragment.promote

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.billinguilib.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The free-trial promote shows only when the store lists a trial for a user who is not pro: with
 * Play billing unavailable no trial is known, so it closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class PromoteTrialFragmentTest {

    @Test
    fun closesItselfWhenNoTrialIsKnown() {
        // The promote's button pulses without end; frames are held so idling the looper ends.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val promote = PromoteTrialFragment()
        // Existing library resources fill the item's title, colour and two drawables under the
        // KEY_BUNDLE_PROMOTE_TRIAL_ITEM key.
        promote.arguments = Bundle().apply {
            putParcelable(
                "KEY_BUNDLE_PROMOTE_TRIAL_ITEM",
                PromoteTrialItem(
                    R.string.billinguilib_purchase_title,
                    android.R.color.black,
                    R.drawable.billinguilib_promote_icon,
                    R.drawable.billinguilib_promote_icon
                )
            )
        }

        promote.show(activity.supportFragmentManager, "promote")
        shadowOf(Looper.getMainLooper()).idle()

        // isAdded being false after a single idle shows that the close happened while the dialog
        // was being shown.
        assertFalse(promote.isAdded)
    }
}
