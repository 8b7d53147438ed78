/*
 * Applies each animation frame's value to a layout as a vertical slide with a fade. Mode 0 treats
 * the layout as the spiral selection view and any other mode as the background adjustment view.
 * Each frame stores the value in the view's own offset field, moves the view by it, and lowers
 * alpha linearly as the offset nears the view's slide height.
 */
package segmentation.spiral

import android.animation.ValueAnimator
import android.widget.LinearLayout
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView

class ViewAnimationListener(
    view: LinearLayout,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

  val layout = view

  override fun onAnimationUpdate(animator: ValueAnimator) {
    when (mode) {
      0 -> {
        // The cast throws ClassCastException if the mode does not match the layout's actual type.
        val imageSpiralLayout = layout as ImageSpiralSelectionView
        imageSpiralLayout.hiddenTranslationY = animator.animatedValue as Float
        imageSpiralLayout.translationY =
            animator.animatedValue as Float
        // E.g. an offset of 50 with slideHeight 200 gives alpha 0.75; at the full slide height
        // alpha reaches 0.
        imageSpiralLayout.alpha =
            1f - (animator.animatedValue as Float) / imageSpiralLayout.slideHeight
      }
      else -> {
        val imageBackgroundAdjustmentLayout = layout as ImageBackgroundAdjustmentView
        imageBackgroundAdjustmentLayout.slidedOutTranslationY =
            animator.animatedValue as Float
        imageBackgroundAdjustmentLayout.translationY =
            animator.animatedValue as Float
        imageBackgroundAdjustmentLayout.alpha =
            1f - (animator.animatedValue as Float) / imageBackgroundAdjustmentLayout.slideHeight
      }
    }
  }
}
