/*
 * Panel that lists preset gradient colors in a recycler and starts hidden below itself while
 * SLIDED_OUT. It keeps one ColorPickerItemViewState per preset, changes their flags in place, and
 * resubmits the whole list to the adapter. When the adapter reports a snapped item, the panel
 * selects it, scrolls to it and reports it through onColorChanged with true. The done image fires
 * onDoneClicked.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import app.drip.binding.RecyclerCardBinding

import colorpresets.ColorPickerAdapter
import colorpresets.ColorPickerItemViewState
import colorpresets.GradientColorPresets

import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.ViewSlideState

class ColorPickerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Matches items by data class equality on dripColor. If several items are equal, all of them
     * are marked selected, but the scroll goes to the last one. If none match, every item is
     * cleared and there is no scroll.
     */
    fun selectColor(colorPickerItemViewState: ColorPickerItemViewState) {
        var selectedIndex = -1
        colorItems.forEachIndexed { index, item ->
            item.isSelected = item.dripColor == colorPickerItemViewState.dripColor
            if (item.isSelected) {
                selectedIndex = index
            }
        }

        if (selectedIndex != -1) {
            binding.recyclerView.smoothScrollToPosition(selectedIndex)
        }
        colorAdapter.submitItems(colorItems)
    }

    /**
     * Changes only selectable, so the current selection survives a disable and re-enable.
     */
    fun setColorPickingEnabled(isEnabled: Boolean) {
        colorItems.forEach {
            it.selectable = isEnabled
        }
        colorAdapter.submitItems(colorItems)
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }

    private val binding: RecyclerCardBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_color_selection,
        this,
        true,
        null
    )
    private var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT
    private var hiddenTranslationY: Float = 0f

    /**
     * Created with no values set. On each frame it moves the view and keeps hiddenTranslationY
     * equal to translationY.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener {
            val value = it.animatedValue as Float
            translationY = value
            hiddenTranslationY = value
        }
    }

    private var viewHeight: Float = 0f

    var onColorChanged: ((DripColor, Boolean) -> Unit)? = null
    var onDoneClicked: (() -> Unit)? = null

    private val colorItems = GradientColorPresets.gradientColors.mapTo(ArrayList()) { item ->
        ColorPickerItemViewState(
            dripColor = item,
        )
    }

    private val colorAdapter = ColorPickerAdapter()

    /**
     * This block must stay below binding, colorItems and colorAdapter, because initializers and
     * init blocks run in source order.
     */
    init {
        binding.apply {
            recyclerView.adapter = colorAdapter
            colorAdapter.submitItems(colorItems)
            // Casts the reported item, so an item of any other type throws ClassCastException.
            colorAdapter.listState = { state ->
                val snapped = state.item as ColorPickerItemViewState
                selectColor(snapped)
                onColorChanged?.invoke(snapped.dripColor, true)
            }
            imageView.setOnClickListener {
                onDoneClicked?.invoke()
            }
        }

        // Selects the first preset without calling onColorChanged.
        selectColor(colorItems[INITIAL_VALUE])
    }

    /**
     * The view is moved only while SLIDED_OUT, and it is pushed down by its full height. For
     * example, h = 300 sets translationY to 300, which places it just out of its own bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()

        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            hiddenTranslationY = viewHeight
        }
    }
}
