/*
 * Hosts two seekbars that set the horizontal and vertical shadow offset in a single
 * TextStyleShadowPositionData, built the same way as the blur and opacity controller.
 * setShadowPositionData stores the data and places both bars on a 0..100 scale through toProgress.
 * User drags map the progress back into the axis range, replace the stored copy and notify that
 * axis's callback. The labels use toPercent, which, for ranges that start below zero, shifts the
 * number so the middle of the bar reads 0. The thumb position itself never gets that shift.
 */
package com.elvalia.texteditorlib.ui.view.shadow.position

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import app.binding.SeekBarPairBaseBinding
import app.seekbar.SeekBarListener
import com.elvalia.texteditorlib.ui.data.Range
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.R.layout as LayoutIds

class ShadowPositionControllerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     *  Inflate view and obtain an instance of the binding class.
     */
    val binding: SeekBarPairBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_shadow_position_controller, this, true
    )

    /**
     * Current shadow position data.
     */
    private var shadowPositionData: TextStyleShadowPositionData? = null

    /**
     * Shadow position change listener.
     */
    private var shadowPositionVerticalChangeListener: ((TextStyleShadowPositionData) -> Unit)? = null

    /**
     * Shadow position change listener.
     */
    private var shadowPositionHorizontalChangeListener: ((TextStyleShadowPositionData) -> Unit)? = null

    /**
     * Setup seekbar listeners here.
     */
    init {
        // Maps progress into the horizontal range as progress * (end - start) / 100 + start. For a
        // range of -10..10, progress 75 gives 5, and the label then shows 25.
        binding.horizontalSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    shadowPositionData?.let {
                        val newPositionData =
                                it.copy(shadowHorizontalValue = progress * (it.shadowHorizontalRange.end - it.shadowHorizontalRange.start) / 100f + it.shadowHorizontalRange.start)
                        // Storing the copy means a later vertical drag keeps this horizontal
                        // value.
                        shadowPositionData = newPositionData

                        shadowPositionHorizontalChangeListener?.invoke(newPositionData)

                        binding.horizontalValueText.text =
                                toPercent(newPositionData.shadowHorizontalRange, newPositionData.shadowHorizontalValue).toInt().toString()
                    }
                }
            }
        })

        // Uses the same mapping on the vertical range; for a range of -10..10, progress 0 gives
        // -10 and the label shows -50.
        binding.verticalSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    shadowPositionData?.let {
                        val newPositionData =
                                it.copy(shadowVerticalValue = progress * (it.shadowVerticalRange.end - it.shadowVerticalRange.start) / 100f + it.shadowVerticalRange.start)
                        shadowPositionData = newPositionData

                        shadowPositionVerticalChangeListener?.invoke(newPositionData)

                        binding.verticalValueText.text =
                                toPercent(newPositionData.shadowVerticalRange, newPositionData.shadowVerticalValue).toInt().toString()
                    }
                }
            }
        })
    }

    /**
     * Set listener for horizontal shadow position change.
     */
    fun setShadowPositionHorizontalChangeListener(shadowPositionHorizontalChangeListener: (TextStyleShadowPositionData) -> Unit) {
       // Only one callback is kept per axis; a new call replaces the previous one.
       this.shadowPositionHorizontalChangeListener = shadowPositionHorizontalChangeListener
    }

    /**
     * Set listener for vertical shadow position change.
     */
    fun setShadowPositionVerticalChangeListener(shadowPositionVerticalChangeListener: (TextStyleShadowPositionData) -> Unit) {
        this.shadowPositionVerticalChangeListener = shadowPositionVerticalChangeListener
    }

    /**
     * Initialize view with passed [shadowPositionData].
     */
    fun setShadowPositionData(shadowPositionData: TextStyleShadowPositionData) {

        // The data is stored before the bars are touched, so the first user drag already has data
        // to copy.
        this.shadowPositionData = shadowPositionData

        binding.apply {
            // Progress comes from toProgress rather than toPercent, because toPercent subtracts 50
            // for negative-start ranges. With value 0 in -10..10, toProgress gives 50, a centred
            // thumb, while toPercent gives 0.
            verticalSeekBar.max = 100
            val verticalRangeRelative =
                    toProgress(shadowPositionData.shadowVerticalRange, shadowPositionData.shadowVerticalValue)
            verticalSeekBar.progress = verticalRangeRelative
            // Unlike the progress, the label keeps the 50 shift, so a centred thumb on a -10..10
            // range reads "0".
            val verticalValuePercent = toPercent(
                    shadowPositionData.shadowVerticalRange,
                    shadowPositionData.shadowVerticalValue)
                    .toInt()
                    .toString()
            verticalValueText.text = verticalValuePercent

            // Max must stay 100 to match the /100f in the horizontal listener.
            horizontalSeekBar.max = 100
            val horizontalRangeRelative =
                    toProgress(shadowPositionData.shadowHorizontalRange, shadowPositionData.shadowHorizontalValue)
            horizontalSeekBar.progress = horizontalRangeRelative
            val horizontalValuePercent = toPercent(
                    shadowPositionData.shadowHorizontalRange,
                    shadowPositionData.shadowHorizontalValue
            )
                    .toInt()
                    .toString()
            horizontalValueText.text = horizontalValuePercent
        }
    }

    /**
     * The slider's 0..100 progress for [value] in [range], the inverse of the listeners' mapping.
     */
    private fun toProgress(range: Range, value: Float): Int =
        ((value - range.start) * 100f / (range.end - range.start)).toInt()

    companion object {

        /**
         * Interpret value of a range with relative value.
         */
        fun toPercent(range: Range, value: Float): Float {
            // Only the sign of range.start picks the branch. A negative start yields -50..50 for
            // in-range values; for -10..10, value -10 gives -50 and value 10 gives 50. Otherwise
            // the result is 0..100; for 0..20, value 5 gives 25.
            return if (range.start < 0f) {
                // putting 0 point to middle of the seekbar 50 %
                ((value - range.start) * 100f / (range.end - range.start)) - 50
            } else {
                // 0 point is the start point of the seekbar
                // calculating directly with ranges
                (value - range.start) * 100f / (range.end - range.start)
            }
        }
    }
}
