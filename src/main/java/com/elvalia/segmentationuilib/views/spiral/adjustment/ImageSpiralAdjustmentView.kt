/*
 * A slide-up panel of two seek bars and a check icon that passes user input to callbacks its owner
 * assigns. The first bar reports raw progress as hue, the second reports an inverted fraction as
 * saturation, and the icon fires the confirm callback. The animator writes translationY, and
 * ofFloat() is created with no values, so callers supply start and end values before starting it.
 */
package com.elvalia.segmentationuilib.views.spiral.adjustment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import app.segmentation.binding.SegmentationSliderPairBinding
import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.ViewSlideState
import app.seekbar.SeekBarListener

class ImageSpiralAdjustmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: SegmentationSliderPairBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutResources.layout_adjustment_spiral, this, true
    )

    /**
     * Only SLIDED_OUT is tested here, by onSizeChanged, to decide whether to park the panel
     * off-screen.
     */
    var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    val animator = ValueAnimator.ofFloat()
    var slideHeight: Float = 0f
    var hiddenTranslation: Float = 0f

    var onCheckClickedListener: (() -> Unit)? = null
    var hueProgressListener: ((Int) -> Unit)? = null
    var spiralSaturationProgressListener: ((Float) -> Unit)? =
        null

    init {
        animator.duration = 200L
        animator.addUpdateListener { translationY = it.animatedValue as Float }

        //seekbar listener
        binding.firstSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                hueProgressListener?.invoke(progress)
            }
        })

        binding.secondSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The value is inverted and normalised: with max 100, progress 0 gives 1.0 and
                // progress 25 gives 0.75.
                spiralSaturationProgressListener?.invoke(
                    (binding.secondSeekBar.max - progress) / binding.secondSeekBar.max.toFloat()
                )
            }
        })

        //check click listener
        binding.checkIcon.setOnClickListener { onCheckClickedListener?.invoke() }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // slideHeight always tracks the current height, so a later slide animation can use it as
        // its hidden offset.
        this.slideHeight = h.toFloat()
        // Translation is reset only while slid out, which pushes the panel down by its own height,
        // for example 300 px for h 300; a shown panel keeps its position when resized.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = slideHeight
            hiddenTranslation = slideHeight
        }
    }

    companion object {
        const val DEFAULT_PROGRESS = 0
    }
}
