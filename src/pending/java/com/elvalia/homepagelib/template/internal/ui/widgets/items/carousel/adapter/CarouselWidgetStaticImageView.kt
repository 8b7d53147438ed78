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

/**
 * Static-image carousel card; image loading is tied to window attachment.
 */
class CarouselWidgetStaticImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching, then added by hand, so ItemCardBinding binds to the inflated
     * root view.
     */
    private val binding: ItemCardBinding =
        LayoutInflater.from(context).inflate(
            R.layout.widget_home_page_template_carousel_item_static, this, false
        ).apply(::addView).run(ItemCardBinding::bind)

    /**
     * SupervisorJob isolates child failures so a failed load does not end the scope;
     * Main.immediate runs inline when already on main.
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
        // Only the job is cancelled, not the scope, so reattaching can launch again.
        loadJob?.cancel()
        loadJob = null
    }

    private fun startLoadingImages() {
        // Prevents overlapping loads when attach happens more than once.
        loadJob?.cancel()
        loadJob = scope.launch {
        }
    }
}
