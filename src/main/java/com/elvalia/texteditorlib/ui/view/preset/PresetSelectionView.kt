/*
 * Shows a list of text style presets in a panel that slides vertically in and out of its own
 * frame, and passes a tapped preset with its position to a listener. init inflates the layout and
 * wires the adapter, and setItems later refills both the view's own list and the adapter's list.
 * onSizeChanged must run before slideIn or slideOut do anything, because it supplies the height
 * and the hidden offset that the animator moves between.
 */
package com.elvalia.texteditorlib.ui.view.preset

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.DrawerUpdateListener
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import app.ext.inflateBindingAttached
import com.elvalia.texteditorlib.R.layout as LayoutIds
import app.binding.PresetBaseBinding
import textstyle.TextStyleAdapter
import textstyle.TextStyleSelection

/**
 * Preset selection view.
 */
class PresetSelectionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Preset selected listener.
     */
    internal var presetSelectedListener: ((TextStyleSelection, Int) -> Unit)? = null

    /**
     * Preset selection view height.
     */
    internal var viewHeight = 0f

    /**
     * Preset selection view hidden position y.
     */
    internal var hiddenTranslationY = 0f

    /**
     * Preset view items.
     */
    private val items = ArrayList<TextStyleSelection>()

    /**
     * Preset list adapter.
     */
    private val adapter: TextStyleAdapter = TextStyleAdapter()

    /**
     * Preset slide state.
     */
    var slideState = ViewSlideState.SLIDED_OUT

    /**
     * Preset view slide animator.
     */
    private val animator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener(DrawerUpdateListener(this@PresetSelectionView, 1))
    }

    /**
     * Slide in view animation to show presets selection view.
     */
    fun slideIn() {
        // Until the first size change the height is 0, so calls made before layout are dropped,
        // not deferred.
        if (viewHeight == 0f) {
            return
        }
        // Only a panel that is out moves in, so repeated calls do not restart the animation, and
        // the state flips before the animation starts.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
            // Animates from the hidden offset to 0, so with a 600 px height the value goes from
            // 600 down to 0.
            animator.setFloatValues(hiddenTranslationY, 0f)
            animator.start()
        }
    }

    /**
     * Slide out view animation to hide presets selection view.
     */
    fun slideOut() {
        if (viewHeight == 0f) {
            return
        }
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = true
            animator.setFloatValues(hiddenTranslationY, viewHeight)
            animator.start()
        }
    }

    /**
     * On size changed to adjust view height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewHeight = h.toFloat()

        // Only a hidden panel is re-pinned below its frame, so if the size changes while it is
        // shown, hiddenTranslationY keeps the older height.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            hiddenTranslationY = viewHeight
        }
    }

    /**
     * Sets preset list selected listener.
     */
    fun setPresetSelectedListener(presetItemSelectedListener: (TextStyleSelection, Int) -> Unit) {
        this.presetSelectedListener = presetItemSelectedListener
    }

    init {
        val binding: PresetBaseBinding =
            this.inflateBindingAttached(LayoutIds.view_preset_selection_view)

        binding.presetList.adapter = adapter

        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()

        // Set once here, it reads presetSelectedListener on each click, so a listener set later
        // still gets the events.
        adapter.presetClickListener = { item, position ->
            presetSelectedListener?.invoke(item, position)
        }
    }

    /**
     * Shows the style presets (the preset list view model's items).
     */
    fun setItems(styleItems: List<TextStyleSelection>) {
        // Copies into the view's own list first, then replaces the adapter's contents and redraws
        // the whole list; an empty input clears it.
        items.clear()
        items.addAll(styleItems)
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
