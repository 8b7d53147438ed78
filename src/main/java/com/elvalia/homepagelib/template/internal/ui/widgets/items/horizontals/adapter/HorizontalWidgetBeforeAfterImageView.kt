/*
 * A FrameLayout shows one before/after item. It inflates its layout, sends taps on the root to a
 * listener with the current item, and loads three images in a main-thread coroutine. Those images
 * go to the inner image view as a MediaTransition. itemState must be set before the view is
 * attached or before startLoadingImages is called, or nothing is shown. Each new load cancels the
 * previous one, and detaching cancels it too, so an old item's images can't reach a reused view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.AnimatorResources
import com.elvalia.homepagelib.DimenRes
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import databinding.ItemBeforeAfterBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import transition.MediaTransition

internal class HorizontalWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * This is read on each click and when a load starts, so changing it alone does not reload the
     * images.
     */
    var itemState: HorizontalState.Item.BeforeAfterImage? = null

    private var itemClickListener: ((HorizontalState.Item) -> Unit)? = null

    /**
     * Main.immediate keeps setViewState on the main thread; the scope itself is not cancelled
     * here, only each load's job.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    private var imageLoadJob: Job? = null

    val binding: ItemBeforeAfterBinding

    init {
        // The layout is inflated without attaching it, then added by hand, so bind receives that
        // child view.
        val view = LayoutInflater.from(context).inflate(LayoutResources.widget_home_page_template_horizontals_item_beforeafter, this, false)
        addView(view)
        binding = ItemBeforeAfterBinding.bind(view)
        binding.root.stateListAnimator = AnimatorInflater.loadStateListAnimator(binding.root.context, AnimatorResources.hpt_item_state_list_animator)
        // A tap does nothing unless both a listener and an item are set.
        binding.root.setOnClickListener { itemClickListener?.let { callback -> itemState?.let { itemState -> callback.invoke(itemState) } } }
    }

    // Loads the placeholder, before and after images and picks random start delay and animation duration
    private suspend fun createViewState(
        item: HorizontalState.Item.BeforeAfterImage
    ): MediaTransition {
        // A drawable that is not a BitmapDrawable gives a null bitmap. Each call draws new values:
        // startDelay is 0 to 1000 ms and reverseDelay is 1500 to 2000 ms, both inclusive, such as
        // 420 and 1730.
        return when (item.animationType) {
            BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> {
                MediaTransition.SlideHalfAndContinueWithDivider(
                    placeholderMediaState = (item.placeholderMediaState.loadImage(context).drawable as? BitmapDrawable)?.bitmap,
                    beforeImageMediaState = (item.mediaStateBefore.loadImage(context).drawable as? BitmapDrawable)?.bitmap,
                    afterImageMediaState = (item.mediaStateAfter.loadImage(context).drawable as? BitmapDrawable)?.bitmap,
                    dividerWidthInPixel = resources.getDimension(DimenRes.hpt_beforeafter_divider_width),
                    startDelay = (0..1000).random().toLong(),
                    reverseDelay = (1500..2000).random().toLong()
                )
            }

            BeforeAfterAnimationType.FADE_IN_FADE_OUT -> {
                MediaTransition.FadeInFadeOut(placeholderMediaState = (item.placeholderMediaState.loadImage(context).drawable as? BitmapDrawable)?.bitmap,
                    beforeImageMediaState = (item.mediaStateBefore.loadImage(context).drawable as? BitmapDrawable)?.bitmap,
                    afterImageMediaState = (item.mediaStateAfter.loadImage(context).drawable as? BitmapDrawable)?.bitmap,
                    startDelay = (0..1000).random().toLong(),
                    reverseDelay = (1500..2000).random().toLong())
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching restarts loading because detaching cancels the running job.
        startLoadingImages()
    }

    /**
     * Shows the bound item (in no file under this name: written from the adapter, which calls it
     * on each bind of an attached view, as attaching does).
     */
    fun startLoadingImages() {
        // The earlier load is cancelled first, so only the latest item's images are set.
        imageLoadJob?.cancel()
        imageLoadJob = scope.launch {
            // If no item is set, the job ends without touching the image view.
            itemState?.let {
                binding.imageViewBeforeAfterItem.setViewState(
                    createViewState(it)
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageLoadJob?.cancel()
        // Clearing the job makes the cancel in a later call do nothing.
        imageLoadJob = null
    }

    /**
     * Passing null removes the listener, so taps are then ignored.
     */
    fun setItemClickListener(listener: ((HorizontalState.Item) -> Unit)?) {
        itemClickListener = listener
    }

}
