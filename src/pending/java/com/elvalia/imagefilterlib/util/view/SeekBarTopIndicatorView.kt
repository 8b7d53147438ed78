/*
 * Shows the seek bar's current value in a small indicator and moves it sideways to follow the
 * thumb. updateIndicator turns progress into a margin on the start side for the layout direction,
 * and formatProgress turns progress into the displayed number. show and hide fade the indicator in
 * or out.
 */
package com.elvalia.imagefilterlib.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import binding.DataBinder
import com.elvalia.filterdatalib.zalvevex.model.FilterProgressDirection
import com.elvalia.imagefilterlib.R
import databinding.ViewSeekbarTopIndicatorBinding

class SeekBarTopIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding =
        DataBinder.inflate<ViewSeekbarTopIndicatorBinding>(
            parent = this,
            layoutId = R.layout.view_seekbar_top_indicator
        )

    /**
     * Obtains seek bar padding and margin values on init
     */
    private var horizontalPadding =
        resources.getDimensionPixelSize(R.dimen.paddingInsetSeekbar)
    /**
     * Read once at construction, so later dimension changes are not picked up.
     */
    private var indicatorMargin =
        resources.getDimensionPixelSize(R.dimen.seekbarIndicatorMarginExtra)

    /**
     * Updates indicator position and text
     */
    fun updateIndicator(seekBar: SeekBar?, progress: Int, direction: FilterProgressDirection) {
        /**
         * Progress to measured width rate
         */
        val width = (seekBar?.measuredWidth ?: 0) - horizontalPadding * 2
        // The padding is subtracted on both sides. With a measured width of 600, padding 20 and
        // max 100, the usable width is 560, so progress 50 gives 280.
        val progressToWidthRate = width.toFloat() * progress / (seekBar?.max ?: 0)

        /**
         * Displays progress value in textview
         */
        binding.progressBar.text = formatProgress(seekBar, progress, direction)

        /**
         * Update indicator position
         */
        val params = binding.containerIndicator.layoutParams
        // RTL sets the right margin, so the indicator moves left from the right edge as progress
        // grows. Any other direction leaves the margin unchanged.
        when (layoutDirection) {
            LAYOUT_DIRECTION_RTL -> {
                (params as ViewGroup.MarginLayoutParams).rightMargin =
                    progressToWidthRate.toInt() + (horizontalPadding / 2F).toInt() - indicatorMargin
            }

            LAYOUT_DIRECTION_LTR -> {
                (params as ViewGroup.MarginLayoutParams).leftMargin =
                    progressToWidthRate.toInt() + (horizontalPadding / 2F).toInt() - indicatorMargin
            }
        }
        // Assigning the params back makes the view lay itself out again with the new margin.
        binding.containerIndicator.layoutParams = params
    }

    fun formatProgress(seekBar: SeekBar?, progress: Int, direction: FilterProgressDirection): String {
        // min holds the seek bar's max, or 1 when there is no seek bar.
        val min = seekBar?.max?.toFloat() ?: 1f
        val center = min / 2

        val progressInt = when (direction) {
            // This centres the value on zero in the range -50 to 50. With max 100, progress 75
            // shows 25 and progress 0 shows -50.
            FilterProgressDirection.BIDIRECTIONAL -> ((progress - center) * 50 / center).toInt()
            // Shown as a percentage of max, truncated, so progress 30 of max 200 shows 15.
            FilterProgressDirection.UNIDIRECTIONAL -> (progress * 100f / min).toInt()
        }

        return progressInt.toString()
    }

    /**
     * Only alpha is animated, so the indicator stays in the layout while it is hidden.
     */
    fun show() {
        binding.containerIndicator.animate().alpha(1f).setDuration(300).start()
    }

    fun hide() {
        binding.containerIndicator.animate().alpha(0f).setDuration(300).start()
    }
}
