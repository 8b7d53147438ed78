package interpolation

import android.animation.TimeInterpolator
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * The circle reveal's easing (in no file: written from the drawer that sets it): slow at both
 * ends, as Android's accelerate-decelerate curve.
 */
class CurveInterpolator : TimeInterpolator by AccelerateDecelerateInterpolator()

/**
 * The fade's easing (in no file: written from the drawer that sets it): a fade that slows
 * towards its end, as Android's decelerate curve.
 */
class FadeInterpolator : TimeInterpolator by android.view.animation.DecelerateInterpolator()
