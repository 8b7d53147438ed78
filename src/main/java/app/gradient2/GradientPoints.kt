/*
 * Gives the start and end points of a linear gradient across a rectangle for each GradientDrawable
 * orientation. The two functions mirror each other: each end point is the corner, or edge
 * midpoint, opposite the start point. Since the enum is exhaustive, each when is an expression
 * with no else branch.
 */
package app.gradient2

import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable

fun RectF.startPoint(orientation: GradientDrawable.Orientation) = when (orientation) {
    GradientDrawable.Orientation.BL_TR -> PointF(left, bottom)
    // right - width() / 2 is the horizontal centre, and bottom - height() / 2 below is the
    // vertical centre.
    GradientDrawable.Orientation.BOTTOM_TOP -> PointF(right - width() / 2f, bottom)
    GradientDrawable.Orientation.BR_TL -> PointF(right, bottom)
    GradientDrawable.Orientation.LEFT_RIGHT -> PointF(left, bottom - height() / 2f)
    GradientDrawable.Orientation.RIGHT_LEFT -> PointF(right, bottom - height() / 2f)
    GradientDrawable.Orientation.TL_BR -> PointF(left, top)
    GradientDrawable.Orientation.TOP_BOTTOM -> PointF(right - width() / 2f, top)
    GradientDrawable.Orientation.TR_BL -> PointF(right, top)
}

fun RectF.endPoint(orientation: GradientDrawable.Orientation) = when (orientation) {
    GradientDrawable.Orientation.BL_TR -> PointF(right, top)
    GradientDrawable.Orientation.BOTTOM_TOP -> PointF(right - width() / 2f, top)
    GradientDrawable.Orientation.BR_TL -> PointF(left, top)
    // For a rect (0, 0, 200, 100), LEFT_RIGHT runs from (0, 50) to (200, 50).
    GradientDrawable.Orientation.LEFT_RIGHT -> PointF(right, bottom - height() / 2f)
    GradientDrawable.Orientation.RIGHT_LEFT -> PointF(left, bottom - height() / 2f)
    GradientDrawable.Orientation.TL_BR -> PointF(right, bottom)
    GradientDrawable.Orientation.TOP_BOTTOM -> PointF(right - width() / 2f, bottom)
    GradientDrawable.Orientation.TR_BL -> PointF(left, bottom)
}
