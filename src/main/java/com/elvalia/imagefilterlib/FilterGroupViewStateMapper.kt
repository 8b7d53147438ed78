/*
 * Turns a FilterGroupViewState into an ordered FilterTaskList: the main filter, then glitch, then
 * overlay, then the adjust filters. Each filter is built by one shared FilterFactory, and
 * FilterRegistry then writes the view state's current value into it. Any category that is null, or
 * whose model is not isSuccess, still adds one default BaseFilter. The result therefore always has
 * at least four entries, in the same order each time. The private fields keep the filters from the
 * latest mapGroup call and are overwritten on every call.
 */
package com.elvalia.imagefilterlib

import android.content.Context
import app.effects.FilterFactory
import filterprogress.FilterRegistry
import app.gl.tasks.BaseFilter
import glfilter.FilterTaskList

class FilterGroupViewStateMapper(context: Context) {

    private lateinit var filterItem: BaseFilter
    private lateinit var glitchItem: BaseFilter
    private lateinit var overlayItem: BaseFilter
    private var adjustItems: ArrayList<BaseFilter>? = null
    /**
     * Created once per mapper from the given context and reused for every mapGroup call.
     */
    private val bitmapMapper = FilterFactory(context = context)

    fun mapGroup(fragmentGroupViewState: FilterGroupViewState): FilterTaskList {
        val baseFilters = FilterTaskList()

        val filter = bitmapMapper

        val filterItemViewState = fragmentGroupViewState.filterItemViewState
        // The isSuccess check means a model that failed to load never reaches createFilter, and
        // its slot gets a placeholder instead.
        if (filterItemViewState != null && filterItemViewState.baseFilterModel.isSuccess) {
            filterItem =
                filter.createFilter(
                    filterModel = filterItemViewState.baseFilterModel,
                )
            // Values are applied after creation, using the model's metadata to interpret the
            // stored value.
            FilterRegistry.applyFilterValues(
                filterItem,
                filterItemViewState.filterValue,
                filterItemViewState.baseFilterModel.filterMetaData
            )
            baseFilters.add(filterItem)
        } else {
            filterItem = BaseFilter()
            baseFilters.add(filterItem)
        }

        val glitchItemViewState = fragmentGroupViewState.glitchItemViewState
        if (glitchItemViewState != null && glitchItemViewState.filterModel.isSuccess) {
            glitchItem =
                filter.createFilter(
                    filterModel = glitchItemViewState.filterModel,
                )
            FilterRegistry.applyFilterValues(
                glitchItem,
                glitchItemViewState.currentValue,
                glitchItemViewState.filterModel.filterMetaData
            )
            baseFilters.add(glitchItem)
        } else {
            glitchItem = BaseFilter()
            baseFilters.add(glitchItem)
        }

        val overlayItemViewState = fragmentGroupViewState.overlayItemViewState
        if (overlayItemViewState != null && overlayItemViewState.filterModel.isSuccess) {
            overlayItem =
                filter.createFilter(
                    filterModel = overlayItemViewState.filterModel,
                )
            FilterRegistry.applyFilterValues(
                overlayItem,
                overlayItemViewState.currentFilterValue,
                overlayItemViewState.filterModel.filterMetaData
            )
            baseFilters.add(overlayItem)
        } else {
            overlayItem = BaseFilter()
            baseFilters.add(overlayItem)
        }

        val adjustItemViewStateList = fragmentGroupViewState.adjustItemViewStateList
        if (adjustItemViewStateList != null && !adjustItemViewStateList.isEmpty()) {
            adjustItems = ArrayList()
            // The filter is added to adjustItems before it is read back, so get(index) returns the
            // filter just created. With three adjust states, the list gains three entries after
            // the first three, for six in total.
            adjustItemViewStateList.forEachIndexed { index, baseFilterModel ->
                val filterItemGroup =
                    filter.createFilter(
                        filterModel = baseFilterModel.adjustModel,
                    )
                adjustItems?.add(filterItemGroup)
                FilterRegistry.applyFilterValues(
                    adjustItems?.get(index)!!,
                    baseFilterModel.filterValue,
                    baseFilterModel.adjustModel.filterMetaData
                )
                baseFilters.add(filterItemGroup)
            }
        } else {
            // A null or empty adjust list still adds exactly one default BaseFilter, giving four
            // entries in total.
            adjustItems =
                arrayListOf(BaseFilter()).apply {
                    forEach { adjustFilterItem ->
                        baseFilters.add(adjustFilterItem)
                    }
                }
        }

        return baseFilters
    }
}
