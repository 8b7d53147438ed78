package com.elvalia.texteditorlib.ui.view.shadow.color

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.RecyclerBaseBinding
import app.textstyle.ShadowColorPresets
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import com.elvalia.texteditorlib.R.layout as LayoutIds

/**
 * Lists the shadow color presets. Selection is held in the isSelected flag of each item and pushed
 * to the adapter after every change. A click is only forwarded to colorSelectionListener; the
 * highlight moves only through selectColor or setShadowColorData.
 */
class ShadowColorSelectionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     *  Inflate view and obtain an instance of the binding class.
     */
    val binding: RecyclerBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_shadow_color_selection, this, true
    )

    /**
     * Color adapter.
     */
    private val adapter = ShadowColorAdapter()

    /**
     * Color items.
     */
    private val colorItems = arrayListOf<ShadowColorItem>()

    /**
     * Color selection listener.
     */
    private var colorSelectionListener: ((ShadowColorItem) -> Unit)? = null

    /**
     * Init view.
     */
    init {
        // creating preset color items
        ShadowColorPresets.getPresets().forEach {
            // One item per preset, in preset order, so list positions match preset order.
            colorItems.add(ShadowColorItem(it, false))
        }

        // setting up adapter for color recyclerview
        binding.listView.adapter = adapter
        adapter.setItems(colorItems)

        // listening color click events from adapter
        adapter.setOnItemClickListener {
            colorSelectionListener?.invoke(it)
        }

        // default selection is first color of recyclerview
        colorItems.first()?.let {
            // first() throws on an empty preset list. The initial selection only sets flags and
            // scrolls; it does not notify colorSelectionListener.
            selectColor(it)
        }
    }

    /**
     * Select color item.
     */
    fun selectColor(colorItem: ShadowColorItem) {

        // we are setting selection to false to [ALL COLOR ITEMS] other than [PASSED COLOR ITEM]
        colorItems.forEach {
            // Items are compared with ==, so exactly one item is selected when colorItem is in the
            // list, and none otherwise.
            it.selected = it == colorItem
        }

        // sending changes to adapter
        adapter.setItems(colorItems)

        // finding index of selected color item
        val itemIndex = colorItems.indexOf(colorItem)

        // scrolling to the selected item
        binding.listView.smoothScrollToPosition(itemIndex)
    }

    /**
     * Set listener for color selection events.
     */
    fun setColorSelectionListener(itemSelectListener: (ShadowColorItem) -> Unit) {
        this.colorSelectionListener = itemSelectListener
    }

    /**
     * Update view color with [shadowColorData].
     */
    fun setShadowColorData(shadowColorData: TextStyleShadowColorData) {

        val currentShaderData = shadowColorData.shaderData

        // selecting current color item from current [shadowColorData].
        colorItems.forEach {
            // Matching is by shaderData, not by item, so every preset with equal shader data is
            // marked selected. If none match, the selection is cleared.
            it.selected = it.shadowColorData.shaderData == currentShaderData
        }

        // updating adapter
        adapter.setItems(colorItems)

        // finding the selected item index
        val selectedItemIndex =
                colorItems.indexOfFirst { it.shadowColorData.shaderData == currentShaderData }

        // indexOfFirst returns -1 when no preset matches, and scrolling is skipped then.
        if (selectedItemIndex != -1) {
            binding.listView.smoothScrollToPosition(selectedItemIndex)
        }
    }
}
