/*
 * Shows a scrolling list with an entry that has no shader followed by the preset backgrounds, an
 * opacity slider, and two mini tabs that jump to the color or pattern part of the list. The held
 * colorBackgroundData is the working copy: setColorBackgroundData replaces it and syncs selection,
 * scroll and slider, an item click swaps its shader, and a slider drag changes its alpha, with
 * each change then passed to the matching listener. The mini tab highlight follows the first
 * visible list position, compared against the index of the first pattern preset. Until
 * setColorBackgroundData or an item click, dragging the slider does nothing because the held data
 * is still null.
 */
package com.elvalia.texteditorlib.ui.view.color.background

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding.BackgroundMiniTabsBaseBinding
import app.seekbar.SeekBarListener
import app.textstyle.TextStylePresets
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData

class ColorBackgroundControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = DataBindingUtil.inflate<BackgroundMiniTabsBaseBinding>(
        LayoutInflater.from(context),
        R.layout.view_color_background_controller, this, true, null
    )


    private val adapter: BackgroundColorAdapter = BackgroundColorAdapter()

    private var colorBackgroundData: TextStyleColorBackgroundData? = null

    private var opacityChangeListener: ((TextStyleColorBackgroundData) -> Unit)? = null

    private var selectionListener: ((TextStyleColorBackgroundData, Int) -> Unit)? = null

    /**
     * Index 0 is always the entry built with null shader data; presets follow in the order
     * TextStylePresets returns them.
     */
    private val itemViewStates = arrayListOf<ColorBackgroundItemViewState>()
    /**
     * Position of the first preset whose shader is a Color, or -1 if there is none.
     */
    private val colorItemIndex: Int
    /**
     * Position of the first preset whose shader is a Pattern, or -1 if there is none.
     */
    private val patternItemIndex: Int

    init {
        // Items
        val context = context.applicationContext
        itemViewStates.run {
            add(ColorBackgroundItemViewState(TextStyleColorBackgroundData(null), false))
            addAll(TextStylePresets.getPresets(context).map { ColorBackgroundItemViewState(it, false) })
        }
        colorItemIndex = itemViewStates.indexOfFirst {
            it.textStyleColorBackgroundData.shaderData is ShaderData.Color
        }
        patternItemIndex = itemViewStates.indexOfFirst {
            it.textStyleColorBackgroundData.shaderData is ShaderData.Pattern
        }
        binding.recyclerSelection.adapter = adapter
        // index is the position reported by the adapter and is forwarded unchanged to
        // selectionListener.
        adapter.setItemClickListener { item, index ->
            updateItems(item)
            // The held data takes the picked background and keeps its opacity, so a later drag of
            // the slider does not bring the previous background back.
            val data = colorBackgroundData?.copy(shaderData = item.textStyleColorBackgroundData.shaderData, availableType = item.textStyleColorBackgroundData.availableType) ?: item.textStyleColorBackgroundData
            colorBackgroundData = data
            selectionListener?.invoke(data, index)
        }

        binding.opacitySeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags count; progress set by setColorBackgroundData arrives here with
                // fromUser false and is ignored.
                if (fromUser) {
                    colorBackgroundData?.let {
                        // Maps progress 0..100 linearly onto alphaRange: with a range of 0.2 to
                        // 1.0, progress 50 gives 0.8 * 50 / 100 + 0.2 = 0.6.
                        val opacityCoefficient = it.alphaRange.run {
                            end - start
                        }
                        val fillAlphaValue =
                            opacityCoefficient * progress / 100f + it.alphaRange.start
                        colorBackgroundData = it.copy(
                            alpha = fillAlphaValue
                        )
                        opacityChangeListener?.invoke(colorBackgroundData!!)
                        // Converts the new alpha back to a percentage for the label: 0.6 in 0.2 to
                        // 1.0 gives 50, and toInt truncates any fraction.
                        val alphaRatio = ((colorBackgroundData!!.alpha - colorBackgroundData!!.alphaRange.start) * 100f) / (colorBackgroundData!!.alphaRange.end - colorBackgroundData!!.alphaRange.start)
                        val opacityValue = alphaRatio.toInt()
                        binding.opacityValueText.text = opacityValue.toString()
                    }
                }
            }
        })

        binding.recyclerSelection.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on each scroll step, including those started by the mini tab clicks and by
                // setColorBackgroundData, so the highlight follows the list.
                binding.recyclerSelection.layoutManager?.run {
                    if (this is LinearLayoutManager) {
                        val firstVisible = findFirstVisibleItemPosition()
                        // With the first pattern at position 12, a first visible position of 12 or
                        // more highlights Patterns and anything lower highlights Colors.
                        if (firstVisible >= patternItemIndex) {
                            selectPatternTab()
                        } else {
                            selectColorTab()
                        }
                    }
                }
            }
        })

        binding.layoutColorsMiniTab.setOnClickListener {
            // scrollToPosition jumps without animation; the highlight is set here as well, and the
            // scroll listener may adjust it once the jump lands.
            binding.recyclerSelection.scrollToPosition(colorItemIndex)
            selectColorTab()
        }
        binding.layoutPatternsMiniTab.setOnClickListener {
            binding.recyclerSelection.scrollToPosition(patternItemIndex)
            selectPatternTab()
        }

        // Starts with the null-shader entry marked selected and the Colors mini tab highlighted.
        updateItems(itemViewStates.first())
        selectColorTab()
    }

    /**
     * Marks only the entries equal to item as selected, so null clears every mark, then hands the
     * whole list to the adapter.
     */
    fun updateItems(item: ColorBackgroundItemViewState?) {
        itemViewStates.onEach {
            it.isSelected = it == item
        }
        adapter.setItems(itemViewStates)
    }

    /**
     * Colors label turns blue with its dot shown; the Patterns dot is INVISIBLE rather than GONE,
     * so it keeps its space and the row does not shift.
     */
    fun selectColorTab() {
        binding.colorsMiniTabText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.texteditorlib_blue
            )
        )
        binding.dotColorsMiniTab.visibility = View.VISIBLE
        binding.patternsMiniTabText.setTextColor(
            ContextCompat.getColor(
                context, R.color.color_white
            )
        )
        binding.dotPatternsMiniTab.visibility = View.INVISIBLE
    }

    /**
     * Mirror of selectColorTab with the two mini tabs swapped.
     */
    fun selectPatternTab() {
        binding.colorsMiniTabText.setTextColor(
            ContextCompat.getColor(
                context, R.color.color_white
            )
        )
        binding.dotColorsMiniTab.visibility = View.INVISIBLE
        binding.patternsMiniTabText.setTextColor(
            ContextCompat.getColor(
                context, R.color.texteditorlib_blue
            )
        )
        binding.dotPatternsMiniTab.visibility = View.VISIBLE
    }

    /**
     * Unlike updateItems, selection here compares shaderData only, so every entry with an equal
     * shader is marked.
     */
    fun setColorBackgroundData(colorBackgroundData: TextStyleColorBackgroundData) {
        this.colorBackgroundData = colorBackgroundData
        itemViewStates.forEach {
            it.isSelected = it.textStyleColorBackgroundData.shaderData == colorBackgroundData.shaderData
        }
        adapter.setItems(itemViewStates)

        val itemIndex = itemViewStates.indexOfFirst {
            it.textStyleColorBackgroundData.shaderData == colorBackgroundData.shaderData
        }
        binding.run {
            // indexOfFirst returns -1 when nothing matches, the same value as NO_POSITION, so an
            // unknown shader leaves the scroll position alone.
            if (itemIndex != RecyclerView.NO_POSITION) {
                recyclerSelection.smoothScrollToPosition(itemIndex)
            }
            opacitySeekBar.apply {
                max = 100
                // Inverse of the slider mapping: alpha 0.6 in a range of 0.2 to 1.0 sets progress
                // to 50.
                val fillAlphaRatio =
                    ((colorBackgroundData.alpha - colorBackgroundData.alphaRange.start) * 100f) / (colorBackgroundData.alphaRange.end - colorBackgroundData.alphaRange.start)
                progress = fillAlphaRatio.toInt()
                val opacityCoefficient = colorBackgroundData.alphaRange.let {
                    it.end - it.start
                }
                // The label shows the same truncated percentage as the progress.
                val fillAlphaRatio1 =
                    (colorBackgroundData.alpha - colorBackgroundData.alphaRange.start) * 100f / opacityCoefficient
                val opacityValue = fillAlphaRatio1.toInt()
                opacityValueText.text = opacityValue.toString()
            }
        }
    }

    /**
     * Called after each user drag of the slider with data that already holds the new alpha.
     */
    fun setColorBackgroundOpacityChangeListener(colorBackgroundOpacityChangeListener: (TextStyleColorBackgroundData) -> Unit) {
        this.opacityChangeListener = colorBackgroundOpacityChangeListener
    }

    /**
     * Called after each item click with the updated data and the adapter index.
     */
    fun setColorBackgroundSelectionListener(itemSelectListener: (TextStyleColorBackgroundData, Int) -> Unit) {
        this.selectionListener = itemSelectListener
    }
}
