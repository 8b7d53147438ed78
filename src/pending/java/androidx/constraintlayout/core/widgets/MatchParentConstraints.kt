/*
 * Fixes the edges of a MATCH_PARENT widget to constants in the solver, one axis at a time, and
 * only on axes where the container does not wrap its content. For each such axis it creates the
 * edge variables, makes them equal to the margin-derived positions, sets the axis resolution to 2,
 * and writes the position and size directly onto the widget, raising the size to its minimum if
 * needed.
 */
package androidx.constraintlayout.core.widgets

import androidx.constraintlayout.core.LinearSystem

class MatchParentConstraints {

    companion object {
        @JvmField
        val flags: BooleanArray = BooleanArray(3)

        /**
         * Pins a MATCH_PARENT widget directly to the bounds of its container,
         * in each direction where the container does not wrap its content.
         */
        fun enforceMatchParent(
            container: ConstraintWidgetContainer,
            system: LinearSystem, widget: ConstraintWidget
        ) {
            // Both resolutions are reset first, so an axis that is not handled below keeps -1.
            widget.mHorizontalResolution = -1
            widget.mVerticalResolution = -1

            if (container.mListDimensionBehaviors[ConstraintWidget.HORIZONTAL] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.mListDimensionBehaviors[ConstraintWidget.HORIZONTAL] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT
            ) {
                val left: Int = widget.mLeft.mMargin
                // Positions are relative to the container: the left edge sits at the left margin
                // and the right edge at the width minus the right margin. For example, width 360
                // with margins of 16 gives left 16, right 344 and width 328.
                val right: Int = container.getWidth() - widget.mRight.mMargin

                widget.mLeft.mSolverVariable = system.createObjectVariable(widget.mLeft)
                widget.mRight.mSolverVariable = system.createObjectVariable(widget.mRight)

                // force the margins to the chosen sides
                system.addEquality(widget.mLeft.mSolverVariable!!, left)
                system.addEquality(widget.mRight.mSolverVariable!!, right)
                // resolved directly
                widget.mHorizontalResolution = 2
                widget.mX = left
                widget.mWidth = right - left
                // Only the stored width is raised to mMinWidth. The solver equalities still hold
                // the margin-based edges.
                if (widget.mWidth < widget.mMinWidth) {
                    widget.mWidth = widget.mMinWidth
                }
            }

            if (container.mListDimensionBehaviors[ConstraintWidget.VERTICAL] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.mListDimensionBehaviors[ConstraintWidget.VERTICAL] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT
            ) {
                val top: Int = widget.mTop.mMargin
                val bottom: Int = container.getHeight() - widget.mBottom.mMargin

                widget.mTop.mSolverVariable = system.createObjectVariable(widget.mTop)
                widget.mBottom.mSolverVariable = system.createObjectVariable(widget.mBottom)

                system.addEquality(widget.mTop.mSolverVariable!!, top)
                system.addEquality(widget.mBottom.mSolverVariable!!, bottom)

                // a widget with a baseline, or a gone one, also gets its baseline pinned
                if (widget.mBaselineDistance > 0 || widget.mVisibility == ConstraintWidget.GONE) {
                    widget.mBaseline.mSolverVariable = system.createObjectVariable(
                        widget.mBaseline
                    )
                    // The baseline sits mBaselineDistance below the pinned top. For a gone widget
                    // with a distance of 0, it equals top.
                    system.addEquality(widget.mBaseline.mSolverVariable!!, top + widget.mBaselineDistance)
                }

                // resolved directly
                widget.mVerticalResolution = 2
                widget.mY = top
                widget.mHeight = bottom - top
                // As with width, only the stored height is raised to mMinHeight, and the solver
                // keeps the margin-based top and bottom.
                if (widget.mHeight < widget.mMinHeight) {
                    widget.mHeight = widget.mMinHeight
                }
            }
        }
    }
}
