/*
 * View helpers: finding a child by id, hiding a view, and a user-or-code flag kept as a tag on a
 * tab layout, which n reads and q sets around changes made by code.
 */
package androidx.compose.ui.platform

import android.view.View
import androidx.viewbinding.ViewBindings
import com.elvalia.collage_frame.R
import com.google.android.material.tabs.TabLayout

/**
 * Shared view helpers the shrinker left under this name: a child view looked up by id ([i]),
 * hiding a view ([l]), and the tab layouts' "changed by the user" flag ([n], [q]).
 */
object q0_2 {

    /** The view with this id under the root (the root itself excluded), or null. */
    @JvmStatic
    fun i(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /** Hides the view and frees its space; the counterpart of showView. */
    @JvmStatic
    fun l(view: View) {
        view.visibility = View.GONE
    }

    /** An unset tag counts as not from the user. */
    @JvmStatic
    fun n(tabLayout: TabLayout): Boolean =
        tabLayout.getTag(R.string.tag_is_from_user_lock) as Boolean? ?: false

    /**
     * Runs [func] while the tab layout is flagged as not driven by the user, so selection
     * listeners can tell its tab adds and selects from the user's.
     */
    @JvmStatic
    fun q(tabLayout: TabLayout, func: () -> Unit) {
        // The flag is set back to true only after func returns, so a func that throws leaves it
        // false.
        tabLayout.setTag(R.string.tag_is_from_user_lock, false)
        func()
        // The flag ends as true, so afterwards n reports changes as coming from the user, even
        // when the tag was unset before.
        tabLayout.setTag(R.string.tag_is_from_user_lock, true)
    }
}
