package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.homepage.PortraitLayoutIds
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.AnimatorResources
import com.elvalia.homepagelib.IdResources
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class CarouselWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = defaultValue
) : FrameLayout(context, attrs, defStyle) {

    var loadingJob: Job? = null
    val binding: PortraitLayoutIds

    /**
     * Clicking on the carousel widget item is delegated to the external click listener.
     * */
    var itemClickListener: ((CarouselItem, String?) -> Unit)? = null

    init {

        // Inflated with attachToRoot false and added by hand, so the root is this layout's only
        // child and can be cast to CardView.
        val rootView = LayoutInflater.from(context).inflate(
            LayoutResources.widget_home_page_template_carousel_item_animated, this, false
        )

        addView(rootView)

        // View binding of the xml resource.
        val cardView = rootView as CardView

        // A required child view is absent from the inflated layout.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        // Each lookup fails fast with the resource name rather than leaving a null view for later
        // use.
        val imageView = cardView.findViewById<AppCompatImageView>(IdResources.imageView)
            ?: throw missingView(IdResources.imageView)

        val textViewCta = cardView.findViewById<AppCompatTextView>(IdResources.textViewCta)
            ?: throw missingView(IdResources.textViewCta)
        val textViewSubtitle = cardView.findViewById<AppCompatTextView>(IdResources.textViewSubtitle)
            ?: throw missingView(IdResources.textViewSubtitle)
        val textViewTitle = cardView.findViewById<AppCompatTextView>(IdResources.textViewTitle)
            ?: throw missingView(IdResources.textViewTitle)

        // The card is passed twice, serving as both the root and the card entry of the binding.
        binding = PortraitLayoutIds(
            cardView,
            cardView,
            imageView,
            textViewCta,
            textViewSubtitle,
            textViewTitle
        )

        cardView.apply {
            // Gives the card its pressed/state animation from the animator resource.
            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                cardView.context, AnimatorResources.hpt_item_state_list_animator
            )
            setOnClickListener {

                // Card and CTA clicks hand the bound item on with their key (they built an empty
                // item from a constructor CarouselState has no form of).
                item?.let { itemClickListener?.invoke(it, ProjectConstants.ClickTargets.CLICK) }
            }

            textViewCta.setOnClickListener {
                item?.let { itemClickListener?.invoke(it, ProjectConstants.ClickTargets.CTA_BUTTON) }
            }
        }
    }

    /**
     * Runs on the main dispatcher so image results can be set on views directly; SupervisorJob
     * keeps one failed child from cancelling the scope, so later attach cycles can still launch.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any load left from an earlier attach so two jobs never write to the same image
        // view.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            startAnimatedImageLoadingBy()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops a load from setting a drawable on a view no longer in the
        // window; clearing the field lets the next attach start fresh.
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * The bound item (in no file: written from the adapter that sets it and the clicks that hand
     * it on).
     */
    var item: CarouselItem.AnimatedMedia? = null

    /**
     * Shows the item's placeholder, then its media; a load that gives no drawable leaves the
     * image as it is (in no file: written from the adapter that launches it on each bind, and on
     * each attach).
     */
    suspend fun startAnimatedImageLoadingBy() {
        item?.placeholderMediaState?.loadImage(context)?.drawable?.let { binding.imageView.setImageDrawable(it) }
        item?.mediaState?.loadImage(context)?.drawable?.let { binding.imageView.setImageDrawable(it) }
    }

    companion object {
        private const val defaultValue = 0
    }
}
