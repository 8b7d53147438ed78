package interpolator

import android.animation.TimeInterpolator
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * The before/after slides' easing (in no file: written from the drawers that set it): slow at
 * both ends, as Android's accelerate-decelerate curve.
 */
class AnimationInterpolator : TimeInterpolator by AccelerateDecelerateInterpolator()
