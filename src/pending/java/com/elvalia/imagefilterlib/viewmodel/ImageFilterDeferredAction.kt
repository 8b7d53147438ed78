/*
 * Runs one of two deferred actions, picked by kind, when invoked. Kind 0 builds an
 * OverlayFilterViewModel from the application context and the outer view model's image store and
 * cache manager, then returns it. Any other kind appends portrait tabs to a TabLayout according to
 * an optional initial view state, selects the tab matching that state's segmentation type, and
 * returns Done.INSTANCE. The arguments must match the kind, because a mismatched type fails the
 * cast with ClassCastException.
 */
package com.elvalia.imagefilterlib.viewmodel

import android.app.Application
import com.google.android.material.tabs.TabLayout
import com.elvalia.portraitlib.DrawableRes
import com.elvalia.portraitlib.PortraitControllerInitialViewState
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.StringRes
import core.Done
import function.Action2
import overlay.ui.OverlayFilterViewModel
import java.util.HashMap

/**
 * Single class that backs two deferred actions, chosen by [kind]. The captured arguments are
 * stored as untyped fields and cast back to their concrete types inside [invoke].
 */
class ImageFilterDeferredAction(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Action2 {

    override fun invoke(): Any {
        return when (kind) {
            // captured: first = Application, second = ImageFilterFragmentViewModel
            0 -> {
                val app = firstArg as Application
                val outer = secondArg as ImageFilterFragmentViewModel
                OverlayFilterViewModel(
                    app.applicationContext,
                    outer.imageStore,
                    outer.cacheManager
                )
            }

            // captured: first = TabLayout, second = PortraitControllerInitialViewState?
            else -> {
                val tabs = firstArg as TabLayout
                val state = secondArg as PortraitControllerInitialViewState?
                val indexMap = HashMap<PortraitSegmentationType, Int>()

                // The tab's index is recorded as the current tabCount before addTab, which is the
                // position an appended tab lands at. With an empty TabLayout, overlay gets 0 and
                // color gets 1.
                if (state != null && state.tabConfig.segmentationTypes().contains(PortraitSegmentationType.PORTRAIT_OVERLAY)) {
                    indexMap[PortraitSegmentationType.PORTRAIT_OVERLAY] = tabs.tabCount
                    val newTab = tabs.newTab()
                    newTab.setIcon(DrawableRes.icon_portrait)
                    newTab.setText(StringRes.portrait)
                    newTab.tag = PortraitSegmentationType.PORTRAIT_OVERLAY
                    // Added with setSelected false so appending does not change the selection;
                    // only the state's type is selected below.
                    tabs.addTab(newTab, false)
                }

                // A null state adds no tabs and selects nothing. If the config lacks
                // PORTRAIT_OVERLAY, the color tab takes the index the overlay tab would have had.
                if (state != null && state.tabConfig.segmentationTypes().contains(PortraitSegmentationType.PORTRAIT_COLOR)) {
                    indexMap[PortraitSegmentationType.PORTRAIT_COLOR] = tabs.tabCount
                    val newTab = tabs.newTab()
                    newTab.setIcon(DrawableRes.ic_palette_24px)
                    newTab.setText(StringRes.text_lib_menu_color)
                    newTab.tag = PortraitSegmentationType.PORTRAIT_COLOR
                    tabs.addTab(newTab, false)
                }

                val selectedType = state?.portraitSegmentationType
                // The map lookup yields null when the selected type's tab was not added, so no tab
                // is selected in that case.
                when (selectedType) {
                    PortraitSegmentationType.PORTRAIT_OVERLAY -> {
                        indexMap[PortraitSegmentationType.PORTRAIT_OVERLAY]?.let {
                            tabs.getTabAt(it)?.select()
                        }
                    }
                    PortraitSegmentationType.PORTRAIT_COLOR -> {
                        indexMap[PortraitSegmentationType.PORTRAIT_COLOR]?.let {
                            tabs.getTabAt(it)?.select()
                        }
                    }
                    else -> Unit
                }

                // The tab branch returns a completion marker rather than a created object, unlike
                // kind 0.
                Done.INSTANCE
            }
        }
    }
}
