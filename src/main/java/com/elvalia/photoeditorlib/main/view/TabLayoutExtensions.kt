/*
 * Adds a TabLayout extension that turns tab selection into Action callbacks, so callers deal with
 * actions instead of tabs.
 */
package com.elvalia.photoeditorlib.main.view

import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.main.action.Action

/**
 * Hands on the action that a tab carries in its tag (TabItemsInvoker sets it) each time the tab is
 * selected or selected again.
 */
fun TabLayout.setOnActionSelectedListener(onActionSelected: (Action) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // A tab whose tag is null or not an Action makes this cast throw.
            onActionSelected(tab.tag as Action)
        }

        // Leaving a tab needs no action, so unselection is ignored.
        override fun onTabUnselected(tab: TabLayout.Tab) {}

        // Selecting the current tab again still fires the callback, so the same action can be
        // applied repeatedly.
        override fun onTabReselected(tab: TabLayout.Tab) {
            onActionSelected(tab.tag as Action)
        }
    })
}
