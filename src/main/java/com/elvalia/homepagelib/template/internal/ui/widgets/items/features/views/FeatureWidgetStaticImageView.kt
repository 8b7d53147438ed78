/*
 * Shows one static-image feature card. The card layout is inflated into this FrameLayout and given
 * a state-list animator. Each time the view attaches to a window, the image is loaded from the
 * current state. The state field is set from outside, and a state set later while attached is not
 * loaded here.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.AnimatorResources
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import app.homepage.CardTextBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FeatureWidgetStaticImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * attachToRoot is false so inflate returns the card root itself, which is added by hand and
     * passed to CardTextBinding.bind.
     */
    val binding = LayoutInflater.from(context).inflate(
        LayoutResources.widget_home_page_template_features_item_static,
        this,
        false
    ).let {
        addView(it)
        CardTextBinding.bind(it)
    }

    /**
     * Main.immediate runs a launched block at once when already on the main thread, and the
     * scope's own Job stays active across detach and reattach.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    var loadJob: Job? = null
    @JvmField var state: FeatureState.StaticImage? = null

    init {
        binding.card.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            AnimatorResources.hpt_item_state_list_animator
        )
    }

    /**
     * Callback for item click.
     */
    fun setItemClickListener(itemClickListener: (FeatureState) -> Unit) {
        binding.card.setOnClickListener(FeatureStaticClickListener(this, itemClickListener))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancelled first so a reattach cannot leave two loads racing to set the image.
        loadJob?.cancel()
        loadJob = scope.launch {
            // The placeholder is set first and then replaced by the main media; if a load yields
            // no drawable, the earlier image stays.
            state?.placeholderMediaState?.loadImage(context)?.drawable?.let {
                binding.imageView.setImageDrawable(it)
            }

            state?.mediaState?.loadImage(context)?.drawable?.let {
                binding.imageView.setImageDrawable(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        loadJob?.cancel()
        loadJob = null
    }
}
