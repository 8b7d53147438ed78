/*
 * Converts between a filter's slider position and its parameter value using the metadata's min,
 * default and max and the slider's maxProgress. valueToProgress returns the slider position of the
 * default value, so passing that position back through progressToValue yields the default again.
 */
package filterprogress

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.filterdatalib.zalvevex.model.FilterProgressDirection
import com.elvalia.imagefilterlib.ui.FilterValue

object FilterProgressMapper {

    fun progressToValue(filterMetaData: FilterMetaDataModel, filterValue: FilterValue.Progress): Float {
        val filterValueChangePerProgressBelowMiddle = (filterMetaData.defaultValue - filterMetaData.minValue)
        val filterValueChangePerProgressAboveMiddle = (filterMetaData.maxValue - filterMetaData.defaultValue)

        val filterValueChangePerProgressUnidirectional = (filterMetaData.maxValue - filterMetaData.minValue)

        val maxProgress = filterValue.maxProgress
        val progress = filterValue.progress

        var result = 0f

        // Bidirectional splits the slider at its middle: the lower half spans min to default and
        // the upper half spans default to max, so the two halves can have different slopes. For
        // example, with min -1, default 0, max 1 and maxProgress 100, progress 25 gives -0.5 and
        // progress 75 gives 0.5.
        when (filterMetaData.direction) {
            FilterProgressDirection.BIDIRECTIONAL -> {
                if (progress < maxProgress / 2f) {
                    result = progress * filterValueChangePerProgressBelowMiddle / (maxProgress / 2f)
                    result += filterMetaData.minValue
                } else {
                    result = (progress - maxProgress / 2f) * filterValueChangePerProgressAboveMiddle / (maxProgress / 2f)
                    result += filterMetaData.defaultValue
                }
            }
            // Unidirectional maps the whole slider linearly onto min to max and ignores the
            // default; with min 0, max 10 and progress 30 of 100, the result is 3.
            FilterProgressDirection.UNIDIRECTIONAL -> {
                result = filterValueChangePerProgressUnidirectional * progress / maxProgress
                result += filterMetaData.minValue
            }
        }

        return result
    }

    fun valueToProgress(model: FilterMetaDataModel, progress: FilterValue.Progress): Float {
        return when (model.direction) {
            FilterProgressDirection.UNIDIRECTIONAL -> {
                val fullRange = model.maxValue - model.minValue
                val currentValue = model.defaultValue - model.minValue

                progress.maxProgress * currentValue / fullRange
            }
            // Half of maxProgress is exactly where progressToValue's upper branch starts, and
            // there it returns the default value.
            FilterProgressDirection.BIDIRECTIONAL -> {
                progress.maxProgress / 2f
            }
        }
    }
}
