/*
 * Drives one of two animations from a ValueAnimator's float value: mode 0 slides a
 * FontSelectionView and fades it as it moves, while any other mode shifts a SingleFingerHint's
 * bitmap sideways. The target is cast according to the mode, so the two must match.
 */
package app.fonts.ui

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView
import onboarding.SingleFingerHint

/**
 * Mode 0 slides and fades a [FontSelectionView]; any other mode moves a [SingleFingerHint].
 */
class AnimationUpdateListener(
  val target: Any,
  val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (mode) {
      0 -> {
        val translationY = animation.animatedValue as Float
        val fontSelectionView = target as FontSelectionView
        fontSelectionView.hiddenTranslationY = translationY
        fontSelectionView.translationY = animation.animatedValue as Float
        // Alpha falls in step with the offset: with viewHeight 200, a value of 0 gives 1.0, 100
        // gives 0.5 and 200 gives 0.0.
        fontSelectionView.alpha = 1.0f - (animation.animatedValue as Float) / fontSelectionView.viewHeight
      }
      else -> {
        val positionX = animation.animatedValue as Float
        val singleFingerHint = target as SingleFingerHint
        val bitmapMatrix: Matrix = singleFingerHint.bitmapMatrix
        val scale = singleFingerHint.scale
        // setScale replaces the whole matrix, so each frame starts from scale alone and earlier
        // translations never pile up; postTranslate then moves the bitmap without scaling the
        // offset.
        bitmapMatrix.setScale(scale, scale)
        val rectF: RectF = singleFingerHint.viewBounds
        val centerX = rectF.centerX() + positionX
        val centerY = rectF.centerY()
        bitmapMatrix.postTranslate(centerX, centerY)
        singleFingerHint.callback.invoke()
      }
    }
  }
}
