/*
 * A bottom editing panel for sketch effects: it inflates a data-bound layout holding an options
 * list and a progress controller, and passes user actions outward through nullable listener
 * properties. setSketchMode fills the list with color presets or thirty background images
 * according to the mode, selects the first entry and installs the matching set of controller tabs.
 * selectItem keeps the view's selectedIndex, each item's selection flag and the adapter in step,
 * so taps from the adapter and selection set in code take the same path. The selectedColorStr and
 * selectedBackgroundUrl getters read the current choice back for callers, and
 * updateUiWithSavedState replays setSketchMode after recreation.
 */
package com.elvalia.imagesketchlib.editview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.node.z_2
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.colorview.SketchColorType
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchview.BrushType
import app.sketch2.ProgressControllerBinding
import app.sketch.SelectableItemBase
import app.sketch.SketchBackgroundItemViewState
import app.sketch.SketchColorPresets
import app.progress.control.ProgressControllerTabItem

/**
 * The JvmOverloads constructors let the view be inflated from XML. All selection state lives in
 * items and selectedIndex, and setSketchMode replaces both together.
 */
class SketchEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the inflated layout becomes a child of this FrameLayout and the
     * binding gives typed access to its views.
     */
    private val binding = DataBindingUtil.inflate<ProgressControllerBinding>(
        LayoutInflater.from(context), R.layout.layout_sketch_edit, this, true
    )

    /**
     * Invoked both when the user taps an option and when setSketchMode selects the first option
     * itself.
     */
    var onSketchItemViewStateChangeListener: ((SelectableItemBase) -> Unit)? = null
    var onProgressViewStateChangeListener: ((ProgressViewState) -> Unit)? = null
    var onSketchEditViewHideListener: (() -> Unit)? = null
    /**
     * Fired by applyBrushType before the layout is rebound, so listeners see the new brush type
     * first.
     */
    var onBrushTypeChangeListener: ((BrushType) -> Unit)? = null
    var onProgressControlModeChanged: ((ProgressControlMode) -> Unit)? = null

    private val adapter = SketchItemAdapter()

    /**
     * Starts with no values. onSizeChanged supplies its range, so it only has something to animate
     * once the view has a measured height.
     */
    private val sizeAnimator = ValueAnimator.ofFloat().apply {
        duration = 250
        addUpdateListener { valueAnimator ->
            translationY = valueAnimator.animatedValue as Float
        }
    }

    /**
     * After setSketchMode, the adapter holds the same items in the same order, so indices here
     * equal adapter positions.
     */
    private var items: ArrayList<SelectableItemBase> = arrayListOf()

    /**
     * -1 means nothing is selected; any other value indexes items. setSketchMode resets it before
     * swapping the list, so selectItem never deselects an index that belonged to the old list.
     */
    private var selectedIndex = -1

    init {
        // supportsChangeAnimations is turned off so notifyItemChanged, used for selection and
        // updateItem, redraws a cell in place without a cross-fade. The cast throws if the list's
        // item animator is not a SimpleItemAnimator.
        binding.optionsList.adapter = adapter
        (binding.optionsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The adapter hands back an untyped item, and the cast throws if it is not a
        // SelectableItemBase. selectItem indexes items with the item's own selectedIndex, so that
        // field must match the item's position in items.
        adapter.callback = { item ->
            item as SelectableItemBase
            selectItem(item.selectedIndex)
            onSketchItemViewStateChangeListener?.invoke(item)
        }

        // The wrapping lambdas read this view's listener fields at call time, so callers can
        // assign listeners after construction and still receive events.
        binding.progressController.onProgressViewStateChangeListener = {
            onProgressViewStateChangeListener?.invoke(it)
        }
        binding.progressController.onProgressControlModeChanged = {
            onProgressControlModeChanged?.invoke(it)
        }

        binding.closeButton.setOnClickListener { applyBrushType(BrushType.PAINT) }
        binding.undoButton.setOnClickListener { onSketchEditViewHideListener?.invoke() }
        binding.redoButton.setOnClickListener { applyBrushType(BrushType.CLEAR) }

        // Binds CLEAR as the starting state without notifying anyone; onBrushTypeChangeListener is
        // still null at this point in init.
        binding.bindEditViewState(SketchEditViewState(BrushType.CLEAR))
        // Applies the binding at once instead of on the next frame, so the first layout already
        // shows the state.
        binding.executePendingBindings()
    }

    /**
     * The single path for changing the brush, used by the buttons and by callers. The listener is
     * notified first, then the layout is rebound and flushed immediately.
     */
    fun applyBrushType(brushType: BrushType) {
        onBrushTypeChangeListener?.invoke(brushType)
        binding.bindEditViewState(SketchEditViewState(brushType))
        binding.executePendingBindings()
    }

    /**
     * Moves the selection. Example: with selectedIndex 2 and argument 5, item 2 is told false,
     * item 5 is told true and gets selectedIndex 5, the adapter receives (2, 5, items), and
     * selectedIndex becomes 5. An argument of -1 only clears the selection; any other out-of-range
     * value throws IndexOutOfBoundsException.
     */
    fun selectItem(selectableItemIndex: Int) {
        if (selectedIndex != -1) {
            items[selectedIndex].onSelectionChanged(false)
        }

        if (selectableItemIndex != -1) {
            items[selectableItemIndex].onSelectionChanged(true)
            items[selectableItemIndex].selectedIndex = selectableItemIndex
        }

        // The adapter needs both the old and the new index, which is why selectedIndex is
        // overwritten only after this call.
        adapter.updateSketchItems(selectedIndex, selectableItemIndex, items)

        selectedIndex = selectableItemIndex
    }

    /**
     * Rebuilds the options and tabs for a mode and auto-selects the first option.
     * startingProgressControlMode is handed to the progress controller to choose its initial tab.
     */
    fun setSketchMode(sketchMode: SketchMode, startingProgressControlMode: ProgressControlMode) {
        selectedIndex = -1
        // Never changes in this method and is passed as is to applyNewTabItems.
        var fallBackIndex = 0

        items = when (sketchMode) {
            // SINGLE, DOUBLE and FLIP all show defaultColors; the other modes below use reversed,
            // double or mixed presets.
            SketchMode.SKETCH_SINGLE -> {
                SketchColorPresets.defaultColors.mapTo(arrayListOf()) { SketchColorItemViewState(it, false) }
            }
            SketchMode.SKETCH_DOUBLE -> {
                SketchColorPresets.defaultColors.mapTo(arrayListOf()) { SketchColorItemViewState(it, false) }
            }
            SketchMode.SKETCH_FLIP -> {
                SketchColorPresets.defaultColors.mapTo(arrayListOf()) { SketchColorItemViewState(it, false) }
            }
            SketchMode.SKETCH_GLOW -> {
                SketchColorPresets.reversedDefaultColors.mapTo(arrayListOf()) { SketchColorItemViewState(it, false) }
            }
            SketchMode.SKETCH_GLITCH -> {
                SketchColorPresets.doubleColors.mapTo(arrayListOf()) { SketchColorItemViewState(it, false) }
            }
            SketchMode.SKETCH_BG -> {
                SketchColorPresets.mixedColors.mapTo(arrayListOf()) { SketchColorItemViewState(it, false) }
            }
            SketchMode.SKETCH_SINGLE_BG -> {
                // Both URL lists share this prefix and use the numbers 1 to 30, one list under
                // items and the other under icons.
                val itemBaseUrl = z_2.getCdnBaseUrl()
                val sketchItemUrlArray =
                    arrayListOf(
                        "$itemBaseUrl/sketch_bg/items/1.jpg",
                        "$itemBaseUrl/sketch_bg/items/2.jpg",
                        "$itemBaseUrl/sketch_bg/items/3.jpg",
                        "$itemBaseUrl/sketch_bg/items/4.jpg",
                        "$itemBaseUrl/sketch_bg/items/5.jpg",
                        "$itemBaseUrl/sketch_bg/items/6.jpg",
                        "$itemBaseUrl/sketch_bg/items/7.jpg",
                        "$itemBaseUrl/sketch_bg/items/8.jpg",
                        "$itemBaseUrl/sketch_bg/items/9.jpg",
                        "$itemBaseUrl/sketch_bg/items/10.jpg",
                        "$itemBaseUrl/sketch_bg/items/11.jpg",
                        "$itemBaseUrl/sketch_bg/items/12.jpg",
                        "$itemBaseUrl/sketch_bg/items/13.jpg",
                        "$itemBaseUrl/sketch_bg/items/14.jpg",
                        "$itemBaseUrl/sketch_bg/items/15.jpg",
                        "$itemBaseUrl/sketch_bg/items/16.jpg",
                        "$itemBaseUrl/sketch_bg/items/17.jpg",
                        "$itemBaseUrl/sketch_bg/items/18.jpg",
                        "$itemBaseUrl/sketch_bg/items/19.jpg",
                        "$itemBaseUrl/sketch_bg/items/20.jpg",
                        "$itemBaseUrl/sketch_bg/items/21.jpg",
                        "$itemBaseUrl/sketch_bg/items/22.jpg",
                        "$itemBaseUrl/sketch_bg/items/23.jpg",
                        "$itemBaseUrl/sketch_bg/items/24.jpg",
                        "$itemBaseUrl/sketch_bg/items/25.jpg",
                        "$itemBaseUrl/sketch_bg/items/26.jpg",
                        "$itemBaseUrl/sketch_bg/items/27.jpg",
                        "$itemBaseUrl/sketch_bg/items/28.jpg",
                        "$itemBaseUrl/sketch_bg/items/29.jpg",
                        "$itemBaseUrl/sketch_bg/items/30.jpg"
                    )

                val thumbnailBaseUrl = z_2.getCdnBaseUrl()
                val sketchThumbnailUrlArray =
                    arrayListOf(
                        "$thumbnailBaseUrl/sketch_bg/icons/1.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/2.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/3.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/4.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/5.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/6.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/7.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/8.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/9.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/10.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/11.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/12.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/13.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/14.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/15.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/16.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/17.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/18.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/19.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/20.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/21.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/22.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/23.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/24.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/25.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/26.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/27.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/28.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/29.jpg",
                        "$thumbnailBaseUrl/sketch_bg/icons/30.jpg"
                    )

                // Pairs each background image with its thumbnail by position.
                val sketchBackgroundArray = arrayListOf<SelectableItemBase>().apply {
                    // zip stops at the shorter list, so both lists must keep the same length; a
                    // URL added to only one of them would be dropped silently. With 30 of each,
                    // there are 30 items.
                    sketchItemUrlArray.zip(sketchThumbnailUrlArray).forEach {
                        add(SketchBackgroundItemViewState(it.first, it.second))
                    }
                }

                sketchBackgroundArray
            }
            else -> arrayListOf()
        }

        // Inside apply, selectedIndex resolves to the first item's own property, not the view's.
        // Setting it to 0 lets selectItem(0) run while the view's selectedIndex is still -1, so
        // nothing is deselected and the adapter receives (-1, 0, items). The listener then
        // receives that item, so callers learn the starting choice without a tap.
        items.firstOrNull()?.apply {
            selectedIndex = 0
            selectItem(selectedIndex)
            onSketchItemViewStateChangeListener?.invoke(this)
        }

        // The adapter's list is replaced after the selection is made, so the full notify redraws
        // every cell with the new selection already set.
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
        // Scrolls back to the start so the auto-selected first option is visible after switching
        // modes.
        binding.optionsList.scrollToPosition(0)

        // The modes differ in the first tab and in whether BLACK_WHITE is offered; HORIZONTAL,
        // VERTICAL and OPACITY appear in every set.
        val tabItemArray = when (sketchMode) {
            // Five tabs, led by GLITCH_HORIZONTAL instead of THICKNESS.
            SketchMode.SKETCH_GLITCH -> {
                arrayListOf(
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_glitch,
                        R.string.sketch_lib_tab_item_glitch,
                        ProgressControlMode.GLITCH_HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_black_white,
                        R.string.progress_controller_tab_black_and_white,
                        ProgressControlMode.BLACK_WHITE
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                    )
                )
            }
            // Four tabs: THICKNESS, HORIZONTAL, VERTICAL and OPACITY, with no BLACK_WHITE.
            SketchMode.SKETCH_BG -> {
                arrayListOf(
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_thickness,
                        R.string.sketch_lib_tab_item_thickness,
                        ProgressControlMode.THICKNESS
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                    )
                )
            }
            // The same four tabs as SKETCH_BG.
            SketchMode.SKETCH_SINGLE_BG -> {
                arrayListOf(
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_thickness,
                        R.string.sketch_lib_tab_item_thickness,
                        ProgressControlMode.THICKNESS
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                    )
                )
            }
            else -> {
                // Five tabs: THICKNESS, HORIZONTAL, VERTICAL, BLACK_WHITE and OPACITY.
                arrayListOf(
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_thickness,
                        R.string.sketch_lib_tab_item_thickness,
                        ProgressControlMode.THICKNESS
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_black_white,
                        R.string.progress_controller_tab_black_and_white,
                        ProgressControlMode.BLACK_WHITE
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                    )
                )
            }
        }

        binding.progressController.applyNewTabItems(
            tabItemArray,
            startingProgressControlMode,
            fallBackIndex
        )
    }

    /**
     * Each size change resets the animation range from the new height to 0. Example: with h = 600,
     * the range is 600f to 0f, so a run slides the panel from exactly its own height below its
     * resting place back to that resting place.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeAnimator.setFloatValues(h.toFloat(), 0f)
    }

    /**
     * Returns null when nothing is selected, when the index falls outside items, or when the
     * selected item is a color rather than a background. Otherwise it returns that background's
     * iconUrl.
     */
    val selectedBackgroundUrl: String?
        get() {
            return if (selectedIndex != -1 && selectedIndex >= 0 && selectedIndex < items.size) {
                (items[selectedIndex] as? SketchBackgroundItemViewState)?.iconUrl
            } else {
                null
            }
        }

    /**
     * Returns null unless a color item is selected. Otherwise it returns a string that depends on
     * the color type.
     */
    val selectedColorStr: String?
        get() {
            return if (selectedIndex != -1 && selectedIndex >= 0 && selectedIndex < items.size) {
                when (items[selectedIndex]) {
                    is SketchColorItemViewState -> {
                        val colorItem = (items[selectedIndex] as SketchColorItemViewState)
                        // This when is used as an expression and has no else branch, so its four
                        // branches cover every SketchColorType value; adding a type forces a new
                        // branch here.
                        when (colorItem.sketchColorData.sketchColorType) {
                            SketchColorType.COLOR_SINGLE -> {
                                colorItem.sketchColorData.topColor
                            }
                            // Example: a top color "#FF0000" and a bottom color "#0000FF" give
                            // "#FF0000 # #0000FF".
                            SketchColorType.COLOR_DOUBLE -> {
                                "${colorItem.sketchColorData.topColor} # ${colorItem.sketchColorData.bottomColor}"
                            }
                            // gradientColors is rendered through string interpolation, so the
                            // result is whatever its toString produces.
                            SketchColorType.COLOR_SINGLE_GRADIENT -> {
                                "${colorItem.sketchColorData.gradientColors}"
                            }
                            SketchColorType.COLOR_ONLY_TOP_GRADIENT -> {
                                "${colorItem.sketchColorData.topColor} # ${colorItem.sketchColorData.gradientColors}"
                            }
                        }
                    }
                    else -> null
                }
            } else {
                null
            }
        }

    /**
     * Redraws the cell of an item whose state changed in place (a background's download).
     */
    fun updateItem(item: SelectableItemBase) {
        // Compares by identity, so an equal but separate instance is not found and nothing is
        // redrawn. The same happens after setSketchMode has replaced the list that held the item.
        val index = items.indexOfFirst { it === item }
        if (index != -1) {
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Passes the state straight to the progress controller without notifying
     * onProgressViewStateChangeListener from here.
     */
    fun setProgressViewState(progressViewState: ProgressViewState) {
        binding.progressController.setProgressViewState(progressViewState)
    }

    /**
     * Shows the saved mode's choices again after recreation; nothing for SKETCH_NONE.
     */
    fun updateUiWithSavedState(savedState: SketchEditFragmentSavedState) {
        // The saved progressControlMode becomes the starting tab, so the restored panel opens on
        // the same control. The selection still resets to the first item.
        if (savedState.sketchMode != SketchMode.SKETCH_NONE) {
            setSketchMode(savedState.sketchMode, savedState.progressControlMode)
        }
    }
}
