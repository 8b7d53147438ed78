/*
 * Shows a slider panel for choosing the blur level of a background, reports every change through a
 * callback and lets the user apply or cancel. updateViewState must be called first to supply the
 * current and the new state; until then newViewState is null and the callback receives null.
 * Moving the slider rebuilds newViewState with a BlurModel at the slider position and pushes it at
 * once. Apply pushes that state again, while cancel or back pushes currentViewState. Showing runs
 * a circular reveal from the center of a given view, and hiding shrinks toward that same stored
 * center.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.SeekBar
import com.elvalia.imagefitlib.LayoutIds
import app.background.BackgroundListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import app.imagefit.binding.BlurLevelBindingBase
import kotlin.math.hypot
import seekbarlistener.ProgressSeekBarListener
import viewbinder.DataBinder
import viewlocation.ViewLocationUtils

/**
 * Bottom detail panel for setting the blur level of a background
 */
class BlurSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in init; every control in the panel is reached through it.
     */
    private val binding: BlurLevelBindingBase

    /**
     * Holds the value to be changed after slider
     * value is set
     */
    private var newViewState: BackgroundListItemViewState? = null

    /**
     * Holds the value to be changed if cancel
     * button pressed.
     */
    private var currentViewState: BackgroundListItemViewState? = null

    /**
     * Listener for getting the new view state after
     * slider value has changed
     */
    private var blurChangedListener: ((BackgroundListItemViewState?) -> Unit)? = null

    /**
     * Center for the circular reveal animation
     */
    private var revealCenter: Point? = null

    /**
     * Visibility listener for show /hide
     */
    private var visibilityListener: BackgroundListener? = null

    /**
     * Range and start position come from a default BlurModel (max 4, progress 2) and are set
     * before the change listener is attached, so they do not trigger blurChangedListener.
     */
    init {
        binding = DataBinder.bindView(this, LayoutIds.view_blur_selection)

        // default max and progress values
        val blurModel = BlurModel()
        binding.levelSeekBar.max = blurModel.blurLevelMax
        binding.levelSeekBar.progress = blurModel.blurLevel
        binding.levelSeekBar.setOnSeekBarChangeListener(object : ProgressSeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                // Only the level is passed, so blurLevelMax falls back to the default of 4
                // whatever the slider max is. A null newViewState stays null. Setting progress
                // from code (in updateViewState or on cancel) also lands here whenever the value
                // changes.
                newViewState = newViewState?.copyWithModel(BlurModel(progress))
                blurChangedListener?.invoke(newViewState)
            }
        })

        binding.applyImage.setOnClickListener(this::handleApplyClick)
        binding.cancelImage.setOnClickListener(this::handleCancelClick)

        // Key events reach this view only while it has focus, which updateViewState requests when
        // it shows the panel.
        setOnKeyListener(this::handleBackKey)
    }


    /**
     * Built from the slider position alone, so blurLevelMax is the default 4, which matches the
     * max set in init.
     */
    fun getBlurModel(): BlurModel {
        return BlurModel(binding.levelSeekBar.progress)
    }

    fun setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener: BackgroundListener) {
        visibilityListener = backgroundDetailVisibilityListener
    }

    /**
     * The callback fires on every slider change, on apply and on cancel.
     */
    fun setOnBlurChangedListener(onBlurChanged: (BackgroundListItemViewState?) -> Unit) {
        blurChangedListener = onBlurChanged
    }

    private fun handleApplyClick(view: View) {
        applySelection()
    }

    private fun handleCancelClick(view: View) {
        cancelSelection()
    }

    /**
     * Consumes every back-key ACTION_DOWN, even while the panel is not visible, but only cancels
     * when it is visible; ACTION_UP is left unhandled.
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

    private fun applySelection() {
        // Sends newViewState again even if the slider never moved since the panel opened.
        blurChangedListener?.invoke(newViewState)
        animateReveal()
        // Called right away, not when the hide animation ends.
        visibilityListener?.onHide()
    }

    private fun cancelSelection() {
        // The callback is reverted first, and the slider is reset only after the hide animation,
        // so the user does not see it jump. That reset then fires the slider listener once more,
        // with newViewState rebuilt at the restored level.
        blurChangedListener?.invoke(currentViewState)
        animateReveal {
            val backgroundModel = currentViewState?.backgroundModel
            if (backgroundModel is BlurModel) {
                binding.levelSeekBar.progress = backgroundModel.blurLevel
            }
        }
        visibilityListener?.onHide()
    }


    /**
     * Stores both states and moves the slider to the current state's level when its model is a
     * BlurModel; otherwise the slider keeps its previous position. With animate false, only the
     * state is updated and the panel is not shown.
     */
    fun updateViewState(
        currentViewState: BackgroundListItemViewState,
        newViewState: BackgroundListItemViewState,
        centerView: View?,
        animate: Boolean
    ) {
        this.currentViewState = currentViewState
        this.newViewState = newViewState

        val blurModel = currentViewState.backgroundModel
        if (blurModel is BlurModel) {
            // Runs after newViewState is stored, so a resulting slider callback copies from the
            // new state just passed in.
            binding.levelSeekBar.progress = blurModel.blurLevel
        }

        if (animate) {
            // When centerView is null, the view is shown without the reveal animation.
            animateRevealFrom(centerView)
            visibilityListener?.onShow()
            // Focus is needed so that handleBackKey receives the back key while the panel is open.
            isFocusableInTouchMode = true
            requestFocus()
        }
    }


    /**
     *  Circular animation for showing the ui element from the center of the given view
     */
    private fun animateRevealFrom(view: View?) {
        if (view != null) {
            // The view's diagonal, for example about 1235 for 1080x600, is at least the distance
            // from any inner point to the farthest corner, so the circle covers the whole view.
            val maxRadius = hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()
            val itemViewPosition = ViewLocationUtils.locationOf(view)
            val rootPosition = ViewLocationUtils.locationOf(this)
            // Converts the target view's center into this view's coordinates, as
            // createCircularReveal expects. For example, a target at x=300 with width 100 inside a
            // root at x=0 gives cx=350.
            val cx = itemViewPosition.x + view.measuredWidth / 2 - rootPosition.x
            val cy = itemViewPosition.y + view.measuredHeight / 2 - rootPosition.y
            // Saved so that animateReveal can shrink back to the same point.
            revealCenter = Point(cx, cy)

            val animator = ViewAnimationUtils.createCircularReveal(this,
                                                                   cx,
                                                                   cy,
                                                                   0F,
                                                                   maxRadius)
            animator.duration = 300L
            // The view is made visible before the animator starts, so the reveal is actually
            // drawn.
            DataBinder.showView(this)
            animator.start()
        } else {
            // revealCenter is left unchanged here, so the next hide uses the previous center, or
            // (0,0) if none was ever set.
            DataBinder.showView(this)
        }
    }


    /**
     * Animates the hiding of the ui element towards the reveal center
     */
    private fun animateReveal(listener: () -> Unit = {}) {
        // Shrinks from the full diagonal to 0; with no stored center, the circle closes toward the
        // top-left corner (0,0).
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
                // The caller's action runs before the view is hidden; cancelSelection uses it to
                // reset the slider.
                listener.invoke()
                DataBinder.hideView(this@BlurSelectionView)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        anim.start()
    }

}
