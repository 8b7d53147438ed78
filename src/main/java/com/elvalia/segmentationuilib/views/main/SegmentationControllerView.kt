/*
 * Hosts the segmentation tool panels from one inflated data-binding layout: a selection panel and
 * an adjustment panel each for spiral and background, plus a single motion controller panel. In
 * init, each panel's clicks are wired either to toggleSlideAnimation or to the host's
 * onApplyClicked, onCancelClicked and onMaskEditClicked. setupInitialSegmentationTab records the
 * active type and sets every panel's slideState without animating. toggleSlideAnimation then flips
 * isExpanded and animates only the panels of that type. Both methods rely on the shared
 * segmentationType, so the tab must be set up before toggling moves anything.
 */
package com.elvalia.segmentationuilib.views.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.ViewSlideState
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView

import app.segmentation.binding.SegmentationToolsBinding

class SegmentationControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block, so it is inflated and attached to this layout (attachToParent
     * true) before the listeners below reach its child views; placing it after init would leave
     * the property uninitialized when init reads it.
     */
    val binding: SegmentationToolsBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutResources.view_segmentation_controller,
        this,
        true,
    )

    /**
     * Stays null until setupInitialSegmentationTab runs. While it is null, toggleSlideAnimation
     * only flips isExpanded and setBackgroundAdjustIconVisibility does nothing.
     */
    var segmentationType: SegmentationType? = null
        private set

    /**
     * Every toggleSlideAnimation call flips this flag, even when no panel animates.
     * setupInitialSegmentationTab never resets it.
     */
    var isExpanded = false
        private set

    /**
     * These are read at click time by the forwarding lambdas in init, so they can be assigned or
     * replaced after construction; while one is null, that click is ignored.
     */
    var onApplyClicked: (() -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null
    var onMaskEditClicked: (() -> Unit)? = null

    init {
        // The adjustment action of each selection panel and the check action of each adjustment
        // panel call the same toggle, so each pair switches back and forth through the one shared
        // isExpanded flag.
        binding.spiralSelectionView.onAdjustmentClicked = {
            toggleSlideAnimation()
        }
        binding.spiralAdjustmentView.onCheckClickedListener = {
            toggleSlideAnimation()
        }
        binding.backgroundSelectionView.onAdjustmentClicked = {
            toggleSlideAnimation()
        }
        binding.backgroundAdjustmentView.onCheckClickedListener = {
            toggleSlideAnimation()
        }
        // Mask edit is forwarded only from the spiral and background selection panels, while apply
        // and cancel are forwarded from those two and from the motion controller.
        binding.backgroundSelectionView.onMaskEditClicked = {
            onMaskEditClicked?.invoke()
        }
        binding.spiralSelectionView.onMaskEditClicked = {
            onMaskEditClicked?.invoke()
        }
        binding.spiralSelectionView.onApplyClicked = {
            onApplyClicked?.invoke()
        }
        binding.spiralSelectionView.onCancelClicked = {
            onCancelClicked?.invoke()
        }
        binding.backgroundSelectionView.onApplyClicked = {
            onApplyClicked?.invoke()
        }
        binding.backgroundSelectionView.onCancelClicked = {
            onCancelClicked?.invoke()
        }
        binding.motionControllerView.onApplyClicked = {
            onApplyClicked?.invoke()
        }
        binding.motionControllerView.onCancelClicked = {
            onCancelClicked?.invoke()
        }
    }

    /**
     * These getters expose the bound child panels so callers can configure them without going
     * through binding.
     */
    val backgroundSelectionView: ImageBackgroundSelectionView
        get() = binding.backgroundSelectionView

    val spiralSelectionView: ImageSpiralSelectionView
        get() = binding.spiralSelectionView

    val spiralAdjustmentView: ImageSpiralAdjustmentView
        get() = binding.spiralAdjustmentView

    val backgroundAdjustmentView: ImageBackgroundAdjustmentView
        get() = binding.backgroundAdjustmentView

    val motionControllerView: EvdaNorControllerView
        get() = binding.motionControllerView

    /**
     * Sets slideState directly and starts no animator: only the selection panel matching the type
     * becomes SLIDED_IN, and both adjustment panels become SLIDED_OUT. For example, BACKGROUND
     * leaves backgroundSelectionView SLIDED_IN and the spiral, motion and both adjustment panels
     * SLIDED_OUT. isExpanded is left as it is.
     */
    fun setupInitialSegmentationTab(segmentationType: SegmentationType) {
        this.segmentationType = segmentationType
        binding.spiralSelectionView.slideState = if (segmentationType == SegmentationType.SPIRAL) {
            ViewSlideState.SLIDED_IN
        } else {
            ViewSlideState.SLIDED_OUT
        }
        binding.backgroundSelectionView.slideState =
            if (segmentationType == SegmentationType.BACKGROUND) {
                ViewSlideState.SLIDED_IN
            } else {
                ViewSlideState.SLIDED_OUT
            }
        binding.motionControllerView.slideState = if (segmentationType == SegmentationType.MOTION) {
            ViewSlideState.SLIDED_IN
        } else {
            ViewSlideState.SLIDED_OUT
        }
        binding.spiralAdjustmentView.slideState = ViewSlideState.SLIDED_OUT
        binding.backgroundAdjustmentView.slideState = ViewSlideState.SLIDED_OUT
    }

    /**
     * Forwards the call only while the active type is BACKGROUND; for any other type or for null,
     * the call is dropped.
     */
    fun setBackgroundAdjustIconVisibility(isVisible: Boolean) {
        if (segmentationType == SegmentationType.BACKGROUND) binding.backgroundSelectionView.setBackgroundAdjustIconVisibility(
            isVisible,
        )
    }

    // Swaps the selection panel and its adjustment panel of the current segmentation type.
    fun toggleSlideAnimation() {
        // This collapse branch brings the selection panel back and sends the adjustment panel
        // away, the mirror of the else branch.
        if (isExpanded) {
            isExpanded = false
            when (segmentationType) {
                SegmentationType.SPIRAL -> {
                    // A panel moves only if its height value is non-zero and it is currently in
                    // the opposite state. Otherwise that panel keeps its slideState, while
                    // isExpanded has already flipped.
                    if (binding.spiralSelectionView.slideHeight != 0f && binding.spiralSelectionView.slideState == ViewSlideState.SLIDED_OUT) {
                        binding.spiralSelectionView.slideState = ViewSlideState.SLIDED_IN
                        binding.spiralSelectionView.isClickable = true

                        // slideState is updated before start(), so the guards of a following call
                        // already see the new state even while this animation runs.
                        binding.spiralSelectionView.slideAnimator.setFloatValues(
                            binding.spiralSelectionView.hiddenTranslationY,
                            0f,
                        )
                        binding.spiralSelectionView.slideAnimator.start()
                    }
                    if (binding.spiralAdjustmentView.slideHeight != 0f && binding.spiralAdjustmentView.slideState == ViewSlideState.SLIDED_IN) {
                        binding.spiralAdjustmentView.slideState = ViewSlideState.SLIDED_OUT
                        binding.spiralAdjustmentView.isClickable = true

                        // Collapse runs from hiddenTranslation to slideHeight, and expand runs the
                        // same animator from hiddenTranslation to 0f, so 0f and slideHeight are
                        // this panel's two end values.
                        binding.spiralAdjustmentView.animator.setFloatValues(
                            binding.spiralAdjustmentView.hiddenTranslation,
                            binding.spiralAdjustmentView.slideHeight,
                        )
                        binding.spiralAdjustmentView.animator.start()
                    }
                }

                SegmentationType.BACKGROUND -> {
                    // The background selection panel is guarded and animated with lastHeight,
                    // whereas every other panel uses slideHeight.
                    if (binding.backgroundSelectionView.lastHeight != 0f && binding.backgroundSelectionView.slideState == ViewSlideState.SLIDED_OUT) {
                        binding.backgroundSelectionView.slideState = ViewSlideState.SLIDED_IN
                        binding.backgroundSelectionView.isClickable = true

                        binding.backgroundSelectionView.slideAnimator.setFloatValues(
                            binding.backgroundSelectionView.slidedOutY,
                            0f,
                        )
                        binding.backgroundSelectionView.slideAnimator.start()
                    }
                    if (binding.backgroundAdjustmentView.slideHeight != 0f && binding.backgroundAdjustmentView.slideState == ViewSlideState.SLIDED_IN) {
                        binding.backgroundAdjustmentView.slideState = ViewSlideState.SLIDED_OUT
                        binding.backgroundAdjustmentView.isClickable = true

                        binding.backgroundAdjustmentView.slideAnimator.setFloatValues(
                            binding.backgroundAdjustmentView.slidedOutTranslationY,
                            binding.backgroundAdjustmentView.slideHeight,
                        )
                        binding.backgroundAdjustmentView.slideAnimator.start()
                    }
                }

                // MOTION has only one panel, so collapsing just brings the motion controller back
                // to 0f.
                SegmentationType.MOTION -> {
                    if (binding.motionControllerView.slideHeight != 0f && binding.motionControllerView.slideState == ViewSlideState.SLIDED_OUT) {
                        binding.motionControllerView.slideState = ViewSlideState.SLIDED_IN
                        binding.motionControllerView.isClickable = true

                        binding.motionControllerView.animator.setFloatValues(
                            binding.motionControllerView.slidedOutTranslationY,
                            0f,
                        )
                        binding.motionControllerView.animator.start()
                    }
                }

                else -> {

                }
            }
        } else {
            // This is the expand branch. For BACKGROUND with lastHeight 300f, the selection panel
            // goes from SLIDED_IN to SLIDED_OUT, animating from slidedOutY to 300f. The adjustment
            // panel goes from SLIDED_OUT to SLIDED_IN, animating from slidedOutTranslationY to 0f.
            // The next call takes the collapse branch, with end values 0f and slideHeight.
            isExpanded = true
            when (segmentationType) {
                SegmentationType.SPIRAL -> {
                    if (binding.spiralSelectionView.slideHeight != 0f && binding.spiralSelectionView.slideState == ViewSlideState.SLIDED_IN) {
                        binding.spiralSelectionView.slideState = ViewSlideState.SLIDED_OUT
                        binding.spiralSelectionView.isClickable = true

                        // Expanding sends the spiral selection panel toward its slideHeight, and
                        // collapsing brings it back to 0f.
                        binding.spiralSelectionView.slideAnimator.setFloatValues(
                            binding.spiralSelectionView.hiddenTranslationY,
                            binding.spiralSelectionView.slideHeight,
                        )
                        binding.spiralSelectionView.slideAnimator.start()
                    }
                    if (binding.spiralAdjustmentView.slideHeight != 0f && binding.spiralAdjustmentView.slideState == ViewSlideState.SLIDED_OUT) {
                        binding.spiralAdjustmentView.slideState = ViewSlideState.SLIDED_IN
                        binding.spiralAdjustmentView.isClickable = true

                        binding.spiralAdjustmentView.animator.setFloatValues(
                            binding.spiralAdjustmentView.hiddenTranslation,
                            0f,
                        )
                        binding.spiralAdjustmentView.animator.start()
                    }
                }

                SegmentationType.BACKGROUND -> {
                    if (binding.backgroundSelectionView.lastHeight != 0f && binding.backgroundSelectionView.slideState == ViewSlideState.SLIDED_IN) {
                        binding.backgroundSelectionView.slideState = ViewSlideState.SLIDED_OUT
                        binding.backgroundSelectionView.isClickable = true
                        binding.backgroundSelectionView.slideAnimator.setFloatValues(
                            binding.backgroundSelectionView.slidedOutY,
                            binding.backgroundSelectionView.lastHeight,
                        )
                        binding.backgroundSelectionView.slideAnimator.start()
                    }
                    if (binding.backgroundAdjustmentView.slideHeight != 0f && binding.backgroundAdjustmentView.slideState == ViewSlideState.SLIDED_OUT) {
                        binding.backgroundAdjustmentView.slideState = ViewSlideState.SLIDED_IN
                        binding.backgroundAdjustmentView.isClickable = true
                        binding.backgroundAdjustmentView.slideAnimator.setFloatValues(
                            binding.backgroundAdjustmentView.slidedOutTranslationY,
                            0f,
                        )
                        binding.backgroundAdjustmentView.slideAnimator.start()
                    }
                }

                // For MOTION, expanding only moves the controller toward its slideHeight; no
                // adjustment panel exists for this type.
                SegmentationType.MOTION -> {
                    if (binding.motionControllerView.slideHeight != 0f && binding.motionControllerView.slideState == ViewSlideState.SLIDED_IN) {
                        binding.motionControllerView.slideState = ViewSlideState.SLIDED_OUT
                        binding.motionControllerView.isClickable = true

                        binding.motionControllerView.animator.setFloatValues(
                            binding.motionControllerView.slidedOutTranslationY,
                            binding.motionControllerView.slideHeight,
                        )
                        binding.motionControllerView.animator.start()
                    }
                }

                else -> {

                }
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
