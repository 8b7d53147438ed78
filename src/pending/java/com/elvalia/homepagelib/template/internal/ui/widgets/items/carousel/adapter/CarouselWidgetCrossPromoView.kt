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

/**
 * Carousel card for a cross-promo item; image loading runs only while the view is attached to a
 * window.
 */
class CarouselWidgetCrossPromoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false and then added explicitly, so the binding is bound to the
     * inflated root rather than to this FrameLayout.
     */
    private val binding: CrossPromoItemBinding =
        LayoutInflater.from(context).inflate(
            R.layout.widget_home_page_template_carousel_item_cross_promo, this, false
        ).apply(::addView).run(CrossPromoItemBinding::bind)

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later loads can still
     * launch; Main.immediate skips redispatch when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var loadJob: Job? = null
    var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    init {
        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(binding.root.context, R.animator.hpt_item_state_list_animator)

        binding.root.setOnClickListener {
        }

        binding.textViewCta.setOnClickListener {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops work after detach; the scope itself stays usable for the next
        // attach.
        loadJob?.cancel()
        loadJob = null
    }

    private fun startLoadingImages() {
        // Cancel any earlier load first so repeated attaches never leave two loads running.
        loadJob?.cancel()
        loadJob = scope.launch {
        }
    }
}
