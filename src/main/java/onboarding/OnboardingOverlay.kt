/*
 * SingleFingerHint and DoubleFingerHint both extend this, so a caller can lay out, start, stop and
 * draw either hint the same way.
 */
package onboarding

import android.graphics.Canvas
import android.graphics.RectF

/**
 * A gesture hint drawn over the portrait screen: laid out to the view's bounds, then drawn while
 * its animation runs between start and stop.
 */
abstract class OnboardingOverlay {

    abstract fun draw(canvas: Canvas)

    abstract fun layout(viewRectF: RectF)

    abstract fun start()

    abstract fun stop()
}
