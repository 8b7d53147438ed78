/*
 * Shows a scrolling list of text fill presets with two mini tabs and an opacity slider, and
 * reports the user's choices through two callbacks. The view keeps the current
 * TextStyleColorFontData. setColorFontData replaces it and updates the list selection, scroll
 * position, slider and percentage text. A tapped item or a slider drag makes a new copy of the
 * data and hands it to the matching listener. Scrolling the list or tapping a tab moves the
 * highlight between the two tabs, split at the first Pattern preset.
 */
package com.elvalia.texteditorlib.ui.view.color.font

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import app.binding.FontMiniTabsBaseBinding
import app.textstyle.TextStyleColorFontProvider
import res.ColorIds
import app.seekbar.SeekBarListener

class ColorFontControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleInt: Int = 0
) : FrameLayout(context, attributeSet, defStyleInt) {

    val binding: FontMiniTabsBaseBinding = FontMiniTabsBaseBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = ColorFontAdapter()
    /**
     * Built once from the provider, so the list and both indices below stay fixed for the life of
     * the view; each state pairs a preset with a mutable selection flag.
     */
    private val itemViewStates =
        TextStyleColorFontProvider.getTextStyleColorFonts(context.applicationContext)
            .map { ColorFontItemViewState(it) }

    /**
     * Position of the first Color preset, or -1 when none exists.
     */
    internal val colorItemIndex =
        itemViewStates.indexOfFirst { it.fontData.shaderData is ShaderData.Color }
    /**
     * Position of the first Pattern preset, or -1; scrolling compares the first visible position
     * against it.
     */
    private val patternItemIndex =
        itemViewStates.indexOfFirst { it.fontData.shaderData is ShaderData.Pattern }

    /**
     * Null until setColorFontData runs or an item is tapped, and slider drags change nothing while
     * it is null.
     */
    private var colorFontData: TextStyleColorFontData? = null

    private var colorFontSelectionListener: ((TextStyleColorFontData, Int) -> Unit)? = null
    private var colorFontOpacityChangeListener: ((TextStyleColorFontData) -> Unit)? = null

    init {
        binding.recyclerSelection.adapter = adapter
        adapter.setItemClickListener { item, position ->
            selectItem(item)
            // The held data takes the picked colour and keeps its opacity, so a later drag of the
            // slider does not bring the previous colour back.
            val data = colorFontData?.copy(shaderData = item.fontData.shaderData, availableType = item.fontData.availableType) ?: item.fontData
            colorFontData = data
            colorFontSelectionListener?.invoke(data, position)
        }

        binding.opacitySeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // Only user drags are handled; setting progress in setColorFontData also fires
                // this callback, with b false, and must not be reported back.
                if (b) {
                    colorFontData?.apply {
                        val start = alphaRange.start
                        val diff = alphaRange.end - alphaRange.start
                        // Maps progress 0..100 linearly onto alphaRange: with a range of 0.2 to
                        // 1.0 and progress 50, alpha is 0.8 * 50 / 100 + 0.2 = 0.6.
                        val width = diff * i / 100f + start

                        colorFontData = this.copy(alpha = width).also {
                            colorFontOpacityChangeListener?.invoke(it)
                        }

                        // Converts the new alpha back to a whole percentage of the range, so 0.6
                        // in 0.2..1.0 shows 50.
                        binding.opacityValueText.text = (100f * (colorFontData!!.alpha - colorFontData!!.alphaRange.start) / (colorFontData!!.alphaRange.end - colorFontData!!.alphaRange.start)).toInt().toString()
                    }
                }
            }
        })

        // Highlights the tab that matches the first visible item
        binding.recyclerSelection.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = binding.recyclerSelection.layoutManager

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

        // Scrolls to the first colour preset when one exists and highlights the tab right away,
        // without waiting for the scroll to end.
        binding.layoutColorsMiniTab.setOnClickListener {
            (if (colorItemIndex >= DEFAULT_INDEX) binding.recyclerSelection.smoothScrollToPosition(colorItemIndex) else null)
            showColorTab()
        }

        binding.layoutPatternsMiniTab.setOnClickListener {
            (if (patternItemIndex > DEFAULT_INDEX) binding.recyclerSelection.smoothScrollToPosition(patternItemIndex) else null)
            showOpacityTab()
        }

        // Starts with the first preset selected; first() throws if the provider returns no
        // presets.
        selectItem(itemViewStates.first())

        showColorTab()
    }

    /**
     * Marks only the states equal to item and passes the whole list to the adapter again.
     */
    internal fun selectItem(item: ColorFontItemViewState) {
        itemViewStates.forEach {
            it.isSelected = it == item
        }

        adapter.setItems(itemViewStates)
    }

    /**
     * showOpacityTab sets these four views the opposite way, so only one tab is highlighted at a
     * time.
     */
    internal fun showColorTab() {
        binding.colorsMiniTabText.setTextColor(ContextCompat.getColor(context, ColorIds.texteditorlib_blue))
        binding.dotColorsMiniTab.visibility = View.VISIBLE
        binding.patternsMiniTabText.setTextColor(ContextCompat.getColor(context, ColorIds.color_white))
        binding.dotPatternsMiniTab.visibility = View.INVISIBLE
    }

    private fun showOpacityTab() {
        binding.colorsMiniTabText.setTextColor(ContextCompat.getColor(context, ColorIds.color_white))
        binding.dotColorsMiniTab.visibility = View.INVISIBLE
        binding.patternsMiniTabText.setTextColor(ContextCompat.getColor(context, ColorIds.texteditorlib_blue))
        binding.dotPatternsMiniTab.visibility = View.VISIBLE
    }

    fun setColorFontData(colorFontData: TextStyleColorFontData) {
        this.colorFontData = colorFontData

        itemViewStates.forEach {
            // Matches by shaderData, so every preset whose shader equals the given one is marked.
            it.isSelected = it.fontData.shaderData == colorFontData.shaderData
        }

        adapter.setItems(itemViewStates)

        val itemIndex = itemViewStates.indexOfFirst {
            it.fontData.shaderData == colorFontData.shaderData
        }

        // When no preset matches, the list keeps its position.
        if (itemIndex != -1) {
            binding.recyclerSelection.smoothScrollToPosition(itemIndex)
        }

        binding.opacitySeekBar.max = 100
        // Inverse of the slider mapping: alpha 0.6 in a 0.2..1.0 range gives progress 50.
        binding.opacitySeekBar.progress =
            (100f * (colorFontData.alpha - colorFontData.alphaRange.start) / (colorFontData.alphaRange.end - colorFontData.alphaRange.start)).toInt()

        binding.opacityValueText.text = (100f * (colorFontData.alpha - colorFontData.alphaRange.start) / (colorFontData.alphaRange.end - colorFontData.alphaRange.start)).toInt().toString()

    }

    /**
     * Called with each new data while the user drags the slider.
     */
    fun setColorFontOpacityChangeListener(colorFontOpacityChangeListener: (TextStyleColorFontData) -> Unit) {
        this.colorFontOpacityChangeListener = colorFontOpacityChangeListener
    }

    fun setColorFontSelectionListener(itemSelectListener: (TextStyleColorFontData, Int) -> Unit) {
        this.colorFontSelectionListener = itemSelectListener
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
