/*
 * Checks how FilterGroupViewStateMapper turns one FilterGroupViewState into a four-slot list of GL
 * filters. Both tests build the group from a single saturation model, and that model's loading
 * state decides the outcome. In state Empty, the picked filter and its adjust row become
 * SaturationFilter instances. In state Idle, every slot stays a plain BaseFilter. The mapper needs
 * a Context, which Robolectric's Application supplies.
 */
package com.elvalia.imagefilterlib

import app.adjust.AdjustItemViewState
import app.filter4.FilterState
import app.filterlist.FilterItemViewState
import app.gl.tasks.BaseFilter
import app.gl.tasks.SaturationFilter
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.filterdatalib.zalvevex.model.FilterProgressDirection
import com.elvalia.filterdatalib.zalvevex.model.FilterTypeContainer
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.SaturationFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The filter screen's edit as GL filters: one slot per group in a fixed order, the adjust filters last. */
@RunWith(RobolectricTestRunner::class)
class FilterGroupViewStateMapperTest {

    /**
     * One metadata object shared by every model here; the 1.5 asserted below is 75 percent of the
     * way from 0 to 2.
     */
    private val metaData = FilterMetaDataModel(0f, 1f, 2f, FilterProgressDirection.BIDIRECTIONAL)

    private fun saturation(state: FilterState) = SaturationFilterModel(
        filterId = "saturation", filterDataType = "adjust", filterName = "Saturation",
        filterMetaData = metaData, filterLoadingState = state, filterTypeContainer = FilterTypeContainer.ADJUST,
        availableType = AvailableType.FREE, origin = Origin.ASSET
    )

    private val mapper = FilterGroupViewStateMapper(RuntimeEnvironment.getApplication())

    @Test
    fun loadedFilterAndAdjustTakeTheirSlotsWithTheirValues() {
        val group = FilterGroupViewState(
            filterItemViewState = FilterItemViewState(saturation(FilterState.Empty), FilterValue.Progress(50f), FilterValue.Progress(50f)),
            adjustItemViewStateList = arrayListOf(
                AdjustItemViewState(saturation(FilterState.Empty), FilterValue.Progress(50f), FilterValue.Progress(75f),
                    adjustIconDrawableRes = 0, adjustTextStringRes = 0)
            )
        )

        val filters = mapper.mapGroup(group)

        assertEquals(4, filters.size)
        assertTrue(filters[0] is SaturationFilter)
        // This compares exact classes rather than using an is-check, so a SaturationFilter or any
        // other subclass in an empty slot would fail here.
        assertEquals(BaseFilter::class.java, filters[1].javaClass)
        assertEquals(BaseFilter::class.java, filters[2].javaClass)
        // The adjust row's value of 75 comes out as 1.5, which is 75 percent of the way across the
        // 0 to 2 of metaData; the tolerance absorbs float rounding.
        assertEquals(1.5f, (filters[3] as SaturationFilter).progress, 0.0001f)
    }

    @Test
    fun filterStillLoadingKeepsAPlaceholderInItsSlot() {
        val group = FilterGroupViewState(
            filterItemViewState = FilterItemViewState(saturation(FilterState.Idle), FilterValue.Progress(50f), FilterValue.Progress(50f))
        )

        val filters = mapper.mapGroup(group)

        assertEquals(4, filters.size)
        // With the model in state Idle, the list still keeps all four slots, and each one is
        // exactly a BaseFilter.
        assertTrue(filters.all { it.javaClass == BaseFilter::class.java })
    }
}
