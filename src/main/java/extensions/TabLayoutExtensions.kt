/*
 * block runs with the tab layout as its receiver; because the function is inline, no lambda object
 * is made.
 */
package extensions

import com.google.android.material.tabs.TabLayout

/**
 * Runs [block] on this tab layout, where a screen adds and selects its tabs.
 */
inline fun TabLayout.tabs(block: TabLayout.() -> Unit) {
    block()
}
