/*
 * Control panel holding a blur seek bar, with separate fade and slide animations that both write
 * its alpha. A state enum guards each animation so repeated calls are ignored, and each animation
 * starts from its last animated value, so reversing mid-animation continues smoothly. Slide
 * offsets depend on viewHeight, which is known only after onSizeChanged; until then slideIn and
 * slideOut do nothing. User moves of the seek bar, and resetBlur, are reported through
 * blurProgressListener.
 */
package com.elvalia.segmentationuilib.views.blur

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.ViewFadeState
import com.elvalia.segmentationuilib.ViewSlideState
import com.elvalia.segmentationuilib.databinding.LayoutBlurBinding
import com.elvalia.segmentationuilib.utils.seekbar.SimpleSeekBarChangeListener

class ImageBlurControllerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private val binding: LayoutBlurBinding =
    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_blur, this, true)

  /**
   * Holds the last alpha written by fadeAnimator; fadeIn and fadeOut start from it.
   */
  private var currentAlpha = 1f

  private var fadeState = ViewFadeState.FADED_IN

  private var fadeAnimator: ValueAnimator = ValueAnimator.ofFloat().apply {
    addUpdateListener {
      currentAlpha = it.animatedValue as Float
      alpha = it.animatedValue as Float
    }
  }

  fun fadeIn() {
    if (fadeState != ViewFadeState.FADED_OUT) return
    fadeState = ViewFadeState.FADED_IN
    isClickable = true
    fadeAnimator.setFloatValues(currentAlpha, 1f)
    fadeAnimator.start()
  }

  fun fadeOut() {
    if (fadeState != ViewFadeState.FADED_IN) return
    fadeState = ViewFadeState.FADED_OUT
    isClickable = false
    fadeAnimator.setFloatValues(currentAlpha, 0f)
    fadeAnimator.start()
  }

  private var currentTranslationY = 0f

  private var slideState = ViewSlideState.SLIDED_OUT

  private var viewHeight = 0f

  private var slideAnimator: ValueAnimator = ValueAnimator.ofFloat().apply {
    duration = 200L
    addUpdateListener {
      currentTranslationY = it.animatedValue as Float
      translationY = it.animatedValue as Float
      // Alpha falls as the view moves down. With height 400 and translation 100 it is 1 - 100/400
      // = 0.75, and it reaches 0 when the view is fully slid out.
      alpha = 1f - it.animatedValue as Float / viewHeight
    }
  }

  fun slideIn() {
    // Without a measured height there is no target offset, so the call returns and the slide state
    // stays unchanged.
    if (viewHeight == 0f) return
    if (slideState != ViewSlideState.SLIDED_OUT) return
    slideState = ViewSlideState.SLIDED_IN
    isClickable = true
    slideAnimator.setFloatValues(currentTranslationY, 0f)
    slideAnimator.start()
  }

  fun slideOut() {
    if (viewHeight == 0f) return
    if (slideState != ViewSlideState.SLIDED_IN) return
    slideState = ViewSlideState.SLIDED_OUT
    isClickable = true
    slideAnimator.setFloatValues(currentTranslationY, viewHeight)
    slideAnimator.start()
  }

  fun getCurrentBlurLevel() =
    binding.seekBarBlur.progress

  fun resetBlur() {
    binding.seekBarBlur.progress = 0
    // Setting progress in code reports fromUser as false, which the seek-bar listener ignores, so
    // the listener is called here directly.
    blurProgressListener?.invoke(0)
  }

  var blurProgressListener: ((Int) -> Unit)? = null

  init {
    binding.seekBarBlur.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
          blurProgressListener?.invoke(progress)
        }
      }
    })
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    viewHeight = h.toFloat()
    // A view that starts slid out is parked one full height below its place, which is where
    // slideIn animates from.
    if (slideState == ViewSlideState.SLIDED_OUT) {
      translationY = viewHeight
      currentTranslationY = viewHeight
    }
  }

  /**
   * Changes only the state, with no animation or translation. Called before sizing, it decides
   * whether onSizeChanged hides the view.
   */
  fun setSlideState(slideIn: Boolean) {
    slideState = if (slideIn) ViewSlideState.SLIDED_IN else ViewSlideState.SLIDED_OUT
  }
}
