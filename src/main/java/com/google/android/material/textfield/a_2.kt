/*
 * For kind 2, a click sends a back press through the fragment's activity dispatcher, so registered
 * back callbacks run first; other kinds do nothing.
 */
package com.google.android.material.textfield

import android.view.View
import com.elvalia.popartlib.ui.PopArtFragment

/**
 * One click listener shared by several screens (a multi-case class of the program under a library
 * name); kind picks the branch. Written from its callers; only the cases whose screens are in
 * main stand here:
 * 2 - pop art, back: the activity's back handling runs (it asks before leaving).
 */
class a_2(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as PopArtFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
