/*
 * Drives the second segment of an ArcLayer from a Progress value. The value is mapped through
 * FilterProgressMapper with the metadata, then sets the segment's rotation and both of its scale
 * axes. Other FilterValue kinds and other filter types leave everything unchanged.
 */
package app.filter.progress

import app.gl.tasks.ArcLayer
import app.gl.tasks.ArcSegment
import app.gl.tasks.BaseFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class ArcRotationUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is ArcLayer
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)

            if (filter is ArcLayer) {
                // Needs at least two segments, with index 1 an ArcSegment; otherwise this line
                // throws.
                val segment = synchronized(filter.segments) { filter.segments }[1] as ArcSegment
                segment.rotation = value
                // Scale is the value divided by the segment size: value 90 with width 180 gives
                // scaleX 0.5, and scaleY uses height the same way.
                segment.scaleX = value / segment.width
                segment.setFloat(segment.scaleX, segment.scaleXLocation)
                segment.scaleY = value / segment.height
                segment.setFloat(segment.scaleY, segment.scaleYLocation)
            }
        }
    }
}
