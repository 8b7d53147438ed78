/*
 * A panel with two seek bars and apply and cancel images that forwards user-made progress changes
 * to optional callbacks and can slide vertically. It reads its current values straight from the
 * seek bars. On each size change it records its height as the slide distance, and while slid out
 * it sits pushed down by that full height. Each update of the exposed 200 ms animator goes to a
 * motion listener built around this view.
 */
package com.elvalia.segmentationuilib.views.motion

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import app.gradient.ItemTapHandler
import app.segmentation.binding.AdjustmentControlsBinding
import app.seekbar.SeekBarListener
import com.elvalia.doubleexposurelib.ui.DoubleExposureClickListener2
import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.ViewSlideState
import motion.MotionControllerAnimationListener

class EvdaNorControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view on inflation, so the seek bars and images live inside the panel.
     */
    private val binding: AdjustmentControlsBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context), LayoutResources.layout_motion, this, true
        )

    var slideHeight: Float = 0F
    var slidedOutTranslationY: Float = 0F
    /**
     * Starts slid out, so the first size change places the panel a full height down.
     */
    var slideState = ViewSlideState.SLIDED_OUT
    val animator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 200L
        addUpdateListener(MotionControllerAnimationListener(this@EvdaNorControllerView))
    }

    /**
     * Read live from the seek bar, so it also reflects progress set from code.
     */
    val currentMotionAlpha: Int
        get() = binding.firstSeekBar.progress

    val currentMotionDensity: Int
        get() = binding.secondSeekBar.progress

    var alphaProgressListener: ((Int) -> Unit)? = null
    var densityProgressListener: ((Int) -> Unit)? = null
    var onApplyClicked: (() -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null

    init {
        binding.firstSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are forwarded; progress set from code does not call back.
                if (fromUser) {
                    alphaProgressListener?.invoke(progress)
                }
            }
        })

        binding.secondSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    densityProgressListener?.invoke(progress)
                }
            }
        })

        binding.cancelImage.setOnClickListener(ItemTapHandler(this, 1))

        binding.applyImage.setOnClickListener(DoubleExposureClickListener2(this, 3))
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        // Example: a slid-out panel 240 px tall gets translationY 240, and 240 is stored as its
        // slid-out offset; a slid-in panel keeps its translation.
        this.slideHeight = height.toFloat()
        val h = this.slideHeight
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = h
            slidedOutTranslationY = this.slideHeight
        }
    }

    companion object {
        const val DEFAULT_PROGRESS = 0
    }
}
