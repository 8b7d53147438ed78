/*
 * Fills a TabLayout with up to two tabs, portrait overlay and portrait color, taken from the tab
 * list in the initial view state. It then selects the tab that matches the state's segmentation
 * type. Each tab is tagged with its type, and a map records where each added tab landed so
 * selection works whatever subset was added.
 */
package com.elvalia.portraitlib

import com.google.android.material.tabs.TabLayout
import extensions.tabs

/**
 * Loads portrait main tabs.
 */
fun loadPortraitMainTabs(tabLayout: TabLayout, initialViewState: PortraitControllerInitialViewState?) {
    tabLayout.tabs {
        // The position is tabCount read before the add, which is the new tab's index. For example,
        // if only PORTRAIT_COLOR is listed, it gets position 0.
        val tempTabPositions = HashMap<PortraitSegmentationType, Int>()

        if (initialViewState?.tabConfig?.tabList?.contains(PortraitSegmentationType.PORTRAIT_OVERLAY) == true) {
            tempTabPositions[PortraitSegmentationType.PORTRAIT_OVERLAY] = tabLayout.tabCount
            // false keeps the tab unselected when it is added, so only the when block below makes
            // a selection.
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(R.drawable.icon_portrait)
                    .setText(R.string.portrait)
                    .setTag(PortraitSegmentationType.PORTRAIT_OVERLAY),
                false
            )
        }

        if (initialViewState?.tabConfig?.tabList?.contains(PortraitSegmentationType.PORTRAIT_COLOR) == true) {
            tempTabPositions[PortraitSegmentationType.PORTRAIT_COLOR] = tabLayout.tabCount
            tabLayout.addTab(
                tabLayout.newTab().setIcon(R.drawable.ic_palette_24px)
                    .setText(R.string.text_lib_menu_color)
                    .setTag(PortraitSegmentationType.PORTRAIT_COLOR),
                false
            )
        }

        // A null state, or a type whose tab was not added, leaves every tab unselected.
        when (initialViewState?.portraitSegmentationType) {
            PortraitSegmentationType.PORTRAIT_OVERLAY -> {
                val index = tempTabPositions[PortraitSegmentationType.PORTRAIT_OVERLAY]
                index?.let { position -> tabLayout.getTabAt(position)?.select() }
            }

            PortraitSegmentationType.PORTRAIT_COLOR -> {
                val index = tempTabPositions[PortraitSegmentationType.PORTRAIT_COLOR]
                index?.let { position -> tabLayout.getTabAt(position)?.select() }
            }

            else -> {}
        }
    }
}
