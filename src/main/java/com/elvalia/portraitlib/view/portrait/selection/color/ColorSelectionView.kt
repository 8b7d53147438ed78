/*
 * A FrameLayout that shows the fixed PortraitColors palette in a recycler list, tracks the
 * selected colour, and slides itself vertically in and out. Init inflates the layout, builds one
 * item state per palette colour, connects the adapter, and selects the first item. Tapping an item
 * selects it and then reports its colour through onColorChanged. Every change to selection or
 * selectability edits the shared colorItems list and then passes the whole list back to the
 * adapter. Slides do nothing until onSizeChanged records a nonzero height.
 */
package com.elvalia.portraitlib.view.portrait.selection.color

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import app.databinding.RecyclerBinding

import colorpicker.ColorPickerAdapter
import colorpicker.ColorPickerItemViewState
import colorpicker.PortraitColors

import com.elvalia.portraitlib.LayoutRes
import com.elvalia.portraitlib.ViewSlideState
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor

class ColorSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_ITEM_INDEX = 0
    }

    /**
     * Height from the last onSizeChanged. Zero means the view is not laid out yet, and both slide
     * methods return early.
     */
    private var viewHeight = 0f
    /**
     * The current vertical offset, used as each animation's start value. A slide reversed midway
     * therefore continues from where the view is, not from an end point.
     */
    private var slideTranslation = 0f

    /**
     * Fired only by a user tap, after the selection is updated. selectColor, setSelectedColor and
     * resetSelection never invoke it.
     */
    var onColorChanged: ((PortraitColor) -> Unit)? = null

    private val binding: RecyclerBinding

    /**
     * Starts SLIDED_OUT, so the first onSizeChanged pushes the view down by its full height.
     */
    internal var slideState = ViewSlideState.SLIDED_OUT
    private val slideAnimator: ValueAnimator

    internal val colorItems = arrayListOf<ColorPickerItemViewState>()

    private val adapter: ColorPickerAdapter

    init {

        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes.layout_portrait_color_selection, this, true)

        // Created with no values. slideIn and slideOut set the start and end values before each
        // start.
        slideAnimator = ValueAnimator.ofFloat().apply {
            duration = 200
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                slideTranslation = animatedValue
                translationY = animatedValue
            }
        }

        /**
         * Item view states of colors.
         */
        PortraitColors.colors.forEach {
            colorItems.add(ColorPickerItemViewState(it))
        }

        /**
         * Initialize adapter.
         */
        adapter = ColorPickerAdapter()

        /**
         * Update adapter.
         */
        with(binding) {
            recyclerView.adapter = adapter
        }

        adapter.setItems(colorItems)

        /**
         * Set on item selected listener.
         */
        adapter.itemClickListener = {
            selectColor(it)
            onColorChanged?.invoke(it.portraitColor)
        }

        /**
         * Select a color.
         */
        selectColor(colorItems[DEFAULT_ITEM_INDEX])
    }

    /**
     * Compares colours, not item identity. Every item equal to the given colour is selected and
     * all others are cleared. Unlike setSelectedColor, it takes an item state rather than a
     * colour.
     */
    internal fun selectColor(colorPickerItemViewState: ColorPickerItemViewState) {
        colorItems.forEach {
            it.isSelected = it.portraitColor == colorPickerItemViewState.portraitColor
        }
        adapter.setItems(colorItems)
    }

    fun slideIn() {
        // Before the first layout, viewHeight is 0, so the call returns and slideState stays
        // SLIDED_OUT.
        if (viewHeight == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
            // With a height of 300 and the view fully out, this animates translationY from 300 to
            // 0.
            slideAnimator.setFloatValues(slideTranslation, 0f)
            slideAnimator.start()
        }
    }

    fun slideOut() {
        if (viewHeight == 0f) {
            return
        }

        // Calling this when already SLIDED_OUT does nothing, so repeated calls do not restart the
        // animation.
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = true
            // Animates from the current offset to the full height, for example from 0 to 300.
            slideAnimator.setFloatValues(slideTranslation, viewHeight)
            slideAnimator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()

        // A resize while slid out moves the view to the new height. While slid in, the offset
        // stays where the animator left it.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            slideTranslation = viewHeight
        }
    }

    /**
     * Marks the given colour picked; null (no colour picked) leaves every item unpicked.
     */
    fun setSelectedColor(portraitColor: PortraitColor?) {
        colorItems.forEach {
            it.isSelected = it.portraitColor == portraitColor
        }
        adapter.setItems(colorItems)
    }

    /**
     * Clears the pick, as for a newly picked portrait that brings its own colour.
     */
    fun resetSelection() {
        setSelectedColor(null)
    }

    /**
     * Changes only each item's selectable flag. The current selection is kept.
     */
    fun setColorPickingEnabled(isEnabled: Boolean) {
        colorItems.forEach {
            it.selectable = isEnabled
        }
        adapter.setItems(colorItems)
    }
}
