package interpolators

import android.animation.TimeInterpolator
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * The half-and-back slide's easing (in no file: written from the drawer that sets it): slow at
 * both ends, as Android's accelerate-decelerate curve.
 */
class SlideInterpolator : TimeInterpolator by AccelerateDecelerateInterpolator()
