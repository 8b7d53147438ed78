/*
 * Turns tab selections in a TabLayout into showTab calls on the colour controller, while unselect
 * and reselect do nothing.
 */
package app.tabs

import com.google.android.material.tabs.TabLayout
import com.elvalia.texteditorlib.ui.view.color.ColorControllerView
import com.elvalia.texteditorlib.ui.view.color.ColorTabType

/**
 * The colour panel's tab listener: a selected tab shows the controls of the colour type at its
 * position (font, stroke, background, as ColorControllerView adds them).
 */
class ColorTabSelectedListener(private val colorControllerView: ColorControllerView) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The position is matched against each ColorTabType's index: tab position 2 shows the type
        // whose index is 2, and a position no type carries leaves the panel as it is.
        ColorTabType.values().firstOrNull { it.index == tab.position }?.let {
            colorControllerView.showTab(it)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
