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
import colorfont.ColorFontAdapter
import colorfont.ColorFontItem
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import databinding.ColorFontBinding
import app.textstyle.TextStyleColorFontProvider
import res.ColorIds
import app.seekbar.SeekBarListener

/**
 * Panel that lists colour font presets and drives one seek bar mapping progress 0..100 onto the
 * current data's alpha range.
 */
class ColorFontControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleInt: Int = 0
) : FrameLayout(context, attributeSet, defStyleInt) {

    val binding: ColorFontBinding = ColorFontBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = ColorFontAdapter()
    private val itemViewStates =
        TextStyleColorFontProvider.getTextStyleColorFonts(context.applicationContext)
            .map { ColorFontItem(it) }

    /**
     * Both indexes are -1 when no preset of that shader kind exists; the tab clicks then skip
     * scrolling.
     */
    private val colorItemIndex =
        itemViewStates.indexOfFirst { it.fontData.shaderData is ShaderData.Color }
    private val patternItemIndex =
        itemViewStates.indexOfFirst { it.fontData.shaderData is ShaderData.Pattern }

    private var colorFontData: TextStyleColorFontData? = null

    private var colorFontSelectionListener: ((TextStyleColorFontData, Int) -> Unit)? = null
    private var colorFontOpacityChangeListener: ((TextStyleColorFontData) -> Unit)? = null

    init {
        binding.fontList.adapter = adapter
        adapter.callback = { position, item ->
            selectItem(item)
            colorFontSelectionListener?.invoke(item.fontData, position)
        }

        binding.fontSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // Only user drags are handled, so setting progress from setColorFontData does not
                // fire the opacity listener back.
                if (b) {
                    // Drags before setColorFontData has been called do nothing, since there is no
                    // data to copy.
                    colorFontData?.apply {
                        val start = alphaRange.start
                        val diff = alphaRange.endInclusive - alphaRange.start
                        // Linear map from progress to alpha, e.g. range 0.2..1.0 at progress 50
                        // gives 0.8 * 50 / 100 + 0.2 = 0.6.
                        val width = diff * i / 100f + start

                        colorFontData = this.copy(alpha = width).also {
                            colorFontOpacityChangeListener?.invoke(it)
                        }

                        // Label shows the inverse of the mapping above, back in 0..100, truncated
                        // by toInt.
                        binding.patternsLabel.text = (100f * (colorFontData!!.alpha - colorFontData!!.alphaRange.start) / (colorFontData!!.alphaRange.endInclusive - colorFontData!!.alphaRange.start)).toInt().toString()
                    }
                }
            }
        })

        // Highlights the tab that matches the first visible item
        binding.fontList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = binding.fontList.layoutManager

                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleIndex = layoutManager.h()

                    // When patternItemIndex is -1 every first visible index passes this test, so
                    // the opacity tab is always shown.
                    if (firstVisibleIndex >= patternItemIndex) {
                        showOpacityTab()
                    } else {
                        showColorTab()
                    }
                }
            }
        })

        binding.colorsTab.setOnClickListener {
            (if (colorItemIndex > DEFAULT_INDEX) binding.fontList.smoothScrollToPosition(colorItemIndex) else null)
            showColorTab()
        }

        binding.patternsTab.setOnClickListener {
            (if (patternItemIndex > DEFAULT_INDEX) binding.fontList.smoothScrollToPosition(patternItemIndex) else null)
            showOpacityTab()
        }

        // Throws NoSuchElementException if the provider returns no fonts.
        selectItem(itemViewStates.first())

        showColorTab()
    }

    /**
     * Marks only the given item selected and rebuilds the adapter list from itemViewStates.
     */
    private fun selectItem(item: ColorFontItem) {
        itemViewStates.forEach {
            it.isSelected = it == item
        }

        adapter.items.clear()
        adapter.items.addAll(itemViewStates)
        adapter.notifyDataSetChanged()
    }

    private fun showColorTab() {
        binding.fontValueText.setTextColor(ContextCompat.getColor(context, ColorIds.texteditorlib_blue))
        binding.rootPanel.visibility = View.VISIBLE
        binding.colorsLabel.setTextColor(ContextCompat.getColor(context, ColorIds.color_white))
        binding.tabPanel.visibility = View.INVISIBLE
    }

    private fun showOpacityTab() {
        binding.fontValueText.setTextColor(ContextCompat.getColor(context, ColorIds.color_white))
        binding.rootPanel.visibility = View.INVISIBLE
        binding.colorsLabel.setTextColor(ContextCompat.getColor(context, ColorIds.texteditorlib_blue))
        binding.tabPanel.visibility = View.VISIBLE
    }

    fun setColorFontData(colorFontData: TextStyleColorFontData) {
        this.colorFontData = colorFontData

        itemViewStates.forEach {
            // Selection matches on shaderData alone; alpha plays no part.
            it.isSelected = it.fontData.shaderData == colorFontData.shaderData
        }

        adapter.items.clear()
        adapter.items.addAll(itemViewStates)
        adapter.notifyDataSetChanged()

        val itemIndex = itemViewStates.indexOfFirst {
            it.fontData.shaderData == colorFontData.shaderData
        }

        if (itemIndex != -1) {
            binding.fontList.smoothScrollToPosition(itemIndex)
        }

        binding.fontSeekBar.max = 100
        // Max is set before progress so the value is read against the 0..100 scale. A zero-width
        // range gives NaN, which toInt turns into 0.
        binding.fontSeekBar.progress =
            (100f * (colorFontData.alpha - colorFontData.alphaRange.start) / (colorFontData.alphaRange.endInclusive - colorFontData.alphaRange.start)).toInt()

        binding.patternsLabel.text = (100f * (colorFontData.alpha - colorFontData.alphaRange.start) / (colorFontData.alphaRange.endInclusive - colorFontData.alphaRange.start)).toInt().toString()

    }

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
