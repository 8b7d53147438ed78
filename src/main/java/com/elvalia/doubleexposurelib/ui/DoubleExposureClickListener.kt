/*
 * Turns a click into a call to the closeClickedListener of the DoubleExposureFragment held as
 * owner, when branch is 0. A null listener makes the click do nothing, and any other branch
 * ignores the click.
 */
package com.elvalia.doubleexposurelib.ui

import android.view.View

/**
 * One click listener shared by unrelated views: branch picks the action, and owner must be the
 * type that branch casts to. The other branches wait in src/pending/java
 * (DoubleExposureClickListener.2.kt) with their targets; until they come in, nothing here builds them.
 */
class DoubleExposureClickListener(
    @JvmField val owner: Any,
    @JvmField val branch: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (branch) {
            0 -> {

                val currentFragment = owner as DoubleExposureFragment
                currentFragment.closeClickedListener?.invoke()

                return
            }
        }
    }
}
