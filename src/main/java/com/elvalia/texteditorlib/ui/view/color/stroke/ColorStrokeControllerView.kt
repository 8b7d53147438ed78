/*
 * Shows a list of stroke presets with two tabs and a stroke width slider, and reports the user's
 * choices through two callbacks. The list starts with an extra entry built from
 * TextStyleColorStrokeData(null), followed by the loaded presets. The view keeps the current
 * TextStyleColorStrokeData. setColorStrokeData replaces it and updates the selection, scroll
 * position, slider and percentage label. A tapped item or a slider drag makes a new copy and
 * passes it to the matching listener, and scrolling or tapping a tab moves the highlight between
 * the colours and patterns sides.
 */
package com.elvalia.texteditorlib.ui.view.color.stroke

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.textstyle2.ColorStrokeAdapter
import app.textstyle2.ColorStrokeItemViewState
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import app.binding.MiniTabBaseBinding
import app.textstyle.TextStylePresets
import res.ColorIds
import app.seekbar.SeekBarListener

class ColorStrokeControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleInt: Int = 0
) : FrameLayout(context, attributeSet, defStyleInt) {

    val binding: MiniTabBaseBinding = MiniTabBaseBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = ColorStrokeAdapter()
    /**
     * Index 0 is always the added entry, so the list is never empty and each loaded preset sits
     * one position later; the list and both indices stay fixed after construction.
     */
    private val itemViewStates =
        TextStylePresets.loadStyles(context.applicationContext)
            .run {
                this.toMutableList()
                    .apply { add(0, TextStyleColorStrokeData(null)) }
            }.map { ColorStrokeItemViewState(it) }

    /**
     * -1 when no entry has a Color shader, and likewise below for Pattern.
     */
    private val colorItemIndex =
        itemViewStates.indexOfFirst { it.styleData.shaderData is ShaderData.Color }
    private val patternItemIndex =
        itemViewStates.indexOfFirst { it.styleData.shaderData is ShaderData.Pattern }

    /**
     * Null until data is set or an item is tapped; the slider does nothing while it is null.
     */
    private var colorStrokeData: TextStyleColorStrokeData? = null

    private var colorStrokeSelectionListener: ((TextStyleColorStrokeData, Int) -> Unit)? =
        null
    private var colorStrokeWidthChangeListener: ((TextStyleColorStrokeData) -> Unit)? = null

    init {
        binding.strokeList.adapter = adapter
        // The adapter calls this on a tap with the item and its position; the selection is redrawn
        // before the listener hears of it.
        adapter.callback = { item, position ->
            selectItem(item)
            // The held data takes the picked colour and keeps its width, so a later drag of the
            // slider does not bring the previous colour back.
            val data = colorStrokeData?.copy(shaderData = item.styleData.shaderData, availableType = item.styleData.availableType) ?: item.styleData
            colorStrokeData = data
            colorStrokeSelectionListener?.invoke(data, position)
        }

        binding.strokeSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // Only user drags count; the progress set in setColorStrokeData fires this
                // callback too, with b false, and must not be reported back.
                if (b) {
                    colorStrokeData?.apply {
                        val start = strokeWidthRange.start
                        val diff = strokeWidthRange.end - strokeWidthRange.start
                        // Maps progress 0..100 onto strokeWidthRange: a range of 0 to 20 at
                        // progress 25 gives 20 * 25 / 100 + 0 = 5.
                        val width = diff * i / 100f + start

                        colorStrokeData = this.copy(strokeWidth = width).also {
                            colorStrokeWidthChangeListener?.invoke(it)
                        }

                        // Shows the width as a whole percentage of its range, so 5 in 0..20 reads
                        // 25.
                        binding.patternsLabel.text = (100f * (colorStrokeData!!.strokeWidth - colorStrokeData!!.strokeWidthRange.start) / (colorStrokeData!!.strokeWidthRange.end - colorStrokeData!!.strokeWidthRange.start)).toInt().toString()
                    }
                }
            }
        })

        // Highlights the tab that matches the first visible item
        binding.strokeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = binding.strokeList.layoutManager

                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()

                    // Any position at or past the first pattern counts as the patterns side.
                    if (firstVisibleIndex >= patternItemIndex) {
                        showOpacityTab()
                    } else {
                        showColorTab()
                    }
                }
            }
        })

        // Scrolls only when the first colour preset is past position 0, then highlights the tab
        // without waiting for the scroll.
        binding.colorsTab.setOnClickListener {
            (if (colorItemIndex > DEFAULT_INDEX) binding.strokeList.smoothScrollToPosition(colorItemIndex) else null)
            showColorTab()
        }

        binding.patternsTab.setOnClickListener {
            (if (patternItemIndex > DEFAULT_INDEX) binding.strokeList.smoothScrollToPosition(patternItemIndex) else null)
            showOpacityTab()
        }

        // Starts with the added entry at index 0 selected.
        selectItem(itemViewStates.first())

        showColorTab()
    }

    /**
     * Marks only the states equal to item, then clears and refills the adapter's list and redraws
     * all of it.
     */
    internal fun selectItem(item: ColorStrokeItemViewState) {
        itemViewStates.forEach {
            it.isSelected = it == item
        }

        adapter.items.clear()
        adapter.items.addAll(itemViewStates)
        adapter.notifyDataSetChanged()
    }

    /**
     * showOpacityTab sets these same four views the opposite way, so only one side is highlighted
     * at a time.
     */
    private fun showColorTab() {
        binding.strokeValueText.setTextColor(ContextCompat.getColor(context, ColorIds.texteditorlib_blue))
        binding.rootPanel.visibility = View.VISIBLE
        binding.colorsLabel.setTextColor(ContextCompat.getColor(context, ColorIds.color_white))
        binding.tabPanel.visibility = View.INVISIBLE
    }

    private fun showOpacityTab() {
        binding.strokeValueText.setTextColor(ContextCompat.getColor(context, ColorIds.color_white))
        binding.rootPanel.visibility = View.INVISIBLE
        binding.colorsLabel.setTextColor(ContextCompat.getColor(context, ColorIds.texteditorlib_blue))
        binding.tabPanel.visibility = View.VISIBLE
    }

    fun setColorStrokeData(colorStrokeData: TextStyleColorStrokeData) {
        this.colorStrokeData = colorStrokeData

        itemViewStates.forEach {
            // Matches by shaderData, so every entry whose shader equals the given one is marked.
            it.isSelected = it.styleData.shaderData == colorStrokeData.shaderData
        }

        adapter.items.clear()
        adapter.items.addAll(itemViewStates)
        adapter.notifyDataSetChanged()

        val itemIndex = itemViewStates.indexOfFirst {
            it.styleData.shaderData == colorStrokeData.shaderData
        }

        // When no entry matches, the list keeps its position.
        if (itemIndex != -1) {
            binding.strokeList.smoothScrollToPosition(itemIndex)
        }

        binding.strokeSeekBar.max = 100
        // Inverse of the slider mapping: width 5 in a 0..20 range gives progress 25.
        binding.strokeSeekBar.progress =
            (100f * (colorStrokeData.strokeWidth - colorStrokeData.strokeWidthRange.start) / (colorStrokeData.strokeWidthRange.end - colorStrokeData.strokeWidthRange.start)).toInt()

        binding.patternsLabel.text = (100f * (colorStrokeData.strokeWidth - colorStrokeData.strokeWidthRange.start) / (colorStrokeData.strokeWidthRange.end - colorStrokeData.strokeWidthRange.start)).toInt().toString()
    }

    fun setColorStrokeSelectionListener(itemSelectListener: (TextStyleColorStrokeData, Int) -> Unit) {
        this.colorStrokeSelectionListener = itemSelectListener
    }

    /**
     * Called with each new data while the user drags the slider.
     */
    fun setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener: (TextStyleColorStrokeData) -> Unit) {
        this.colorStrokeWidthChangeListener = colorStrokeWidthChangeListener
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
