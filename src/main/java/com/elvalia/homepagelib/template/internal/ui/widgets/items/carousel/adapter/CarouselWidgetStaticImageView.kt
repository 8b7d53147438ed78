/*
 * Renders one static-media carousel card, with the same attach-driven loading and click forwarding
 * as the cross-promo card but a different layout and binding. On attach, any running load is
 * cancelled and a new one draws the placeholder and then the media. On detach the job is cancelled
 * and cleared, so a card scrolled away stops loading.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.homepage.ItemCardBinding
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage

class CarouselWidgetStaticImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot set to false returns the layout root itself, which addView
     * attaches and ItemCardBinding binds.
     */
    val binding: ItemCardBinding =
        LayoutInflater.from(context).inflate(
            R.layout.widget_home_page_template_carousel_item_static, this, false
        ).apply(::addView).run(ItemCardBinding::bind)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    var loadJob: Job? = null
    var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    init {
        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(binding.root.context, R.animator.hpt_item_state_list_animator)

        // Both listeners read item at tap time, so they report whatever is bound then. CLICK marks
        // the card body and CTA_BUTTON marks textViewCta.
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
        // Cleared so no job reference is kept while the view is detached.
        loadJob = null
    }

    private fun startLoadingImages() {
        loadJob?.cancel()
        loadJob = scope.launch {
            loadStaticImages()
        }
    }

    /**
     * The bound item (in no file: written from the adapter that sets it and the clicks that hand
     * it on).
     */
    var item: CarouselState.CarouselItem.StaticMedia? = null

    /**
     * Shows the item's placeholder, then its media (in no file: written from the adapter that
     * launches it on each bind).
     */
    suspend fun loadStaticImages() {
        item?.placeholderMediaState?.loadImage(context)?.drawable?.let { binding.imageView.setImageDrawable(it) }
        // Only a non-null media drawable replaces the placeholder, so when this step yields no
        // drawable the placeholder stays visible.
        item?.mediaState?.loadImage(context)?.drawable?.let { binding.imageView.setImageDrawable(it) }
    }
}
