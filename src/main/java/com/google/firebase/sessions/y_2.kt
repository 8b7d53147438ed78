/*
 * Runs the branch that b selects on receiver c. Only branch 2 acts: it opens the premium screen
 * from the share screen's activity, with source "image_share". Any other value does nothing.
 */
package com.google.firebase.sessions

import com.elvalia.imagesharelib.ImageShareFragment
import net.elvalia.marketlibrary.ui.UpgradeActivity

/**
 * One function object serving several callbacks; b selects the branch and c holds the receiver
 * that branch casts to its own type.
 */
class y_2(val c: Any?, val b: Int) : () -> Unit {

    override fun invoke() {
        when (b) {
            // The pro card of the share screen opens the premium screen from it.
            2 -> UpgradeActivity.startActivity((c as ImageShareFragment).requireActivity(), "image_share", 0)
        }
    }
}
