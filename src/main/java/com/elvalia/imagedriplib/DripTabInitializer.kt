/*
 * Adds a tab for the overlay mode and one for the background mode, each only if the config's list
 * holds it, and always overlay first whatever the list order. It then selects the tab for the
 * config's starting mode if that tab was added. A null config adds no tabs and selects nothing.
 */
package com.elvalia.imagedriplib

import com.google.android.material.tabs.TabLayout

internal class DripTabInitializer(
  private val tabLayout: TabLayout,
  private val config: DripControllerInitialViewState?
) : () -> Unit {

  override fun invoke() {
    val tabTypeMap = mutableMapOf<DripSegmentationType, Int>()

    // add drip tab.
    if (config != null && config.tabConfig.tabList.contains(DripSegmentationType.DRIP_OVERLAY)) {
      // The index is read before adding, so it counts tabs already in the layout; passing false
      // keeps the new tab unselected until the step below.
      tabTypeMap[DripSegmentationType.DRIP_OVERLAY] = tabLayout.tabCount
      tabLayout.addTab(
        tabLayout.newTab()
          .setIcon(R.drawable.ic_drip)
          .setText(R.string.drip_lib_drip)
          .also {
            it.tag = DripSegmentationType.DRIP_OVERLAY
          },
        false
      )
    }

    // add background tab.
    if (config != null && config.tabConfig.tabList.contains(DripSegmentationType.DRIP_BACKGROUND)) {
      tabTypeMap[DripSegmentationType.DRIP_BACKGROUND] = tabLayout.tabCount
      tabLayout.addTab(
        tabLayout.newTab()
          .setIcon(R.drawable.ic_drip_background)
          .setText(R.string.pip_lib_background)
          .also {
            it.tag = DripSegmentationType.DRIP_BACKGROUND
          },
        false
      )
    }

    // select tab.
    when (config?.dripSegmentationType) {
      // Selects only a tab added above. For example, list [BACKGROUND] with starting mode OVERLAY
      // leaves no tab selected, and DRIP_COLOR never selects one.
      DripSegmentationType.DRIP_OVERLAY -> {
        tabTypeMap[DripSegmentationType.DRIP_OVERLAY]?.let { i ->
          tabLayout.getTabAt(i)?.select()
        }
      }
      DripSegmentationType.DRIP_BACKGROUND -> {
        tabTypeMap[DripSegmentationType.DRIP_BACKGROUND]?.let { i ->
          tabLayout.getTabAt(i)?.select()
        }
      }
      else -> {
      }
    }
  }
}
