/*
 * Holds padding, minimum sizes and one reusable measure spec for helper widgets, and measures a
 * given child through the measurer of the enclosing container. measureWidget takes that measurer
 * on first use, fills the spec with the requested behaviours and sizes, and copies the measured
 * size and baseline back onto the child.
 */
package androidx.constraintlayout.core.widgets

import helpers.HelperWidget
import measure.BasicMeasure
import androidx.constraintlayout.compose.Measurer

open class LayoutHelperWidget : HelperWidget() {
    @JvmField
    var paddingStart: Int = 0

    @JvmField
    var paddingEnd: Int = 0

    @JvmField
    var paddingTop: Int = 0

    @JvmField
    var paddingBottom: Int = 0

    /**
     * The same spec is reused by every measureWidget call, so after a call its fields hold the
     * last child's request and results.
     */
    @JvmField
    val measureSpec: BasicMeasure.Measure =
        BasicMeasure.Measure()

    @JvmField
    var needsMeasure: Boolean = false

    @JvmField
    var minWidth: Int = 0

    @JvmField
    var minHeight: Int = 0

    @JvmField
    var layoutSolver: Measurer? = null

    open fun applyBounds(left: Int, top: Int, right: Int, bottom: Int) {

    }

    fun measureWidget(
        widget: ConstraintWidget,
        horizontalBehavior: ConstraintWidget.DimensionBehaviour,
        width: Int, verticalBehavior: ConstraintWidget.DimensionBehaviour,
        height: Int
    ) {
        // take the measurer from the enclosing container
        while (layoutSolver == null) {
            if (mParent == null) {
                break
            }
            // The cast assumes the parent is a ConstraintWidgetContainer; once set, the measurer
            // is kept for later calls.
            layoutSolver = (mParent as ConstraintWidgetContainer).mMeasurer
        }
        measureSpec.horizontalBehavior = horizontalBehavior
        measureSpec.verticalBehavior = verticalBehavior
        measureSpec.horizontalDimension = width
        measureSpec.verticalDimension = height
        layoutSolver!!.measure(widget, measureSpec)
        // Results go onto the measured widget, not onto this helper.
        widget.setWidth(measureSpec.measuredWidth)
        widget.setHeight(measureSpec.measuredHeight)
        widget.hasBaseline = measureSpec.measuredHasBaseline
        widget.setBaselineDistance(measureSpec.measuredBaseline)
    }
}
