/*
 * Shows a feature card that plays a before/after image transition. The card layout is inflated
 * once in init, and the caller sets state. When the view is attached to a window, a coroutine
 * loads the placeholder, before and after images. It wraps them in the MediaTransition that
 * matches the state's animation type, gives it random delays, and hands it to the inner
 * before/after view. Detaching cancels that load, and a later attach starts it again from scratch.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.homepage.BeforeAfterCardBinding
import com.elvalia.homepagelib.AnimatorResources
import com.elvalia.homepagelib.DimenRes
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import transition.MediaTransition

class FeatureWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val views: BeforeAfterCardBinding

    /**
     * Main.immediate runs launched work without a dispatch when already on the main thread, so the
     * view calls inside the coroutine happen on the UI thread.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    /**
     * Read only when a load starts, so a new value takes effect on the next attach or
     * startLoadingImages call.
     */
    @JvmField var state: FeatureState.BeforeAfterImage? = null

    /**
     * Holds the one load in flight; it is replaced on each attach and cleared on detach.
     */
    var loadingJob: Job? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the binding is built on the
        // inflated root rather than on this FrameLayout.
        val root = LayoutInflater
            .from(context)
            .inflate(LayoutResources.widget_home_page_template_features_item_before_after, this, false)

        addView(root)

        val binding = BeforeAfterCardBinding.bind(root)

        views = binding

        views.card.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, AnimatorResources.hpt_item_state_list_animator)
    }

    /**
     * Loads the three images one after another through the suspending loadImage calls, then builds
     * the transition; any of the three bitmaps may be null in either branch.
     */
    private suspend fun createViewState(
        state: FeatureState.BeforeAfterImage
    ): MediaTransition {
        return when (state.animationType) {
            BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> {
                // load placeholder image
                val placeholder = loadImage(state.placeholderMediaState, context)
                // Null when the loaded drawable is not a BitmapDrawable.
                val bitmap1 = (placeholder.drawable as? BitmapDrawable)?.bitmap

                // load before image
                val image1 = loadImage(state.mediaStateBefore, context)
                val bitmap2 = (image1.drawable as? BitmapDrawable)?.bitmap

                // load after image
                val image2 = loadImage(state.mediaStateAfter, context)
                val bitmap3 = (image2.drawable as? BitmapDrawable)?.bitmap

                // Only the slide transition takes a divider; its width is read in pixels from the
                // dimension resource.
                val dividerWidth =
                    resources.getDimension(DimenRes.hpt_beforeafter_divider_width)

                // Each call draws fresh delays from inclusive ranges, for example startDelay 420
                // and reverseDelay 1730, so cards on screen do not animate in step.
                MediaTransition.SlideHalfAndContinueWithDivider(
                    placeholderMediaState = bitmap1,
                    beforeImageMediaState = bitmap2,
                    afterImageMediaState = bitmap3,
                    dividerWidthInPixel = dividerWidth,
                    startDelay = (0..1000).random().toLong(),
                    reverseDelay = (1500..2000).random().toLong()
                )
            }
            BeforeAfterAnimationType.FADE_IN_FADE_OUT -> {
                // load placeholder image
                val placeholder = loadImage(state.placeholderMediaState, context)
                val bitmap1 = (placeholder.drawable as? BitmapDrawable)?.bitmap

                // load before image
                val image1 = loadImage(state.mediaStateBefore, context)
                val bitmap2 = (image1.drawable as? BitmapDrawable)?.bitmap

                // load after image
                val image2 = loadImage(state.mediaStateAfter, context)
                val bitmap3 = (image2.drawable as? BitmapDrawable)?.bitmap

                MediaTransition.FadeInFadeOut(
                    placeholderMediaState = bitmap1,
                    beforeImageMediaState = bitmap2,
                    afterImageMediaState = bitmap3,
                    startDelay = (0..1000).random().toLong(),
                    reverseDelay = (1500..2000).random().toLong()
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Cancels any earlier load so that a quick detach and reattach leaves only one job to set
        // the view state.
        loadingJob?.cancel()

        loadingJob = scope.launch {

            // With no state, nothing is loaded and the view keeps whatever state it had.
            val currentState = state ?: return@launch

            val beforeAfterImage: BeforeAfterImageView = views.beforeAfterImage

            // setViewState runs only after all three images have been loaded.
            val mediaTransition = createViewState(currentState)

            beforeAfterImage.setViewState(mediaTransition)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the load so the coroutine does not go on to set the view state after the view has
        // left the window.
        loadingJob?.cancel()
        loadingJob = null
    }

    /** The views, under the name the widget view uses. */
    val binding: BeforeAfterCardBinding get() = views

    /**
     * Shows the bound feature's transition (in no file: written from the widget view that launches
     * it on each bind).
     */
    suspend fun startLoadingImages(binding: BeforeAfterCardBinding) {
        // Runs in the caller's coroutine rather than in loadingJob, so onDetachedFromWindow does
        // not cancel it; it does nothing when state is null.
        state?.let { binding.beforeAfterImage.setViewState(createViewState(it)) }
    }

    fun setItemClickListener(itemClickListener: (FeatureState) -> Unit) {
        // Replaces any earlier click listener on the card.
        views.card.setOnClickListener(FeatureBeforeAfterClickListener(this, itemClickListener))
    }
}
