/*
 * Shows a list of outline items in a panel that slides up into view and down out of it with a
 * fade, using the same slideState and animator logic as OutlineEditView. setOutlineDrawData wraps
 * each OutlineDrawData in an OutlineItemViewState and passes the list to the one
 * OutlineItemAdapter on the RecyclerView. A delete tap on an item is forwarded to
 * onItemDeletedListener as that item's draw data id. slideOut can also hide the panel at once
 * without animating.
 */
package com.elvalia.segmentationuilib.views.outline.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.ViewSlideState
import lib.editor.segmentation.R
import lib.editor.segmentation.databinding.LayoutOutlineMainBinding
import lib.editor.segmentation.util.ViewHelper
import lib.editor.segmentation.views.outline.OutlineItemAdapter
import lib.editor.segmentation.views.outline.items.OutlineDrawData
import lib.editor.segmentation.views.outline.items.OutlineItemViewState

class OutlineMainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var slidedOutOffset = 0f
    /**
     * Tracks the animator's latest value, so a reversed slide starts from the panel's current
     * position.
     */
    private var currentOffset = 0f

    private val binding: LayoutOutlineMainBinding

    private var slideState = ViewSlideState.SLIDED_OUT

    private val adapter = OutlineItemAdapter()

    private val slideAnimator = ValueAnimator.ofFloat().apply {
        duration = 200

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                if (slideState == ViewSlideState.SLIDED_IN) {
                    ViewHelper.visible(this@OutlineMainView)
                }
            }
        })

        addUpdateListener {
            currentOffset = it.animatedValue as Float
            translationY = it.animatedValue as Float
            // Alpha falls linearly from 1 at offset 0 to 0 at the full height, so at half the
            // height it is 0.5.
            alpha = 1f - (it.animatedValue as Float) / slidedOutOffset
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Checked when the animation ends, so a slide in requested in the meantime keeps
                // the panel visible.
                if (slideState == ViewSlideState.SLIDED_OUT) {
                    ViewHelper.invisible(this@OutlineMainView)
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
    }

    val isSlidedIn: Boolean
        get() {
            return slideState == ViewSlideState.SLIDED_IN
        }

    /**
     * Receives the id of an item whose delete control was tapped; while it is null, the event is
     * dropped.
     */
    var onItemDeletedListener: ((String) -> Unit)? = null

    fun slideIn() {
        // No height has been measured yet, so there is no distance to slide.
        if (slidedOutOffset == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_IN) {
            return
        }

        slideState = ViewSlideState.SLIDED_IN

        slideAnimator.apply {
            setFloatValues(currentOffset, 0f)
            start()
        }
    }

    fun slideOut(animate: Boolean = true) {
        if (slidedOutOffset == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_OUT) {
            return
        }

        slideState = ViewSlideState.SLIDED_OUT

        // Without animation, the offset jumps straight to the hidden position and the panel is
        // hidden at once, and the animator is not started.
        if (!animate) {
            currentOffset = slidedOutOffset
            ViewHelper.invisible(this)
            return
        }

        slideAnimator.apply {
            setFloatValues(currentOffset, slidedOutOffset)
            start()
        }
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_outline_main, this, true)

        // Item change animations are turned off on the next line, so updated items redraw in place
        // without a change animation.
        binding.recyclerViewOutline.adapter = adapter
        (binding.recyclerViewOutline.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        adapter.setOnItemDeleteClicked {
            onItemDeletedListener?.invoke(it.drawData.id)
        }
    }

    /**
     * Replaces the adapter's list with one view state per entry, in input order; an empty input
     * passes an empty list to the adapter.
     */
    fun setOutlineDrawData(outlineDrawDataList: List<OutlineDrawData>) {
        val outlineItemViewItems = outlineDrawDataList.map {
            OutlineItemViewState(it)
        }

        adapter.setItemList(outlineItemViewItems)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The new height becomes the slide-out distance, so any later slide goes to this value.
        slidedOutOffset = h.toFloat()
        // As in OutlineEditView, only a slid-out view is reset to hidden at the new offset, so a
        // resize while slid in leaves it shown and in step with slideState.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            currentOffset = slidedOutOffset
            ViewHelper.invisible(this)
        }
    }

}
