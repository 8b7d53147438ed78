package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.elvalia.homepagelib.databinding.WidgetHomePageTemplateHorizontalSquareItemBeforeAfterBinding

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import transition.MediaTransition

/**
 * A customized view that is used for horizontal square before-after type items.
 *
 * @param context the current context for the view.
 * @param attrs the attributes of the XML tag that is inflating the view.
 * @param defStyleAttr an attribute in the current theme that contains a
 * reference to a style resource that supplies default values for
 * the view. Can be 0 to not look for defaults.
 */
internal class HorizontalSquareWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The before-after image item shown in the view. Its view state is created and set
     * when the view is attached to the window, or at once when it is set while attached.
     */
    var beforeAfterItem: HorizontalSquareState.HorizontalSquareItem.BeforeAfterImage? = null
        set(value) {
            field = value
            if (isAttachedToWindow) loadViewState()
        }

    var clickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null
    private var loadJob: Job? = null

    /**
     * SupervisorJob keeps the scope alive after a failed or cancelled load, so later attaches can
     * launch again. Main.immediate lets the view state be set on the UI thread without an extra
     * dispatch when already on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val binding: WidgetHomePageTemplateHorizontalSquareItemBeforeAfterBinding =
        WidgetHomePageTemplateHorizontalSquareItemBeforeAfterBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                binding.root.context,
                R.animator.hpt_item_state_list_animator
            )

        // The click is handled on the root view so the state list animator sees the same pressed
        // state.
        binding.root.setOnClickListener {
            // Clicks before an item is set are ignored.
            beforeAfterItem?.let { item ->
                clickListener?.invoke(item)
            }
        }
    }

    /**
     * Creates the view state from the placeholder, before and after images and the
     * animation type of the item.
     */
    private suspend fun createViewState(beforeAfterItem: HorizontalSquareState.HorizontalSquareItem.BeforeAfterImage): MediaTransition {
        return when (beforeAfterItem.animationType) {
            BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> {
                // A drawable that is not a BitmapDrawable gives a null bitmap here rather than
                // throwing.
                val placeHolderBitmap =
                    (loadImage(
                        beforeAfterItem.placeholderMediaState,
                        context
                    ).drawable as? BitmapDrawable)?.bitmap
                val beforeBitmap =
                    (loadImage(
                        beforeAfterItem.mediaStateBefore,
                        context
                    ).drawable as? BitmapDrawable)?.bitmap
                val afterBitmap =
                    (loadImage(
                        beforeAfterItem.mediaStateAfter,
                        context
                    ).drawable as? BitmapDrawable)?.bitmap
                val dividerDimension = resources.getDimension(R.dimen.hpt_beforeafter_divider_width)

                // Random start delay in [0, 1000] ms, then a second gap in [1500, 2000] ms, chosen
                // anew for each view state so items in the row do not animate in step.
                val gapInMillisOne = (0..1000).random().toLong()
                val gapInMillisTwo = (1500..2000).random().toLong()

                MediaTransition.SlideHalfAndContinueWithDivider(
                    placeHolderBitmap, beforeBitmap, afterBitmap,
                    dividerDimension, gapInMillisOne, gapInMillisTwo
                )
            }

            // Same image loading as the slide case, but with no divider width.
            BeforeAfterAnimationType.FADE_IN_FADE_OUT -> {
                val placeHolderBitmap =
                    (loadImage(
                        beforeAfterItem.placeholderMediaState,
                        context
                    ).drawable as? BitmapDrawable)?.bitmap
                val beforeBitmap =
                    (loadImage(
                        beforeAfterItem.mediaStateBefore,
                        context
                    ).drawable as? BitmapDrawable)?.bitmap
                val afterBitmap =
                    (loadImage(
                        beforeAfterItem.mediaStateAfter,
                        context
                    ).drawable as? BitmapDrawable)?.bitmap

                val gapInMillisOne = (0..1000).random().toLong()
                val gapInMillisTwo = (1500..2000).random().toLong()

                MediaTransition.FadeInFadeOut(
                    placeHolderBitmap, beforeBitmap, afterBitmap,
                    gapInMillisOne, gapInMillisTwo
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadViewState()
    }

    private fun loadViewState() {
        // Cancels any load still running from an earlier attach, so a detach followed by a quick
        // reattach cannot leave two loads racing to set the view state.
        loadJob?.cancel()
        // The view state is rebuilt on every attach and on every new item while attached. A null
        // item loads nothing and leaves the current state as it is.
        loadJob = scope.launch {
            beforeAfterItem?.let {
                binding.imageViewBeforeAfterItem.setViewState(createViewState(it))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops a pending image load once the view leaves the window, so a detached view is never
        // updated. The scope itself stays usable for the next attach.
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Sets the click listener of the item view holder.
     * @param listener the click listener of the widget item that is used in click operation.
     */
    fun setItemClickListener(listener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)?) {
        clickListener = listener
    }
}
