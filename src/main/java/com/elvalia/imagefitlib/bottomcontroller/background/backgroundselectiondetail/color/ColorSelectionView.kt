/*
 * Shows a palette list panel for choosing a background color. The items are built once from
 * ColorPalette.colors and reused, and selection is shown by setting isSelected on those same
 * objects and resubmitting the list. updateViewState supplies the current and the new state.
 * Tapping an item builds a new state with that item's ColorModel and sends it immediately. Confirm
 * resends it only if an item was tapped since the last update, while cancel or back always sends
 * the current state. Showing uses a circular reveal from a view's center, and hiding shrinks
 * toward that point.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import com.elvalia.imagefitlib.LayoutIds
import app.background.BackgroundListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import app.imagefit.binding.BottomColorsBinding
import app.color.palette.ColorListItemViewState
import app.color.palette.ColorPalette
import kotlin.math.hypot
import viewbinder.DataBinder
import viewlocation.ViewLocationUtils

/**
 * Bottom detail panel for setting the color of the
 * background
 */
class ColorSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init, which runs after items and adapter are initialized because property
     * initializers and init blocks execute in declaration order.
     */
    private val binding: BottomColorsBinding

    /**
     * Holds the value to be changed after a color
     * is selected
     */
    private var newViewState: BackgroundListItemViewState? = null

    /**
     * Holds the value to be changed if cancel
     * button pressed.
     */
    private var currentViewState: BackgroundListItemViewState? = null

    /**
     * Color palette selection, called immediately when the
     * user selects a color from the list, and again on
     * confirm or cancel
     */
    private var colorSelectedListener: ((BackgroundListItemViewState?) -> Unit)? = null

    /**
     * Whether a color was selected from the list since
     * the view state was last updated.
     */
    private var colorChanged = false

    /**
     * Center for the circular reveal animation
     */
    private var revealCenter: Point? = null

    /**
     * Listener for visibility states
     */
    private var visibilityListener: BackgroundListener? = null

    /**
     * Must stay declared above the init block, which uses it.
     */
    private val items = createItems()
    private val adapter = ColorAdapter()

    init {
        binding = DataBinder.bindView(this, LayoutIds.view_color_selection)
        binding.colorsList.adapter = adapter

        adapter.submitList(items)
        // On a tap, the flag is set, the item is highlighted, and then the new state is built and
        // sent. If updateViewState has not run yet, newViewState stays null and the listener
        // receives null.
        adapter.onItemClick = { item ->
            colorChanged = true
            selectItem(item)
            newViewState = newViewState?.copyWithModel(item.colorModel)
            colorSelectedListener?.invoke(newViewState)
        }

        binding.applyButton.setOnClickListener(this::handleConfirmClick)
        binding.cancelButton.setOnClickListener(this::handleCancelClick)

        setOnKeyListener(this::handleBackKey)
    }


    fun setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener: BackgroundListener) {
        visibilityListener = backgroundDetailVisibilityListener
    }

    fun setOnColorSelectedListener(onColorSelected: (BackgroundListItemViewState?) -> Unit) {
        colorSelectedListener = onColorSelected
    }

    private fun handleConfirmClick(view: View) {
        confirmSelection()
    }

    private fun handleCancelClick(view: View) {
        cancelSelection()
    }

    /**
     * Consumes every back-key ACTION_DOWN even when hidden, but only cancels while the panel is
     * visible.
     */
    private fun handleBackKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            handled = true
            if (visibility == View.VISIBLE) {
                cancelSelection()
            }
        }
        return handled
    }

    private fun confirmSelection() {
        // Without a tap since the last updateViewState, nothing is resent; any tapped state has
        // already been delivered by the item click.
        if (colorChanged) {
            colorSelectedListener?.invoke(newViewState)
        }
        animateHide()
        // Fires immediately, before the hide animation finishes.
        visibilityListener?.onHide()
    }

    private fun cancelSelection() {
        // Always reverts to currentViewState, even if no color was tapped.
        colorSelectedListener?.invoke(currentViewState)
        animateHide()
        visibilityListener?.onHide()
    }


    /**
     * One item per palette color, kept in palette order.
     */
    private fun createItems(): List<ColorListItemViewState> {
        val items = ArrayList<ColorListItemViewState>()
        for (colorModel in ColorPalette.colors) {
            items.add(ColorListItemViewState(colorModel))
        }
        return items
    }


    /**
     * Circular animation for hiding the ui element towards the reveal center
     */
    private fun animateHide() {
        // Shrinks from the view's diagonal to 0 toward revealCenter, or toward the top-left corner
        // (0,0) if no reveal has stored a center.
        val maxRadius = hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()
        val anim = ViewAnimationUtils.createCircularReveal(this,
                                                           revealCenter?.x ?: 0,
                                                           revealCenter?.y ?: 0,
                                                           maxRadius,
                                                           0F)
        anim.duration = 300L
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Hidden only at the end, so the view stays visible while the circle shrinks.
                DataBinder.hideView(this@ColorSelectionView)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        anim.start()
    }


    private fun clearSelections() {
        for (item in items) {
            item.isSelected = false
        }
        adapter.submitList(items)
    }


    fun updateViewState(
        currentViewState: BackgroundListItemViewState,
        newViewState: BackgroundListItemViewState,
        animateFromView: View?,
        animate: Boolean
    ) {
        // Reset so that a confirm after reopening, with no tap, does not resend an older
        // selection.
        colorChanged = false
        this.currentViewState = currentViewState
        this.newViewState = newViewState

        val colorModel = currentViewState.backgroundModel
        // Data-class equality compares the colorHex strings exactly, including case. A color not
        // in the palette leaves no item selected.
        if (colorModel is ColorModel) {
            selectColor(colorModel)
        }
        else {
            // For a non-color background, no item is highlighted and the list returns to its
            // start.
            clearSelections()
            scrollToTop()
        }

        if (animate) {
            // A null view shows the panel at once without animation and keeps the old
            // revealCenter.
            animateRevealFrom(animateFromView)
            visibilityListener?.onShow()
            isFocusableInTouchMode = true
            requestFocus()
        }
    }


    /**
     *  Circular animation for showing the ui element from the center of the given view
     */
    private fun animateRevealFrom(view: View?) {
        if (view != null) {
            val maxRadius = hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()
            val itemViewPosition = ViewLocationUtils.locationOf(view)
            val rootPosition = ViewLocationUtils.locationOf(this)
            // Same conversion to this view's coordinates as in the blur panel: the target's center
            // minus this view's on-screen location.
            val cx = itemViewPosition.x + view.measuredWidth / 2 - rootPosition.x
            val cy = itemViewPosition.y + view.measuredHeight / 2 - rootPosition.y
            revealCenter = Point(cx, cy)

            val animator = ViewAnimationUtils.createCircularReveal(this,
                                                                   cx,
                                                                   cy,
                                                                   0F,
                                                                   maxRadius)
            animator.duration = 300L
            DataBinder.showView(this)
            animator.start()
        }
        else {
            DataBinder.showView(this)
        }
    }


    private fun selectItem(clickedItem: ColorListItemViewState) {
        for (item in items) {
            // Compares with ==, so which item is highlighted depends on ColorListItemViewState's
            // equals.
            item.isSelected = item == clickedItem
        }
        adapter.submitList(items)
    }

    private fun selectColor(colorModel: ColorModel) {
        for (item in items) {
            item.isSelected = item.colorModel == colorModel
        }
        adapter.submitList(items)
    }

    private fun scrollToTop() {
        // If no layout manager is set, the scroll is skipped.
        val layoutManager = binding.colorsList.layoutManager
        layoutManager?.scrollToPosition(0)
    }

}
