/*
 * A frame view that hosts a tab layout tied to a view pager, with four item lists (filter, glitch,
 * overlay, adjust), and stands in front of them as one control. Callers set listeners and list
 * states through it, and it passes them unchanged to the matching child list in the inflated
 * binding. setFilterTabsConfig gives the pager its pages; until it runs, the selected tab reads as
 * FILTER. Seek bar progress goes to the list of the tab on screen, while the selection checks and
 * the combined name read all four lists at once.
 */
package com.elvalia.imagefilterlib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.ViewIds
import app.ext.inflateBindingAttached
import app.filteritem.FilterViewsBindingBase
import app.filter2.FilterTabPagerAdapter
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import app.adjust.AdjustItemViewState
import adjust.state.AdjustListViewState
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState

class ImageFilterControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attributeSet, defStyleAttr
) {

    /**
     * Inflated once at construction; every method reaches the tab layout, pager and the four lists
     * through it.
     */
    private val binding: FilterViewsBindingBase =
        inflateBindingAttached(ViewIds.view_filter_controller)

    /**
     * Assigned only in setFilterTabsConfig, which is also the only place that reads it.
     */
    private lateinit var controllerPagerAdapter: FilterTabPagerAdapter

    /**
     * Null until setFilterTabsConfig; currSelectedTab uses its enabled tab order to turn a pager
     * index into a tab.
     */
    private var filterTabConfig: FilterTabConfig? = null

    /** Invoked with the newly selected tab when the page changes */
    private var tabChangedListener: ((FilterTab) -> Unit)? = null
    init {

        // Links the tab headers to the pager, so the tabs follow whatever adapter the pager is
        // given later.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Passes the tab from currSelectedTab rather than the raw position, so the index
                // is mapped through the enabled tab list.
                tabChangedListener?.invoke(currSelectedTab)
            }
        })
    }

    /**
     * Like the other listener setters below, this hands the lambda straight to the child list and
     * keeps no copy here, so a second call replaces the first.
     */
    fun setOnOverlaySelectedListener(onItemSelectedListener: (FilterOverlayItemViewState) -> Unit) {
        binding.overlayList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnOverlayValueChangedListener(onOverlayValueChanged: (FilterOverlayItemViewState) -> Unit) {
        binding.overlayList.onOverlayValueChanged = onOverlayValueChanged
    }

    fun setOnOverlayReselectedListener(onItemSelectedListener: (FilterOverlayItemViewState) -> Unit) {
        binding.overlayList.onItemReselectedListener = onItemSelectedListener
    }

    fun setOnOverlayNoneSelectedListener(onOverlayNoneSelected: (() -> Unit)) {
        binding.overlayList.onOverlayNoneSelected = onOverlayNoneSelected
    }

    fun setOnFilterSelectedListener(onItemSelectedListener: (FilterItemViewState) -> Unit) {
        binding.filterList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnFilterValueChangedListener(onFilterValueChanged: (FilterItemViewState) -> Unit) {
        binding.filterList.onFilterValueChanged = onFilterValueChanged
    }

    fun setOnFilterNoneSelectedListener(onFilterNoneSelected: (() -> Unit)) {
        binding.filterList.onFilterNoneSelected = onFilterNoneSelected
    }

    fun setOnFilterReselectedListener(onItemSelectedListener: (FilterItemViewState) -> Unit) {
        binding.filterList.onItemReselectedListener = onItemSelectedListener
    }

    fun setOnAdjustSelectedListener(onItemSelectedListener: (AdjustItemViewState) -> Unit) {
        binding.adjustList.setOnItemSelectedListener(onItemSelectedListener)
    }

    fun setOnAdjustValueChangedListener(onAdjustValueChanged: (AdjustItemViewState) -> Unit) {
        binding.adjustList.setOnAdjustValueChanged(onAdjustValueChanged)
    }

    fun setOnGlitchSelectedListener(onItemSelectedListener: (FilterItemState) -> Unit) {
        binding.glitchList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnGlitchValueChangedListener(onGlitchValueChanged: (FilterItemState) -> Unit) {
        binding.glitchList.onGlitchValueChanged = onGlitchValueChanged
    }

    fun setOnGlitchReselectedListener(onItemSelectedListener: (FilterItemState) -> Unit) {
        binding.glitchList.onItemReselectedListener = onItemSelectedListener
    }

    fun setOnGlitchNoneSelectedListener(onGlitchNoneSelected: (() -> Unit)) {
        binding.glitchList.onGlitchNoneSelected = onGlitchNoneSelected
    }

    /**
     * Kept here, not in a child list, because tab changes come from the pager listener registered
     * in init.
     */
    fun setOnTabChangedListener(tabChangedListener: (FilterTab) -> Unit) {
        this.tabChangedListener = tabChangedListener
    }

    fun setOverlayItemViewStateList(overlayListViewState: OverlayListViewState) {
        binding.overlayList.setOverlayListViewState(overlayListViewState)
    }

    fun setAdjustListViewState(adjustListViewState: AdjustListViewState) {
        binding.adjustList.setAdjustListViewState(adjustListViewState)
    }

    fun setFilterListViewState(filterListViewState: FilterListViewState) {
        binding.filterList.setFilterListViewState(filterListViewState)
    }

    fun setGlitchListViewState(glitchListViewState: GlitchListViewState) {
        binding.glitchList.setGlitchListViewState(glitchListViewState)
    }

    fun setFilterTabsConfig(filterTabConfig: FilterTabConfig, selectedFilterTab: FilterTab) {
        // Stored before the adapter and current item are set, because setting currentItem can fire
        // onPageSelected, which reads currSelectedTab and would otherwise see the old config.
        this.filterTabConfig = filterTabConfig
        controllerPagerAdapter = FilterTabPagerAdapter(context, filterTabConfig.enabledFilterTabs)

        with(binding.viewPager) {
            adapter = controllerPagerAdapter
            // Keeps every tab page alive, so each list keeps its selection while off screen;
            // hasSelection and selectedFiltersCombinedName read all four lists.
            offscreenPageLimit = controllerPagerAdapter.filterTabs.size
            // If selectedFilterTab is not among the enabled tabs, indexOf gives -1, which
            // ViewPager clamps to the first page.
            currentItem = filterTabConfig.enabledFilterTabs.indexOf(selectedFilterTab)
        }
    }

    val currSelectedTab: FilterTab
        get() {

            val tabs = this.filterTabConfig

            return if (tabs != null) {
                // The pager adapter was built from enabledFilterTabs, so positions line up; e.g.
                // enabled [ADJUST, FILTER] with page 1 shown gives FILTER.
                val index = binding.viewPager.currentItem
                tabs.enabledFilterTabs[index]
            } else {
                FilterTab.FILTER
            }
        }

    /**
     * True when any list has a named selection or the adjust list reports a changed value; all
     * four are queried even when an earlier one already decides the answer.
     */
    fun hasSelection(): Boolean {

        val view = binding

        val selectedOverlay = view.overlayList.getSelectedOverlayName().isNotEmpty()
        val selectedFilter = view.filterList.getSelectedFilterName().isNotEmpty()
        val selectedGlitch = view.glitchList.getSelectedGlitchName().isNotEmpty()
        val changedAdjusts = view.adjustList.hasChanges()

        return changedAdjusts || selectedOverlay || selectedFilter || selectedGlitch
    }

    /**
     * Joins the selected names with no separator, in the order overlay, filter, glitch, then "adj"
     * for adjust changes; e.g. overlay "Dust", no filter, glitch "Rgb" and a changed adjust give
     * "DustRgbadj", and with nothing selected the result is "Empty".
     */
    val selectedFiltersCombinedName: String
        get() {

            val filterNameCombinedBuilder = StringBuilder()

            val selectedOverlayName = binding.overlayList.getSelectedOverlayName()
            if (selectedOverlayName.isNotEmpty()) {
                filterNameCombinedBuilder.append(selectedOverlayName)
            }

            val selectedFilterName = binding.filterList.getSelectedFilterName()
            if (selectedFilterName.isNotEmpty()) {
                filterNameCombinedBuilder.append(selectedFilterName)
            }

            val selectedGlitchName = binding.glitchList.getSelectedGlitchName()
            if (selectedGlitchName.isNotEmpty()) {
                filterNameCombinedBuilder.append(selectedGlitchName)
            }

            val hasAdjustChange = binding.adjustList.hasChanges()
            if (hasAdjustChange) {
                filterNameCombinedBuilder.append("adj")
            }

            if (filterNameCombinedBuilder.isEmpty()) {
                filterNameCombinedBuilder.append("Empty")
            }

            return filterNameCombinedBuilder.toString()
        }

    /**
     * The seek bar moved: the selected item of the shown tab takes the new progress and its list
     * reports the changed value, as the list itself does for its own changes.
     */
    fun updateProgress(progress: Float) {
        // The tab comes from the pager page, so the value goes to the list on screen, not always
        // the one last touched.
        when (currSelectedTab) {
            FilterTab.FILTER -> binding.filterList.updateProgress(progress)
            FilterTab.GLITCH -> binding.glitchList.updateProgress(progress)
            FilterTab.OVERLAY -> binding.overlayList.updateProgress(progress)
            FilterTab.ADJUST -> binding.adjustList.updateProgress(progress)
        }
    }

    /**
     * Redraws every list (after the app turned pro, the lock marks go).
     */
    fun reload() {
        binding.filterList.reload()
        binding.glitchList.reload()
        binding.overlayList.reload()
        binding.adjustList.reload()
    }
}
