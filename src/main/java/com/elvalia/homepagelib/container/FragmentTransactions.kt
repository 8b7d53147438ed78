/*
 * Holds one helper that swaps the page shown in a container view.
 */
package com.elvalia.homepagelib.container

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts the page into the container in place of the one shown there; state loss is allowed, as the
 * page follows a setting that can change while the state is saved.
 */
internal fun addFragment(fragment: Fragment, containerViewId: Int, fragmentManager: FragmentManager) {
    // No back stack entry is added, so pressing back does not bring the previous page back.
    fragmentManager.beginTransaction()
        .replace(containerViewId, fragment)
        .commitAllowingStateLoss()
}
