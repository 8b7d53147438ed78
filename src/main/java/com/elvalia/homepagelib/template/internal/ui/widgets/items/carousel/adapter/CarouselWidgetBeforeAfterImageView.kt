/*
 * A carousel cell that shows a before/after image transition and reports taps through
 * itemClickListener, passing the tapped item and a click target. Each time the view attaches to a
 * window, it cancels any previous load and launches a new one on its own main-thread scope. That
 * load turns the bound item's three media states into bitmaps, builds a MediaTransition, and hands
 * it to the image view. Detaching cancels the load, so item must be set before attach, or
 * startBeforeAfterImageLoadingBy must be called, for an image to appear.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import app.homepage.CarouselItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import transition.MediaTransition

class CarouselWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CarouselItemBinding

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later attaches can still
     * launch. Dispatchers.Main.immediate runs the work at once when the caller is already on the
     * main thread.
     */
    val scope: CoroutineScope

    /**
     * Only onAttachedToWindow assigns this job, and only onDetachedFromWindow clears it.
     */
    var loadingJob: Job? = null
    /**
     * While this is null, taps are ignored and an attach loads nothing.
     */
    var item: CarouselState.CarouselItem.BeforeAfterMedia? = null
    var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    private suspend fun createViewState(
        item: CarouselState.CarouselItem.BeforeAfterMedia
    ): MediaTransition {
        // The three loads run one after another. A drawable that is not a BitmapDrawable yields a
        // null bitmap, and that null is passed on to the transition.
        val placeholderBitmap = (loadImage(item.placeholderMediaState, context).drawable as? BitmapDrawable)?.bitmap
        val beforeBitmap = (loadImage(item.mediaStateBefore, context).drawable as? BitmapDrawable)?.bitmap
        val afterBitmap = (loadImage(item.mediaStateAfter, context).drawable as? BitmapDrawable)?.bitmap
        // Both ranges are inclusive, so the start delay lies between 0 and 1000 ms (for example
        // 437) and the reverse delay between 1500 and 2000 ms.
        val defaultStartDelayMs = (0..1000).random().toLong()
        val defaultReverseDelayDelayMs = (1500..2000).random().toLong()

        // Only the slide variant takes a divider width, read from resources.
        return when (item.animationType) {
            BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> {
                MediaTransition.SlideHalfAndContinueWithDivider(
                    placeholderMediaState = placeholderBitmap,
                    beforeImageMediaState = beforeBitmap,
                    afterImageMediaState = afterBitmap,
                    dividerWidthInPixel = resources.getDimension(R.dimen.hpt_beforeafter_divider_width),
                    startDelay = defaultStartDelayMs,
                    reverseDelay = defaultReverseDelayDelayMs
                )
            }
            BeforeAfterAnimationType.FADE_IN_FADE_OUT -> {
                MediaTransition.FadeInFadeOut(
                    placeholderMediaState = placeholderBitmap,
                    beforeImageMediaState = beforeBitmap,
                    afterImageMediaState = afterBitmap,
                    startDelay = defaultStartDelayMs,
                    reverseDelay = defaultReverseDelayDelayMs
                )
            }
        }
    }

    init {
        // attachToParent is true, so the inflated layout becomes this FrameLayout's child.
        binding = CarouselItemBinding.inflate(LayoutInflater.from(context), this, true)
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        binding.root.apply {
            stateListAnimator =
                AnimatorInflater.loadStateListAnimator(
                    context,
                    R.animator.hpt_item_state_list_animator
                )
            setOnClickListener {
                item?.let {
                    itemClickListener?.invoke(it, ProjectConstants.ClickTargets.CLICK)
                }
            }
        }

        binding.textViewCta.apply {
            setOnClickListener {
                item?.let {
                    itemClickListener?.invoke(it, ProjectConstants.ClickTargets.CTA_BUTTON)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Cancelling first stops an earlier load from writing to the same image view after the new
        // one starts.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            // The item is read once, so reassigning it mid-load does not change what this run
            // shows.
            val currentItem = item
            if (currentItem != null) {
                val transition = createViewState(currentItem)

                binding.imageView.apply {
                    setViewState(transition)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * Shows the bound item's transition (in no file: written from the adapter that launches it on
     * each bind).
     */
    suspend fun startBeforeAfterImageLoadingBy() {
        // This runs in the caller's coroutine, not in loadingJob, so detaching the view does not
        // cancel it.
        item?.let { binding.imageView.setViewState(createViewState(it)) }
    }
}
