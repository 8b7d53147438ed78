/*
 * Inflates the view_sketch_mode layout into this FrameLayout and keeps its binding.
 * setSketchModeImage then swaps the drawable shown by that layout's strokeImage view.
 */
package com.elvalia.imagesketchlib.sketchmodeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import app.sketch2.SketchStrokeBinding
import com.elvalia.imagesketchlib.R

class SketchModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: SketchStrokeBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_sketch_mode,
            this,
            true
        )
    }

    /**
     * Expects a drawable resource id. Each call replaces the image set by the previous one.
     */
    fun setSketchModeImage(@DrawableRes sketchModeImageRes: Int) {
        binding.strokeImage.setImageResource(sketchModeImageRes)
    }
}
