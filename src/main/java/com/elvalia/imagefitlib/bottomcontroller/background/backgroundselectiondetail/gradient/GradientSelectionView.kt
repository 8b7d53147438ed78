package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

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
import app.imagefit.binding.GradientsSelectionBinding
import app.gradient.GradientItem
import app.gradient.GradientPresets
import kotlin.math.hypot
import viewextensions.hide
import viewextensions.inflateBinding
import viewextensions.show
import viewlocation.getLocationPoint

/**
 * Gradient selection view.
 * Shows [GradientItem] list inside.
 *
 * @param context Context instance.
 */
internal class GradientSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Adapter of the gradient list. */
    private val adapter: GradientAdapter = GradientAdapter()

    /** List of items to show. */
    private val items = createItems()

    /** Binding instance for the inflated view xml. */
    private val binding = inflateBinding<GradientsSelectionBinding>(
        LayoutIds.view_gradient_selection
    )

    /** Visibility listener for changes in gradient detail view */
    private var backgroundDetailVisibilityListener: BackgroundListener? = null

    /** Listener for gradient selection. */
    private var onGradientSelected: ((BackgroundListItemViewState?) -> Unit)? = null

    /** Keeps focus point last touch point. */
    private var focusPoint: Point? = null

    /** Previous selected background view state. */
    private var previousViewState: BackgroundListItemViewState? = null

    /** Currently selected background view state. */
    private var selectedViewState: BackgroundListItemViewState? = null

    /** If it is true user selected new gradient */
    private var isUserSelection = false

    init {
        binding.gradientsList.adapter = adapter

        adapter.submitList(items)
        // The listener is assigned after submitList but before the list is laid out, so every
        // created holder receives it. If no detail was shown yet, selectedViewState is null and
        // listeners receive null.
        adapter.onItemClick = {
            isUserSelection = true
            selectItem(it)
            selectedViewState = selectedViewState?.copyWithModel(it.gradientModel)
            onGradientSelected?.invoke(selectedViewState)
        }

        binding.applyButton.setOnClickListener { confirmSelection() }
        binding.cancelButton.setOnClickListener { cancelSelection() }

        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                // Back is consumed even while hidden, but only cancels when the view is visible.
                if (visibility == View.VISIBLE) {
                    cancelSelection()
                }
                true
            } else {
                false
            }
        }
    }

    private fun createItems(): List<GradientItem> {
        return GradientPresets.GRADIENT_MODELS.map { GradientItem(it, false) }
    }

    /**
     * Confirms gradient selection.
     * Triggered when user clicks done button.
     */
    private fun confirmSelection() {
        // Without a tap since showDetail, done leaves the current background untouched instead of
        // reapplying the new state.
        if (isUserSelection) {
            onGradientSelected?.invoke(selectedViewState)
        }
        animateHide()
        backgroundDetailVisibilityListener?.onHide()
    }

    /**
     * Cancels gradient selection.
     * Triggered when user clicks cancel button.
     */
    private fun cancelSelection() {
        // Restores the state captured in showDetail, undoing any gradient previewed by taps.
        onGradientSelected?.invoke(previousViewState)
        animateHide()
        backgroundDetailVisibilityListener?.onHide()
    }

    /**
     * Clears selection of items.
     */
    private fun clearSelection() {
        items.forEach { it.isSelected = false }
        adapter.submitList(items)
    }

    /**
     * Selects an item in the grid.
     *
     * @param itemViewState Gradient item view state to be selected.
     */
    private fun selectItem(itemViewState: GradientItem) {
        items.forEach {
            // Only one item stays selected; the comparison uses the item view state's own
            // equality.
            it.isSelected = it == itemViewState
        }
        adapter.submitList(items)
    }

    /**
     * Selects an item in the grid.
     *
     * @param model Gradient model to be selected.
     */
    private fun selectModel(model: GradientModel) {
        items.forEach {
            // Matching uses GradientModel equality, so a gradient with a different name is not
            // marked even if its colors match.
            it.isSelected = it.gradientModel == model
        }
        adapter.submitList(items)
    }

    /**
     * Scroll to start of gradient list.
     */
    private fun scrollToStart() {
        binding.gradientsList.layoutManager?.scrollToPosition(0)
    }

    /**
     * Shows gradient detail gradient.
     *
     * @param currentViewState Current background model. Used for cancel operation (to revert back selections).
     * @param newViewState New background model.
     * @param touchView View which triggered the gradient detail.
     * @param animate If it is true show detail animation will be shown. (reveal)
     */
    fun showDetail(
        currentViewState: BackgroundListItemViewState,
        newViewState: BackgroundListItemViewState,
        touchView: View?,
        animate: Boolean
    ) {
        // Resets the tap flag so a previous session's selection is not confirmed again.
        isUserSelection = false
        previousViewState = currentViewState
        selectedViewState = newViewState

        val backgroundModel = currentViewState.backgroundModel
        if (backgroundModel is GradientModel) {
            selectModel(backgroundModel)
        } else {
            clearSelection()
            // No gradient is current, so the list starts from its first item with nothing marked.
            scrollToStart()
        }

        // Without animation the view is not shown here, the shown listener is not called and focus
        // is not requested.
        if (!animate) {
            return
        }

        revealFrom(touchView)
        backgroundDetailVisibilityListener?.onShow()

        // Focus is needed so the key listener receives the back key.
        isFocusableInTouchMode = true
        requestFocus()
    }

    /**
     * Reveals gradient.
     *
     * @param touchView View for reveal animation. Shown without animation if view is null.
     */
    private fun revealFrom(touchView: View?) {
        if (touchView != null) {
            // The diagonal of the view, so the circle covers every corner from any start point;
            // for 300 by 400 it is 500.
            val finalRadius = hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()

            val touchLoc = touchView.getLocationPoint()
            val parentLoc = this.getLocationPoint()

            // Center of the touched view in this view's coordinates; a view at x 100 with width 40
            // inside a parent at x 20 gives 100 + 20 - 20 = 100.
            val focusX = touchLoc.x + touchView.measuredWidth / 2 - parentLoc.x
            val focusY = touchLoc.y + touchView.measuredHeight / 2 - parentLoc.y

            focusPoint = Point(focusX, focusY)

            val revealSettings = ViewAnimationUtils.createCircularReveal(
                this, focusPoint!!.x, focusPoint!!.y, 0f, finalRadius
            ).setDuration(300)

            show()
            revealSettings.start()
        } else {
            show()
        }
    }

    fun setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener: BackgroundListener) {
        this.backgroundDetailVisibilityListener = backgroundDetailVisibilityListener
    }

    fun setOnGradientSelectedListener(onGradientSelected: (BackgroundListItemViewState?) -> Unit) {
        this.onGradientSelected = onGradientSelected
    }

    /**
     * Hides gradient detail layer.
     */
    private fun animateHide() {
        val finalRadius = hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()

        // If the view was never revealed from a touch, the hide circle shrinks toward the top-left
        // corner.
        val focusX = focusPoint?.x ?: 0
        val focusY = focusPoint?.y ?: 0

        val revealSettings = ViewAnimationUtils.createCircularReveal(
            this, focusX, focusY, finalRadius, 0f
        ).setDuration(300)

        revealSettings.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) = Unit
            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationCancel(animator: Animator) = Unit
            // The view is hidden only after the shrink finishes, so the animation stays visible
            // while it runs.
            override fun onAnimationEnd(animator: Animator) {
                hide()
            }
        })
        revealSettings.start()
    }
}
