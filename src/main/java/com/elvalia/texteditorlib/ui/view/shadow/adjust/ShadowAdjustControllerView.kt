/*
 * Hosts two seekbars, one for shadow blur and one for shadow opacity, that edit a single
 * TextStyleShadowAdjustData. setShadowAdjustData stores the data and places both bars on a fixed
 * 0..100 scale. While the user drags, each seekbar listener maps the progress back into its
 * field's range, replaces the stored data with a copy, calls the matching callback and refreshes
 * the number label. Both listeners read and write the same stored data, so each change keeps the
 * other field's latest value. Before setShadowAdjustData is first called, drags update nothing and
 * fire no callback.
 */
package com.elvalia.texteditorlib.ui.view.shadow.adjust

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import app.binding.BlurOpacityBaseBinding
import app.seekbar.SeekBarListener
import com.elvalia.texteditorlib.ui.data.Range
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.R.layout as LayoutIds

class ShadowAdjustControllerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     *  Inflate view and obtain an instance of the binding class.
     */
    val binding: BlurOpacityBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_shadow_adjust_controller, this, true
    )

    /**
     * Current shadow adjust data.
     */
    private var shadowAdjustData: TextStyleShadowAdjustData? = null

    /**
     * Shadow adjust change listener.
     */
    private var shadowAdjustOpacityChangeListener: ((TextStyleShadowAdjustData) -> Unit)? = null

    /**
     * Shadow adjust change listener.
     */
    private var shadowAdjustBlurChangeListener: ((TextStyleShadowAdjustData) -> Unit)? = null

    /**
     * Setup seekbar listeners here.
     */
    init {
        // Progress maps linearly into blurRange as progress * (end - start) / 100 + start; for a
        // range of 0..25, progress 40 gives 10. Progress set in code by setShadowAdjustData has
        // fromUser false, so it does not come back through this path.
        binding.blurSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    shadowAdjustData?.let {
                        val newAdjustData =
                                it.copy(blurValue = progress * (it.blurRange.end - it.blurRange.start) / 100f + it.blurRange.start)
                        // Storing the copy lets a later opacity drag start from this blur value
                        // instead of the old one.
                        shadowAdjustData = newAdjustData

                        shadowAdjustBlurChangeListener?.invoke(newAdjustData)

                        // The label shows the value as a percent of its range, cut to an integer;
                        // blur 10 in 0..25 shows "40".
                        binding.blurValueText.text =
                                toPercent(newAdjustData.blurRange, newAdjustData.blurValue).toInt().toString()
                    }
                }
            }
        })

        // Uses the same mapping over alphaRange; for a range of 0..1, progress 75 gives alpha
        // 0.75.
        binding.opacitySeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    shadowAdjustData?.let {
                        val newAdjustData =
                                it.copy(alpha = progress * (it.alphaRange.end - it.alphaRange.start) / 100f + it.alphaRange.start)
                        shadowAdjustData = newAdjustData

                        shadowAdjustOpacityChangeListener?.invoke(newAdjustData)

                        binding.opacityValueText.text =
                                toPercent(newAdjustData.alphaRange, newAdjustData.alpha).toInt().toString()
                    }
                }
            }
        })
    }

    /**
     * Set listener for opacity value change.
     */
    fun setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        this.shadowAdjustOpacityChangeListener = shadowAdjustOpacityChangeListener
    }

    /**
     * Set listener for blur value change.
     */
    fun setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        this.shadowAdjustBlurChangeListener = shadowAdjustBlurChangeListener
    }

    /**
     * Initialize view with passed [shadowAdjustData].
     */
    fun setShadowAdjustData(shadowAdjustData: TextStyleShadowAdjustData) {

        this.shadowAdjustData = shadowAdjustData

        binding.apply {
            // Max must stay 100 because both listeners divide progress by 100f; the integer
            // percent is used directly as progress.
            blurSeekBar.max = 100
            val blurRangeRelative = toPercent(shadowAdjustData.blurRange, shadowAdjustData.blurValue).toInt()
            blurSeekBar.progress = blurRangeRelative
            val blurValuePercent = toPercent(shadowAdjustData.blurRange, shadowAdjustData.blurValue).toInt().toString()
            blurValueText.text = blurValuePercent

            opacitySeekBar.max = 100
            val opacityRangeRelative = toPercent(shadowAdjustData.alphaRange, shadowAdjustData.alpha).toInt()
            opacitySeekBar.progress = opacityRangeRelative
            val opacityValuePercent = toPercent(shadowAdjustData.alphaRange, shadowAdjustData.alpha).toInt().toString()
            opacityValueText.text = opacityValuePercent
        }
    }

    companion object {

        /**
         * We are using this function to interpret range value as percent.
         */
        fun toPercent(range: Range, value: Float): Float {
            // The result is 0..100 only while value lies within the range. Equal start and end
            // make this a Float division by zero, giving NaN or infinity instead of an exception,
            // and NaN.toInt() is 0.
            return (value - range.start) * 100f / (range.end - range.start)
        }
    }
}
