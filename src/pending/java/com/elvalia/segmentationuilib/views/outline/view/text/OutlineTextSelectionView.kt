/*
 * Inflates a layout with two lists, one of text styles and one of colours, and keeps at most one
 * selection in each. Tapping a text item copies its font name, typeface, colour, outline width and
 * shadow radius into fields, while tapping a colour only records that colour item's id. Either
 * tap, or applySelectionChange, packs those fields into a TextDrawData for
 * textDrawDataChangedListener, tagged SELECT for text and UPDATE for colour. The text list stays
 * empty until setOutlineTextItemViewStateList fills it.
 */
package com.elvalia.segmentationuilib.views.outline.view.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import app.segmentation.ui.R
import app.segmentation.ui.util.ViewHelper
import app.segmentation.ui.views.outline.DashAdapter
import app.segmentation.ui.views.outline.DashRepository
import app.segmentation.ui.views.outline.data.TextDrawData
import app.segmentation.ui.views.outline.view.text.TextAdapter
import app.segmentation.ui.views.outline.view.text.TextItemViewState
import app.segmentation.ui.databinding.LayoutOutlineTextBinding

class OutlineTextSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutOutlineTextBinding

    /**
     * -1 means nothing is selected; each select method uses the old index to clear that item's
     * flag and to tell the adapter which rows changed.
     */
    private var selectedTextIndex = -1
    private var selectedColorIndex = -1

    private var selectedFontName: String = ""
    /**
     * Filled only from the chosen text item; colour taps change selectedColorId, not this value.
     */
    private var selectedColor: Int = Color.BLACK
    private var selectedTypeFace: Typeface = Typeface.DEFAULT

    private var outlineWidth: Float = 0.0f
    private var shadowRadius: Float = 0.0f

    private val textAdapter = TextAdapter()
    /**
     * The isSelected flags are written onto the items of this stored list.
     */
    private val colorItems = DashRepository.mainItems
    private val colorAdapter = DashAdapter()

    private var selectedColorId: Int = -1

    private val textItems = ArrayList<TextItemViewState>()

    var textDrawDataChangedListener: ((OutlineDataChangeType, TextDrawData?) -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_outline_text,
            this,
            true
        )
        binding.textRecyclerView.adapter = textAdapter
        (binding.textRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        textAdapter.setOnItemClickListener {
            selectText(it.index)
            notifyListener(OutlineDataChangeType.SELECT)
        }

        binding.textColorRecyclerView.adapter = colorAdapter
        (binding.textColorRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        colorAdapter.setOnItemClickListener {
            selectColor(it.index)
            notifyListener(OutlineDataChangeType.UPDATE)
        }
        colorAdapter.setItems(colorItems)

        // The first colour is marked selected here without notifying the listener.
        if (colorItems.firstOrNull() != null) {
            selectColor(0)
        }
    }

    private fun notifyListener(type: OutlineDataChangeType) {
        textDrawDataChangedListener?.invoke(
            type,
            TextDrawData(
                selectedFontName,
                selectedTypeFace,
                selectedColorId,
                selectedColor,
                outlineWidth,
                shadowRadius
            )
        )
    }

    /**
     * Resets both lists to their first item and scrolls to it, but sends no event;
     * applySelectionChange reports the result.
     */
    fun selectFirstItems() {

        if (textItems.firstOrNull() != null) {
            selectText(0)
            binding.textRecyclerView.scrollToPosition(0)
        }
        if (colorItems.firstOrNull() != null) {
            selectColor(0)
            binding.textColorRecyclerView.scrollToPosition(0)
        }

    }

    /**
     * Makes this view visible and reports the current fields as a SELECT change.
     */
    fun applySelectionChange() {
        ViewHelper.show(this)
        notifyListener(OutlineDataChangeType.SELECT)
    }

    /**
     * Moving from index 2 to 5 clears item 2, sets item 5, passes (2, 5) to the adapter and then
     * stores 5; picking the current index clears and sets the same item, so it stays selected.
     */
    private fun selectColor(index: Int) {

        if (selectedColorIndex != -1) {
            colorItems[selectedColorIndex].isSelected = false
        }

        if (index != -1) {
            colorItems[index].isSelected = true
            selectedColorId = colorItems[index].id
        }

        colorAdapter.updateSelection(colorItems, selectedColorIndex, index)
        selectedColorIndex = index
    }

    /**
     * With index -1 the font, colour, width and radius fields keep their previous values.
     */
    private fun selectText(index: Int) {

        if (selectedTextIndex != -1) {
            textItems[selectedTextIndex].isSelected = false
        }

        if (index != -1) {
            textItems[index].isSelected = true
            selectedFontName = textItems[index].fontName
            selectedTypeFace = textItems[index].typeface

            outlineWidth = textItems[index].outlineWidth
            shadowRadius = textItems[index].shadowRadius
            selectedColor = textItems[index].color
        }

        textAdapter.updateSelection(textItems, selectedTextIndex, index)
        selectedTextIndex = index
    }

    fun setOutlineTextItemViewStateList(outlineTextItemViewStateList: ArrayList<TextItemViewState>) {

        textItems.clear()
        // Reset before refilling so the following selectText does not clear a flag at an old
        // index, which could point past the end of the new list.
        selectedTextIndex = -1
        textItems.addAll(outlineTextItemViewStateList)

        textAdapter.setItems(textItems)
        if (textItems.firstOrNull() != null) {
            selectText(0)
        }
    }

}
