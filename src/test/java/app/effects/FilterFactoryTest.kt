/*
 * Builds a saturation model and has FilterFactory turn it into a SaturationFilter. It then applies
 * a slider value to that filter through SaturationProgressHandler and checks the filter's
 * progress.
 */
package app.effects

import app.filter.progress.SaturationProgressHandler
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

/** Adjust: a model becomes its GL filter, and a slider position becomes the filter's value. */
@RunWith(RobolectricTestRunner::class)
class FilterFactoryTest {
    private val metaData = FilterMetaDataModel(0f, 1f, 2f, FilterProgressDirection.BIDIRECTIONAL)

    @Test
    fun saturationSliderDrivesTheFilterTheFactoryMakes() {
        val model = SaturationFilterModel(
            filterId = "saturation", filterDataType = "adjust", filterName = "Saturation",
            filterMetaData = metaData, filterTypeContainer = FilterTypeContainer.ADJUST,
            availableType = AvailableType.FREE, origin = Origin.ASSET
        )
        // The factory chooses the filter class from the model it is given, so a
        // SaturationFilterModel has to yield a SaturationFilter.
        val filter = FilterFactory(RuntimeEnvironment.getApplication()).createFilter(model)
        assertTrue(filter is SaturationFilter)

        val handler = SaturationProgressHandler()
        // 75 of 100 lies halfway through the upper half of the slider (50..100), so the value
        // lands halfway between metaData's 1f and 2f.
        handler.apply(filter, FilterValue.Progress(75f, 100f), metaData)
        // Above the middle the slider maps default..max: 75 of 100 gives 1.5.
        assertEquals(1.5f, (filter as SaturationFilter).progress, 0.0001f)
    }
}
