/*
 * Renders one cross-promo carousel card and sends taps on the card or its call-to-action text to
 * itemClickListener, along with a click-target string. Image loading is tied to the window.
 * Attaching launches a coroutine that draws the placeholder and then the media into imageView, and
 * detaching cancels it. Loading starts only in onAttachedToWindow, so item must be set before
 * attachment for this path to show its images.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.homepage.CrossPromoItemBinding
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage

class CarouselWidgetCrossPromoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated without attaching, so apply(::addView) adds its root exactly once,
     * and the binding is made from that same view. The card root, not this FrameLayout, takes the
     * clicks and the press animator.
     */
    val binding: CrossPromoItemBinding =
        LayoutInflater.from(context).inflate(
            R.layout.widget_home_page_template_carousel_item_cross_promo, this, false
        ).apply(::addView).run(CrossPromoItemBinding::bind)

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later attaches can still
     * launch. Main.immediate runs the loader without re-dispatch when already on the main thread,
     * where the view calls must happen.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    var loadJob: Job? = null
    var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    init {
        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(binding.root.context, R.animator.hpt_item_state_list_animator)

        // Taps do nothing if no item is bound yet or no listener is set.
        binding.root.setOnClickListener {
            item?.let { itemClickListener?.invoke(it, ProjectConstants.ClickTargets.CLICK) }
        }

        binding.textViewCta.setOnClickListener {
            item?.let { itemClickListener?.invoke(it, ProjectConstants.ClickTargets.CTA_BUTTON) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
        loadJob = null
    }

    private fun startLoadingImages() {
        // Cancelling any earlier job stops two loaders from writing imageView one after the other.
        loadJob?.cancel()
        loadJob = scope.launch {
            crossPromoImagesLoader()
        }
    }

    /**
     * The bound item (in no file: written from the adapter that sets it and the clicks that hand
     * it on).
     */
    var item: CarouselState.CarouselItem.CrossPromo? = null

    /**
     * Shows the item's placeholder, then its media (in no file: written from the adapter that
     * launches it on each bind).
     */
    suspend fun crossPromoImagesLoader() {
        item?.placeholderMediaState?.loadImage(context)?.drawable?.let { binding.imageView.setImageDrawable(it) }
        item?.mediaState?.loadImage(context)?.drawable?.let { binding.imageView.setImageDrawable(it) }
    }
}
