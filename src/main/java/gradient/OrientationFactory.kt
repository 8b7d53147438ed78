package gradient

import android.graphics.drawable.GradientDrawable

/**
 * The gradient orientation of an angle in degrees, as the item colour bindings map it: multiples
 * of 45 from 0 to 270; any other value is TL_BR.
 */
object OrientationFactory {

    fun fromAngle(angle: Int): GradientDrawable.Orientation {
        return when (angle) {
            0 -> GradientDrawable.Orientation.TOP_BOTTOM
            45 -> GradientDrawable.Orientation.TR_BL
            90 -> GradientDrawable.Orientation.RIGHT_LEFT
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.BOTTOM_TOP
            225 -> GradientDrawable.Orientation.BL_TR
            270 -> GradientDrawable.Orientation.LEFT_RIGHT
            else -> GradientDrawable.Orientation.TL_BR
        }
    }
}
