/*
 * Binding adapter that adds one tab to the TabLayout for each segmentation type the initial view
 * state supports, overlay first and then background, tagging each tab with its type. It then
 * selects the tab that matches the state's current segmentation type.
 */
package com.elvalia.imagedriplib

import androidx.databinding.BindingAdapter
import com.google.android.material.tabs.TabLayout
import view.ViewUtils

@BindingAdapter("loadDripMainTabConfig")
fun loadDripMainTabs(tabLayout: TabLayout, controllerInitialViewState: DripInitialViewState?) {
    ViewUtils.runWhenReady(tabLayout) {
        // Maps each added type to the index its tab received, because that index depends on which
        // types are supported.
        val positions = hashMapOf<DripSegmentationType, Int>()

        // A null state makes this false, so no tab is added.
        if (controllerInitialViewState?.supports(DripSegmentationType.DRIP_OVERLAY) == true) {
            // tabCount read before addTab is the new tab's index; for example, with overlay
            // unsupported and no earlier tabs, background is stored as 0.
            positions[DripSegmentationType.DRIP_OVERLAY] = tabLayout.tabCount
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(R.drawable.ic_drip)
                    .setText(R.string.drip_lib_drip)
                    .setTag(DripSegmentationType.DRIP_OVERLAY),
                false
            )
        }

        if (controllerInitialViewState?.supports(DripSegmentationType.DRIP_BACKGROUND) == true) {
            positions[DripSegmentationType.DRIP_BACKGROUND] = tabLayout.tabCount
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(R.drawable.ic_drip_background)
                    .setText(R.string.pip_lib_background)
                    .setTag(DripSegmentationType.DRIP_BACKGROUND),
                false
            )
        }

        // A null state falls through to the empty branch.
        when (controllerInitialViewState?.segmentationType()) {
            DripSegmentationType.DRIP_OVERLAY -> {
                // The lookup is null when this type got no tab, so nothing is selected.
                positions[DripSegmentationType.DRIP_OVERLAY]?.let { position ->
                    tabLayout.getTabAt(position)?.select()
                }
            }
            DripSegmentationType.DRIP_BACKGROUND -> {
                positions[DripSegmentationType.DRIP_BACKGROUND]?.let { position ->
                    tabLayout.getTabAt(position)?.select()
                }
            }
            else -> {
            }
        }
    }
}
