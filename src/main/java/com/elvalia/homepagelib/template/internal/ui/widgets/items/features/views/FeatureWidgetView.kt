/*
 * Hosts three kinds of feature card (static image, before/after and animated) in one layout and
 * shows the one that matches the bound state. bindState picks a branch by the FeatureState subtype
 * and passes the other two cards to q0_2.l. It then shows the chosen card, stores the state on it,
 * fills its badge and name, and restarts its image load. Clicks from all three cards go to one
 * stored listener.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.q0_2
import androidx.core.content.ContextCompat
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import databinding.FeatureWidgetBinding
import viewextensions.show
import app.ext.showView
import kotlinx.coroutines.launch
import media.model.UiText

class FeatureWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private val binding = LayoutInflater.from(context).inflate(
        LayoutResources.widget_home_page_template_features,
        this,
        false
    ).let { binding ->
        addView(binding)
        FeatureWidgetBinding.bind(binding)
    }

    /**
     * The three child lambdas read this when a click happens, so it may be set or replaced after
     * init; while it is null, clicks are dropped.
     */
    private var clickListener: ((FeatureState?) -> Unit)? = null

    init {
        // Each child reports its own FeatureState, and the lambda looks up clickListener on every
        // click rather than capturing it once.
        binding.staticImageView.setItemClickListener {
            clickListener?.invoke(it)
        }

        binding.beforeAfterImageView.setItemClickListener {
            clickListener?.invoke(it)
        }

        binding.animatedImageView.setItemClickListener {
            clickListener?.invoke(it)
        }

    }

    /**
     * Callback for item click.
     */
    fun setItemClickListener(itemClickListener: (FeatureState?) -> Unit) {
        clickListener = itemClickListener
    }

    /**
     * Every branch keeps the same order: sibling cards first, then show the card and assign its
     * state, then badge and text, then cancel and relaunch the load. For example, a StaticImage
     * passes beforeAfterImageView and animatedImageView to q0_2.l and fills staticImageView.
     */
    fun bindState(widget: WidgetState.FeatureWidget) {
        val state = widget.state

        binding.apply {
            when (state) {
                is FeatureState.AnimatedImage -> {

                    q0_2.l(beforeAfterImageView)
                    q0_2.l(staticImageView)

                    animatedImageView.show()
                    animatedImageView.state = state
                    animatedImageView.binding.apply {
                        // The let block ends in an assignment, so it yields Unit, and the elvis
                        // branch runs only when badge is null.
                        state.badge?.let {
                            badgeTextView.showView()
                            val textView = badgeTextView as AppCompatTextView
                            textView.setText(it.text)
                            // textColor and textBackground are resource ids, resolved against the
                            // card's context.
                            textView.setTextColor(ContextCompat.getColor(card.context, it.textColor))
                            textView.background = ContextCompat.getDrawable(card.context, it.textBackground)
                        } ?: q0_2.l(badgeTextView)

                        // The name comes either from a string resource id or from literal text,
                        // chosen by the UiText subtype.
                        when (val text = state.textState) {
                            is UiText.ResourceText -> (this.textViewFeatureName as AppCompatTextView)
                                .setText(text.textRes)

                            is UiText.LiteralText -> (this.textViewFeatureName as AppCompatTextView)
                                .setText(text.text)
                        }
                    }

                    animatedImageView.apply {
                        // Cancelling the previous job stops a rebind from letting an older load
                        // finish after the new one and overwrite it.
                        loadingJob?.cancel()
                        loadingJob = scope.launch {
                            startLoadingImages(binding)
                        }
                    }

                }

                is FeatureState.StaticImage -> {

                    q0_2.l(beforeAfterImageView)
                    q0_2.l(animatedImageView)

                    staticImageView.show()
                    staticImageView.state = state
                    staticImageView.binding.apply {
                        state.badge?.let {
                            badgeTextView.showView()
                            val textView = badgeTextView as AppCompatTextView
                            textView.setText(it.text)
                            textView.setTextColor(ContextCompat.getColor(card.context, it.textColor))
                            textView.background = ContextCompat.getDrawable(card.context, it.textBackground)
                        } ?: q0_2.l(badgeTextView)

                        when (val text = state.textState) {
                            is UiText.ResourceText -> textViewFeatureName.setText(text.textRes)
                            is UiText.LiteralText -> textViewFeatureName.setText(text.text)
                        }
                    }

                    // Repeats the load in FeatureWidgetStaticImageView.onAttachedToWindow, because
                    // that runs only on attach, and rebinding a view that is already attached
                    // needs a fresh load. Both paths cancel loadJob before launching, so only the
                    // latest load keeps running. Inside this apply, binding, context and loadJob
                    // resolve to staticImageView's own members, while state is the smart-cast
                    // local.
                    staticImageView.apply {
                        loadJob?.cancel()
                        loadJob = scope.launch {
                            state?.placeholderMediaState?.loadImage(context)?.drawable?.let {
                                binding.imageView.setImageDrawable(it)
                            }

                            state?.mediaState?.loadImage(context)?.drawable?.let {
                                binding.imageView.setImageDrawable(it)
                            }
                        }
                    }

                }

                is FeatureState.BeforeAfterImage -> {

                    q0_2.l(staticImageView)
                    q0_2.l(animatedImageView)

                    beforeAfterImageView.show()
                    beforeAfterImageView.state = state
                    beforeAfterImageView.binding.apply {
                        state.badge?.let {
                            badgeTextView.showView()
                            val textView = badgeTextView as AppCompatTextView
                            textView.setText(it.text)
                            textView.setTextColor(ContextCompat.getColor(card.context, it.textColor))
                            textView.background = ContextCompat.getDrawable(card.context, it.textBackground)
                        } ?: q0_2.l(badgeTextView)

                        when (val text = state.textState) {
                            is UiText.ResourceText -> textViewFeatureName.setText(text.textRes)
                            is UiText.LiteralText -> textViewFeatureName.setText(text.text)
                        }
                    }

                    // Uses the same cancel-then-relaunch pattern as the animated branch, with the
                    // before/after card's own loadingJob and scope.
                    beforeAfterImageView.apply {
                        loadingJob?.cancel()
                        loadingJob = scope.launch {
                            startLoadingImages(binding)
                        }
                    }

                }
            }
        }
    }
}
