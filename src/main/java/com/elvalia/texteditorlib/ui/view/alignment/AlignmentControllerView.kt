/*
 * Provides a sliding panel that edits a TextStyleAlignmentData: three tabs choose left, center or
 * right alignment, and two seek bars set character spacing and line spacing. setAlignmentData
 * loads a value and moves the bars and labels to match. After that, each user change makes a copy
 * of the stored data and hands it to the matching listener. The panel slides vertically by
 * animating translationY between 0 (in) and its own height (out), and it ignores slide requests
 * until onSizeChanged has given it a height. Until data is loaded, bar moves and alignment choices
 * only change the visuals and notify no one.
 */
package com.elvalia.texteditorlib.ui.view.alignment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding.TabBaseBinding
import com.elvalia.texteditorlib.ui.data.Range
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import com.elvalia.texteditorlib.R.color as ColorIds
import com.elvalia.texteditorlib.R.drawable as DrawableIds
import res.LayoutIds
import app.seekbar.SeekBarListener
import tabs.AlignmentTabListener

class AlignmentControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated into this FrameLayout with attachToRoot true.
     */
    val binding = DataBindingUtil.inflate<TabBaseBinding>(
        LayoutInflater.from(context), LayoutIds.view_alignment_controller, this, true
    )

    /**
     * Null until setAlignmentData; each change replaces it with a copy rather than mutating it.
     */
    private var alignmentData: TextStyleAlignmentData? = null

    private var alignmentCharacterSpaceChangeListener: ((TextStyleAlignmentData) -> Unit)? = null
    private var alignmentLineSpaceChangeListener: ((TextStyleAlignmentData) -> Unit)? = null
    private var alignmentChangeListener: ((TextStyleAlignmentData) -> Unit)? = null

    /**
     * Starts out, matching the offscreen position that onSizeChanged sets.
     */
    var slideState = ViewSlideState.SLIDED_OUT
    /**
     * Offset in pixels from the shown position: 0 when in, equal to height when out.
     */
    private var slideOffset: Float = 0.0f
    /**
     * Measured height of the view; it stays 0 until the first onSizeChanged, and while it is 0,
     * slideIn and slideOut do nothing.
     */
    private var height: Float = 0.0f

    /**
     * One 200 ms animator serves both directions; each slide resets its start and end values
     * before starting it.
     */
    private val animator = ValueAnimator.ofFloat().apply {
        duration = 200
        // Keeps the current offset so the next slide starts from where this one stopped
        addUpdateListener {
            val value = it.animatedValue as Float
            slideOffset = value
            translationY = value
        }
    }

    init {
        binding.apply {
            tabLayout.apply {
                // Tabs are added in the order LEFT, CENTER, RIGHT, so their positions equal
                // AlignmentType.index, which updateTabColors relies on.
                val alignmentLeftTab = newTab()
                alignmentLeftTab.setIcon(DrawableIds.ic_format_align_left_24px)
                addTab(alignmentLeftTab, false)

                val alignmentCenterTab = newTab()
                alignmentCenterTab.setIcon(DrawableIds.ic_format_align_center_24px)
                addTab(alignmentCenterTab, true)

                val alignmentRightTab = newTab()
                alignmentRightTab.setIcon(DrawableIds.ic_format_align_right_24px)
                addTab(alignmentRightTab, false)

                // The listener is added after the tabs, so the center tab selected by addTab does
                // not reach it.
                addOnTabSelectedListener(AlignmentTabListener(this@AlignmentControllerView))

                // alignmentData is still null here, so this only tints the center icon blue and
                // the others white.
                selectAlignment(AlignmentType.CENTER)
            }

            firstSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
                override fun onProgressChanged(seekbar: SeekBar?, value: Int, fromUser: Boolean) {
                    // Programmatic progress updates, such as those in setAlignmentData, report
                    // fromUser false and are ignored, so loading data never echoes back to the
                    // listeners.
                    if (!fromUser) return

                    // Maps progress 0..100 linearly into the range: for start 0, end 2 and
                    // progress 50, the value is 2 * 50 / 100 + 0 = 1.0.
                    alignmentData?.let { data ->
                        alignmentData = data.copy(
                            characterSpaceValue = (data.characterSpaceRange.end - data.characterSpaceRange.start) * value / 100.0f + data.characterSpaceRange.start
                        )

                        alignmentCharacterSpaceChangeListener?.invoke(alignmentData!!)

                        // The label shows the value's position in the range as a whole percent,
                        // which is 50 for the example above.
                        binding.firstLabel.text =
                            calculatePercent(alignmentData!!.characterSpaceRange, alignmentData!!.characterSpaceValue).toInt().toString()
                    }
                }
            })

            secondSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
                override fun onProgressChanged(seekbar: SeekBar?, value: Int, fromUser: Boolean) {
                    if (!fromUser) return

                    // Same mapping as the character space bar, applied to line spacing and its
                    // range.
                    alignmentData?.let { data ->
                        alignmentData = data.copy(
                            lineSpaceValue = (data.lineSpaceRange.end - data.lineSpaceRange.start) * value / 100.0f + data.lineSpaceRange.start
                        )

                        alignmentLineSpaceChangeListener?.invoke(alignmentData!!)

                        binding.secondLabel.text =
                            calculatePercent(alignmentData!!.lineSpaceRange, alignmentData!!.lineSpaceValue).toInt().toString()
                    }
                }
            })

            rootLayout.visibility = View.VISIBLE
        }
    }

    fun selectAlignment(newAlignmentType: AlignmentType) {
        // With no data loaded, the copy is null, so the listener is skipped and only the icons
        // change.
        val selectedTextAlignmentData = alignmentData?.copy(
            alignmentType = newAlignmentType
        )

        alignmentData = selectedTextAlignmentData
        selectedTextAlignmentData?.let {
            alignmentChangeListener?.invoke(selectedTextAlignmentData)
        }

        updateTabColors(newAlignmentType.index)
    }

    private fun updateTabColors(selectedIndex: Int) {
        val tabCount = binding.tabLayout.tabCount
        // The selected position is tinted blue and every other icon white; SRC_IN draws the color
        // only inside the icon's shape.
        for (i in 0 until tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            if (tab?.position == selectedIndex) {
                val selectedColorResourceId = ColorIds.color_blue

                tab?.icon?.let {
                    it.setColorFilter(
                        ContextCompat.getColor(context, selectedColorResourceId), PorterDuff.Mode.SRC_IN
                    )
                }
            } else {
                val selectedColorResourceId = ColorIds.color_white

                tab?.icon?.let {
                    it.setColorFilter(
                        ContextCompat.getColor(context, selectedColorResourceId), PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
    }

    fun slideIn() {
        // Without a measured height, there is no offscreen position to animate to or from.
        if (height == 0.0f) return

        // Acts only when out, so repeated calls during or after the slide do not restart it.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true

            // Starts from slideOffset rather than height, so reversing a half-finished slide-out
            // continues from the current position.
            animator.setFloatValues(slideOffset, 0.0f)
            animator.start()
        }
    }

    fun slideOut() {
        if (height == 0.0f) return

        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = true

            // Moving down by the full height puts the panel just below its laid-out position.
            animator.setFloatValues(slideOffset, height)
            animator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        height = h.toFloat()

        // A panel that is out is re-parked at the new height so it stays fully hidden after a
        // resize; a panel that is in keeps its position.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = height
            slideOffset = height
        }
    }

    fun setAlignmentChangeListener(alignmentChangeListener: (TextStyleAlignmentData) -> Unit) {
        this.alignmentChangeListener = alignmentChangeListener
    }

    fun setAlignmentCharacterSpaceChangeListener(alignmentCharacterSpaceChangeListener: (TextStyleAlignmentData) -> Unit) {
        this.alignmentCharacterSpaceChangeListener = alignmentCharacterSpaceChangeListener
    }

    fun setAlignmentData(alignmentData: TextStyleAlignmentData) {
        this@AlignmentControllerView.alignmentData = alignmentData

        // Only recolors the icons; the TabLayout's selected tab is not changed here.
        updateTabColors(alignmentData.alignmentType.index)

        binding.apply {
            // Progress is the value's percent within its range, truncated: value 0.5 in range
            // 0..1.5 gives 33.
            firstSeekBar.max = 100
            firstSeekBar.progress =
                ((alignmentData.characterSpaceValue - alignmentData.characterSpaceRange.start) * 100.0f / (alignmentData.characterSpaceRange.end - alignmentData.characterSpaceRange.start)).toInt()
            binding.firstLabel.text =
                calculatePercent(alignmentData.characterSpaceRange, alignmentData.characterSpaceValue).toInt().toString()

            secondSeekBar.max = 100
            secondSeekBar.progress =
                ((alignmentData.lineSpaceValue - alignmentData.lineSpaceRange.start) * 100.0f / (alignmentData.lineSpaceRange.end - alignmentData.lineSpaceRange.start)).toInt()
            binding.secondLabel.text =
                calculatePercent(alignmentData.lineSpaceRange, alignmentData.lineSpaceValue).toInt().toString()
        }
    }

    fun setAlignmentLineSpaceChangeListener(alignmentLineSpaceChangeListener: (TextStyleAlignmentData) -> Unit) {
        this.alignmentLineSpaceChangeListener = alignmentLineSpaceChangeListener
    }

    companion object {
        const val INITIAL_VALUE = 0
        /**
         * Assumes end differs from start; for range 0..2 and value 1.0, it returns 50.
         */
        private fun calculatePercent(range: Range, value: Float): Float {
            return (value - range.start) * 100.0f / (range.end - range.start)
        }
    }
}
