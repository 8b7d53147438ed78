/*
 * Gives the start and end points of a linear gradient across a rectangle for each GradientDrawable
 * orientation. The two functions return points mirrored through the rectangle's centre, either at
 * opposite corners or at the midpoints of opposite sides.
 */
package graphics.gradient

import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable

/**
 * The start point lies on the side the orientation name ends at. For example, with rect (0, 0,
 * 100, 50) and LEFT_RIGHT, the start is (100, 25) and the end is (0, 25).
 */
fun RectF.getStartPoint(orientation: GradientDrawable.Orientation) = when (orientation) {
    GradientDrawable.Orientation.TOP_BOTTOM -> PointF(right - width() / 2, bottom)
    GradientDrawable.Orientation.TR_BL -> PointF(left, bottom)
    GradientDrawable.Orientation.RIGHT_LEFT -> PointF(left, bottom - height() / 2)
    GradientDrawable.Orientation.BR_TL -> PointF(left, top)
    GradientDrawable.Orientation.BOTTOM_TOP -> PointF(right - width() / 2, top)
    GradientDrawable.Orientation.BL_TR -> PointF(right, top)
    GradientDrawable.Orientation.LEFT_RIGHT -> PointF(right, bottom - height() / 2)
    GradientDrawable.Orientation.TL_BR -> PointF(right, bottom)
}

fun RectF.getEndPoint(orientation: GradientDrawable.Orientation) = when (orientation) {
    GradientDrawable.Orientation.TOP_BOTTOM -> PointF(right - width() / 2, top)
    GradientDrawable.Orientation.TR_BL -> PointF(right, top)
    GradientDrawable.Orientation.RIGHT_LEFT -> PointF(right, bottom - height() / 2)
    GradientDrawable.Orientation.BR_TL -> PointF(right, bottom)
    GradientDrawable.Orientation.BOTTOM_TOP -> PointF(right - width() / 2, bottom)
    GradientDrawable.Orientation.BL_TR -> PointF(left, bottom)
    GradientDrawable.Orientation.LEFT_RIGHT -> PointF(left, bottom - height() / 2)
    GradientDrawable.Orientation.TL_BR -> PointF(left, top)
}
