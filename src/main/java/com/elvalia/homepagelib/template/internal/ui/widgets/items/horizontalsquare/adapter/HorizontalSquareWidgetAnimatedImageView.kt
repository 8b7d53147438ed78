/*
 * Inflates a card layout that holds one image and shows an animated-image item in it: first the
 * item's placeholder, then its media. Setting the item while attached, or attaching the view, both
 * call loadItem. loadItem cancels any earlier load and launches a new one on a main-thread scope.
 * Detaching cancels the running load. A click on the card passes the current item to
 * itemClickListener, which is lateinit and so must be assigned before a card holding an item is
 * clicked.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.homepage.ViewHolderViews

import com.elvalia.homepagelib.AnimatorResources
import com.elvalia.homepagelib.IdResources
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.views.HeightBasedSquareLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HorizontalSquareWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var itemClickListener: (HorizontalSquareState.HorizontalSquareItem) -> Unit
    var item: HorizontalSquareState.HorizontalSquareItem.AnimatedImage? = null
        set(value) {
            field = value
            // While detached, the new item is only stored; onAttachedToWindow loads it later.
            if (isAttachedToWindow) loadItem()
        }

    private val views: ViewHolderViews

    /**
     * Only loadingJob is ever cancelled, never this scope's Job, so the scope can still launch
     * after a detach and reattach. Main.immediate runs the launch at once when the call is already
     * on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    private var loadingJob: Job? = null

    init {
        // Passing this as root with attachToRoot false gives the inflated card layout params from
        // this FrameLayout, while addView below attaches it.
        val view = LayoutInflater.from(context).inflate(
            LayoutResources.widget_home_page_template_horizontal_square_item_animated,
            this,
            false
        )
        this.addView(view)

        // The layout's root must be a CardView, or this cast throws ClassCastException.
        val cardView = view as CardView
        val imageView = view.findViewById<AppCompatImageView>(IdResources.imageViewAnimatedItem)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(IdResources.imageViewAnimatedItem)
            )
        view.findViewById<HeightBasedSquareLayout>(IdResources.layoutAnimatedItem)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(IdResources.layoutAnimatedItem)
            )
        val layoutContent = view.findViewById<ConstraintLayout>(IdResources.layoutContent)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(IdResources.layoutContent)
            )

        val binding = ViewHolderViews()
        binding.rootView = cardView
        binding.imageView = imageView
        binding.layoutContent = layoutContent
        views = binding

        cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            AnimatorResources.hpt_item_state_list_animator
        )

        cardView.setOnClickListener {
            // A click while item is null does nothing.
            item?.let(itemClickListener::invoke)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadItem()
    }

    private fun loadItem() {
        // Cancelling first keeps a slower load for an earlier item from overwriting the image of
        // the newer one.
        loadingJob?.cancel()
        // Shows the placeholder first, then replaces it with the item's media when there is one.
        loadingJob = scope.launch {
            // item is read when the coroutine runs; setting it while attached starts a new load.
            item?.let {
                it.placeholderMediaState.loadImage(context)?.drawable?.also { drawable ->
                    (views.imageView as AppCompatImageView).setImageDrawable(
                        drawable
                    )
                }
            }

            item?.let {
                // When mediaState is null, the placeholder stays on screen.
                it.mediaState?.let {
                    it.loadImage(context)?.drawable?.also { drawable ->
                        (views.imageView as AppCompatImageView).setImageDrawable(
                            drawable
                        )
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops pending loads from setting drawables on a view that has left the window; the next
        // attach starts a fresh load.
        loadingJob?.cancel()
        loadingJob = null
    }
}
