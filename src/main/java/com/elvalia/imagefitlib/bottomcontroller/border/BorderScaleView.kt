/*
 * A border slider with a range of 0 to 200, centred at 100. Each change shows its offset from the
 * centre and emits a BorderScaleModel holding that offset and a scale for the step since the
 * previous value. The first applyProgress call in init emits nothing, because no listener can be
 * set before construction ends.
 */
package com.elvalia.imagefitlib.bottomcontroller.border

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

import app.imagefit.binding.BorderBindingBase
import app.ext.inflateBindingAttached
import app.seekbar.SeekBarListener

import com.elvalia.imagefitlib.R

import borderscale.BorderScaleModel

internal class BorderScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }


    private var scaleChangeListener: ((borderScale: BorderScaleModel) -> Unit)? = null

    internal val binding: BorderBindingBase =
        inflateBindingAttached<BorderBindingBase>(R.layout.view_border_scale)

    /**
     * This is replaced in init with the starting progress of 100, so the first diff is 0.
     */
    private var lastProgress = DEFAULT_VALUE

    init {
        with(binding) {
            borderSeekBar.max = 200
            borderSeekBar.progress = 100
            lastProgress = borderSeekBar.progress


            applyProgress(borderSeekBar.progress)

            borderSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: kotlin.Int,
                    fromUser: kotlin.Boolean
                ) {
                    applyProgress(progress)
                }
            })
        }
    }

    private fun applyProgress(progress: Int) {

        with(binding) {
            // The offset runs from -100 to 100; a progress of 130 shows "30".
            val translate = progress - 100
            scaleText.text = translate.toString()

            val diff = (progress - lastProgress)
            val diffFloat = diff.toFloat()

            // The scale applies to this step only: moving from 100 to 150 gives 1 + 50/1000 =
            // 1.05, and moving back from 150 to 100 gives 0.95.
            val scale = 1 + diffFloat / 1000
            scaleChangeListener?.invoke(BorderScaleModel(translate, scale))


            // The new progress is stored after emitting, so the next diff is measured from this
            // value.
            lastProgress = progress
        }
    }

    fun setScaleChangeListener(onScaleChangeListener: (borderScale: BorderScaleModel) -> Unit) {
        scaleChangeListener = onScaleChangeListener
    }
}
