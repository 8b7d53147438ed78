/*
 * Hosts three seek bars and a check icon, inflated through data binding, and reports their changes
 * to optional callbacks that the owner sets. Blur and shadow alpha are passed on as raw progress,
 * while saturation is inverted and scaled to a fraction. Nothing in this view starts
 * slideAnimator, so the owner must give it target values before starting it. Until slideState
 * changes, each size change hides the view by shifting it down by its own height.
 */
package com.elvalia.segmentationuilib.views.background.adjustment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.databinding.DataBindingUtil

import app.segmentation.binding.SegmentationSeekBarsBinding
import app.seekbar.SeekBarListener

import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.ViewSlideState

class ImageBackgroundAdjustmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated seek bars and check icon become children of this
     * LinearLayout.
     */
    private val binding =
        DataBindingUtil.inflate<SegmentationSeekBarsBinding>(
            LayoutInflater.from(context),
            LayoutResources.layout_adjustment_background,
            this,
            true,
            null
        )

    /**
     * Only onSizeChanged reads this state here, and because it starts as SLIDED_OUT the first
     * layout hides the view.
     */
    var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    var slidedOutTranslationY = 0f
    var slideHeight: Float = 0f

    var blurProgressListener: ((Int) -> Unit)? = null
    var backgroundSaturationProgressListener: ((Float) -> Unit)? = null
    var shadowAlphaProgressListener: ((Int) -> Unit)? = null
    var onCheckClickedListener: (() -> Unit)? = null

    val slideAnimator: ValueAnimator

    init {
        // Created with no float values, so callers must set them, for example with setFloatValues,
        // before start().
        slideAnimator = ValueAnimator.ofFloat().apply {
            duration = 200L
            addUpdateListener {
                // Each frame moves the whole view vertically by the animated value.
                this@ImageBackgroundAdjustmentView.translationY = it.animatedValue as Float
            }
        }
        binding.thirdSeekBar.setOnSeekBarChangeListener(
            object :
                SeekBarListener() {

                // fromUser is ignored, so changes made in code also reach the callback.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    blurProgressListener?.run {
                        invoke(progress)
                    }
                }
            }
        )

        binding.firstSeekBar.setOnSeekBarChangeListener(
            object :
                SeekBarListener() {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Saturation is the inverse of the seek bar position, scaled to 0..1
                    backgroundSaturationProgressListener?.run {
                        // With max 100 and progress 25, the callback receives (100 - 25) / 100 =
                        // 0.75, so the leftmost position gives full saturation.
                        invoke((binding.firstSeekBar.max - progress).toFloat() / binding.firstSeekBar.max)
                    }
                }
            }
        )
        binding.secondSeekBar.setOnSeekBarChangeListener(
            object :
                SeekBarListener() {

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    shadowAlphaProgressListener?.run {
                        invoke(progress)
                    }
                }
            }
        )

        binding.checkIcon.setOnClickListener {
            onCheckClickedListener?.invoke()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        slideHeight = h.toFloat()
        // While the view is slid in, a resize leaves translationY alone and only updates
        // slideHeight.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = slideHeight
            slidedOutTranslationY = slideHeight
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
