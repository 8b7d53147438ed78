package com.elvalia.portraitlib

import com.google.android.material.tabs.TabLayout
import extensions.tabs

/**
 * Loads portrait main tabs.
 */
fun loadPortraitMainTabs(tabLayout: TabLayout, initialViewState: PortraitMainViewState?) {
    tabLayout.tabs {
        // Positions are recorded while adding, because a disabled tab shifts the index of the tabs
        // after it.
        val tempTabPositions = HashMap<PortraitSegmentationType, Int>()

        // A null view state adds no tabs, and no tab is selected.
        if (initialViewState?.isTabEnabled(PortraitSegmentationType.PORTRAIT_OVERLAY) == true) {
            tempTabPositions[PortraitSegmentationType.PORTRAIT_OVERLAY] = tabLayout.tabCount
            // The false argument stops each tab from being selected as it is added; the selection
            // is made once below.
            tabLayout.addTab(
                tabLayout.newTab()
                    .q(R.drawable.icon_portrait)
                    .u(R.string.portrait)
                    .setTag(PortraitSegmentationType.PORTRAIT_OVERLAY),
                false
            )
        }

        if (initialViewState?.isTabEnabled(PortraitSegmentationType.PORTRAIT_COLOR) == true) {
            tempTabPositions[PortraitSegmentationType.PORTRAIT_COLOR] = tabLayout.tabCount
            tabLayout.addTab(
                tabLayout.newTab().q(R.drawable.ic_palette_24px)
                    .u(R.string.text_lib_menu_color)
                    .setTag(PortraitSegmentationType.PORTRAIT_COLOR),
                false
            )
        }

        // A selected type whose tab is disabled has no recorded position, so nothing gets
        // selected.
        when (initialViewState?.selectedType) {
            PortraitSegmentationType.PORTRAIT_OVERLAY -> {
                val index = tempTabPositions[PortraitSegmentationType.PORTRAIT_OVERLAY]
                index?.let { position -> tabLayout.getTabAt(position)?.m() }
            }

            PortraitSegmentationType.PORTRAIT_COLOR -> {
                val index = tempTabPositions[PortraitSegmentationType.PORTRAIT_COLOR]
                index?.let { position -> tabLayout.getTabAt(position)?.m() }
            }
        }
    }
}
