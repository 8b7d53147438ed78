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
import app.background.ColorBackgroundAdapter
import app.background.ColorBackgroundItem
import app.binding.ViewColorBackgroundControllerBinding
import app.seekbar.SeekBarListener
import app.textstyle.TextStylePresets
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData

class ColorBackgroundControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = DataBindingUtil.inflate<ViewColorBackgroundControllerBinding>(
        LayoutInflater.from(context),
        R.layout.view_color_background_controller, this, true, null
    )


    /**
     * The adapter is a copy of itemViewStates: every selection change clears and refills it, then
     * redraws the whole list.
     */
    private val adapter: ColorBackgroundAdapter = ColorBackgroundAdapter()

    private var colorBackgroundData: TextStyleColorBackgroundData? = null

    private var opacityChangeListener: ((TextStyleColorBackgroundData) -> Unit)? = null

    private var selectionListener: ((TextStyleColorBackgroundData, Int) -> Unit)? = null

    /**
     * Index 0 is always the entry with null shader data, followed by the presets in their given
     * order.
     */
    private val itemViewStates = arrayListOf<ColorBackgroundItem>()
    private val colorItemIndex: Int
    private val patternItemIndex: Int

    init {
        // Items
        val context = context.applicationContext
        itemViewStates.run {
            add(ColorBackgroundItem(TextStyleColorBackgroundData(null)))
            addAll(TextStylePresets.getPresets(context).map { ColorBackgroundItem(it) })
        }
        // Both indexes are -1 if no preset of that shader type exists; tab clicks then scroll to
        // -1.
        colorItemIndex = itemViewStates.indexOfFirst {
            it.data.shaderData is ShaderData.Color
        }
        patternItemIndex = itemViewStates.indexOfFirst {
            it.data.shaderData is ShaderData.Pattern
        }
        binding.recyclerView.adapter = adapter
        adapter.itemSelectListener = { item, index ->
            updateItems(item)
            selectionListener?.invoke(item.data, index)
        }

        binding.seekBarOpacity.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Reacts only to drags; setting progress in code from setColorBackgroundData
                // causes no write-back.
                if (fromUser) {
                    colorBackgroundData?.let {
                        // Maps 0..100 progress onto the data's alphaRange. For example, with range
                        // 0.2..1.0 and progress 50 the result is 0.8 * 50 / 100 + 0.2 = 0.6.
                        val opacityCoefficient = it.alphaRange.run {
                            max - min
                        }
                        val fillAlphaValue =
                            opacityCoefficient * progress / 100f + it.alphaRange.min
                        colorBackgroundData = it.copy(
                            alpha = fillAlphaValue
                        )
                        opacityChangeListener?.invoke(colorBackgroundData!!)
                        // Converts the new alpha back to a percentage for the label; it truncates,
                        // so the label can read one below the thumb.
                        val alphaRatio = ((colorBackgroundData!!.alpha - colorBackgroundData!!.alphaRange.min) * 100f) / (colorBackgroundData!!.alphaRange.max - colorBackgroundData!!.alphaRange.min)
                        val opacityValue = alphaRatio.toInt()
                        binding.textOpacityValue.text = opacityValue.toString()
                    }
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.recyclerView.layoutManager?.run {
                    if (this is LinearLayoutManager) {
                        val firstVisible = h()
                        // The tab indicator follows scrolling: once the first visible item reaches
                        // the first pattern item, Pattern is highlighted.
                        if (firstVisible >= patternItemIndex) {
                            selectPatternTab()
                        } else {
                            selectColorTab()
                        }
                    }
                }
            }
        })

        binding.colorTab.setOnClickListener {
            binding.recyclerView.scrollToPosition(colorItemIndex)
            selectColorTab()
        }
        binding.patternTab.setOnClickListener {
            binding.recyclerView.scrollToPosition(patternItemIndex)
            selectPatternTab()
        }

        // The initial selection is the null-shader item. colorBackgroundData stays null until
        // setColorBackgroundData is called, so the slider does nothing before then.
        updateItems(itemViewStates.first())
        selectColorTab()
    }

    fun updateItems(item: ColorBackgroundItem?) {
        itemViewStates.onEach {
            // Equality decides the selection, so a null item clears every mark.
            it.isItemSelected = it == item
        }
        adapter.items.run {
            clear()
            addAll(itemViewStates)
        }
        adapter.notifyDataSetChanged()
    }

    fun selectColorTab() {
        binding.textColorTab.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.texteditorlib_blue
            )
        )
        binding.colorIndicator.visibility = View.VISIBLE
        binding.textPatternTab.setTextColor(
            ContextCompat.getColor(
                context, R.color.color_white
            )
        )
        binding.patternIndicator.visibility = View.INVISIBLE
    }

    fun selectPatternTab() {
        binding.textColorTab.setTextColor(
            ContextCompat.getColor(
                context, R.color.color_white
            )
        )
        binding.colorIndicator.visibility = View.INVISIBLE
        binding.textPatternTab.setTextColor(
            ContextCompat.getColor(
                context, R.color.texteditorlib_blue
            )
        )
        binding.patternIndicator.visibility = View.VISIBLE
    }

    fun setColorBackgroundData(colorBackgroundData: TextStyleColorBackgroundData) {
        this.colorBackgroundData = colorBackgroundData
        // Matches on shaderData alone; alpha differences do not affect which item is marked.
        itemViewStates.forEach {
            it.isItemSelected = it.data.shaderData == colorBackgroundData.shaderData
        }
        adapter.items.run {
            clear()
            addAll(itemViewStates)
        }
        adapter.notifyDataSetChanged()

        val itemIndex = itemViewStates.indexOfFirst {
            it.data.shaderData == colorBackgroundData.shaderData
        }
        binding.run {
            // indexOfFirst returns -1 when nothing matches, which equals NO_POSITION, so no scroll
            // happens.
            if (itemIndex != RecyclerView.NO_POSITION) {
                recyclerView.smoothScrollToPosition(itemIndex)
            }
            seekBarOpacity.apply {
                max = 100
                // This is the inverse of the slider mapping. An alphaRange with max equal to min
                // divides by zero, giving NaN, and toInt() turns NaN into 0.
                val fillAlphaRatio =
                    ((colorBackgroundData.alpha - colorBackgroundData.alphaRange.min) * 100f) / (colorBackgroundData.alphaRange.max - colorBackgroundData.alphaRange.min)
                progress = fillAlphaRatio.toInt()
                val opacityCoefficient = colorBackgroundData.alphaRange.let {
                    it.max - it.min
                }
                val fillAlphaRatio1 =
                    (colorBackgroundData.alpha - colorBackgroundData.alphaRange.min) * 100f / opacityCoefficient
                val opacityValue = fillAlphaRatio1.toInt()
                textOpacityValue.text = opacityValue.toString()
            }
        }
    }

    fun setColorBackgroundOpacityChangeListener(colorBackgroundOpacityChangeListener: (TextStyleColorBackgroundData) -> Unit) {
        this.opacityChangeListener = colorBackgroundOpacityChangeListener
    }

    fun setColorBackgroundSelectionListener(itemSelectListener: (TextStyleColorBackgroundData, Int) -> Unit) {
        this.selectionListener = itemSelectListener
    }
}
