/*
 * Hosts the color, dash, shape and text outline tool panels and routes each panel's change
 * callback into one outlineViewDataChangedListener. Each event is wrapped in an OutlineViewData
 * together with the current uniqueId. resetAll puts every panel back to its defaults and leaves
 * only the color panel visible. showDrawType hides all four panels and then activates the one that
 * matches the chosen draw type. OutlineControllerView sets uniqueId through setUniqueId, so edits
 * reported after that call carry that id.
 */
package com.elvalia.segmentationuilib.views.outline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.segmentationuilib.views.outline.data.OutlineDrawType
import segmentation.ui.lib.R
import segmentation.ui.lib.util.ViewHelper
import segmentation.ui.lib.feature.outline.data.OutlineViewData
import segmentation.ui.lib.databinding.ViewOutlineDrawControllerBinding

class OutlineDrawControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    //unique id for view data
    var uniqueId: String = ""

    //outline view data change listener
    var outlineViewDataChangedListener: ((OutlineViewData) -> Unit)? = null

    //binding layout
    private val binding: ViewOutlineDrawControllerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_outline_draw_controller,
        this,
        true
    )

    /**
     * Each lambda reads uniqueId when it fires, not when it is registered, so assigning a new
     * uniqueId retags later events without registering the listeners again.
     */
    init {

        //color
        binding.outlineColorSelectionView.colorDrawDataChangedListener =
            { type, data ->
                outlineViewDataChangedListener?.invoke(OutlineViewData(uniqueId, type, data))
            }

        //dash
        binding.outlineDashSelectionView.dashDrawDataChangedListener =
            { type, data ->
                outlineViewDataChangedListener?.invoke(OutlineViewData(uniqueId, type, data))
            }

        //shape
        binding.outlineShapeSelectionView.shapeDrawDataChangedListener =
            { type, data ->
                outlineViewDataChangedListener?.invoke(OutlineViewData(uniqueId, type, data))
            }

        //text
        binding.outlineTextSelectionView.textDrawDataChangedListener =
            { type, data ->
                outlineViewDataChangedListener?.invoke(OutlineViewData(uniqueId, type, data))
            }
    }

    /**
     * The color panel is shown with show(false), so it becomes visible again without sending a
     * SELECT event to the listener.
     */
    fun resetAll() {

        //reset tools data
        binding.outlineColorSelectionView.reset()
        binding.outlineDashSelectionView.resetSeekBars()
        binding.outlineShapeSelectionView.resetSeekBars()
        binding.outlineTextSelectionView.selectFirstItems()

        //hide all views except color
        binding.outlineColorSelectionView.show(false)

        ViewHelper.hide(binding.outlineDashSelectionView)
        ViewHelper.hide(binding.outlineShapeSelectionView)
        ViewHelper.hide(binding.outlineTextSelectionView)
    }

    /**
     * A type with no matching branch falls to the empty else, which leaves all four panels hidden.
     */
    fun showDrawType(outlineDrawType: OutlineDrawType) {

        //hide all views
        ViewHelper.hide(binding.outlineColorSelectionView)
        ViewHelper.hide(binding.outlineDashSelectionView)
        ViewHelper.hide(binding.outlineShapeSelectionView)
        ViewHelper.hide(binding.outlineTextSelectionView)

        //show selected view
        when (outlineDrawType) {
            OutlineDrawType.COLOR -> {
                // show(true) makes the color panel visible and emits a SELECT event built from its
                // selected color and current thickness.
                binding.outlineColorSelectionView.show(true)
            }
            OutlineDrawType.DASH -> {
                binding.outlineDashSelectionView.selectAndNotify()
            }
            OutlineDrawType.SHAPE -> {
                binding.outlineShapeSelectionView.selectAndNotify()
            }
            OutlineDrawType.TEXT -> {
                binding.outlineTextSelectionView.applySelectionChange()
            }
            else -> {
            }
        }
    }
}
