/*
 * Shows one animated-image item of a horizontal list as a card, built from an inflated layout
 * whose child views are looked up into a binding at construction. Clicks on the card pass the
 * current item to the one registered listener; with no item or no listener, a click does nothing.
 * Image loading runs on a main-thread coroutine scope. Attaching to a window or calling
 * startLoadingImages starts a load, and each start first cancels the previous job. Detaching
 * cancels it.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.homepage.HorizontalAnimatedItemBinding
import com.elvalia.homepagelib.AnimatorResources
import com.elvalia.homepagelib.IdResources
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.views.HeightBasedSquareLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class HorizontalWidgetAnimatedImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Inflated without attaching and then added through addView, so the layout's root becomes a
   * child of this view. bindViews then runs on that root.
   */
  val binding: HorizontalAnimatedItemBinding =
    LayoutInflater.from(context)
      .inflate(LayoutResources.widget_home_page_template_horizontals_item_animated, this, false)
      .also(::addView)
      .bindViews()

  /**
   * A plain property, so setting it does not reload images. A caller changing it on an attached
   * view must call startLoadingImages.
   */
  var item: HorizontalState.Item.AnimatedImage? = null
  private var itemClickListener: ((HorizontalState.Item) -> Unit)? = null

  /**
   * SupervisorJob keeps one failed load from cancelling the scope, so later launches still run.
   * Main.immediate sets the image views on the main thread.
   */
  private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  private var loadingJob: Job? = null

  init {
    val cardView = binding.root

    cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
      context,
      AnimatorResources.hpt_item_state_list_animator
    )

    // Reads item at click time, so a rebound view sends clicks for its new item without a new
    // listener.
    cardView.setOnClickListener {
      item?.let { itemClickListener?.invoke(it) }
    }
  }

  /**
   * Every lookup throws NullPointerException with the missing ID's resource name, so a layout
   * lacking a view fails at construction.
   */
  private fun View.bindViews(): HorizontalAnimatedItemBinding {
    val imageViewAnimatedItem =
      findViewById<AppCompatImageView>(IdResources.imageViewAnimatedItem)
        ?: throw NullPointerException(
          "Missing required view with ID: " + resources.getResourceName(
            IdResources.imageViewAnimatedItem
          )
        )

    // Only checked for presence; the binding does not keep it
    findViewById<HeightBasedSquareLayout>(IdResources.layoutAnimatedItem)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(
          IdResources.layoutAnimatedItem
        )
      )

    val layoutContent =
      findViewById<ConstraintLayout>(IdResources.layoutContent)
        ?: throw NullPointerException(
          "Missing required view with ID: " + resources.getResourceName(
            IdResources.layoutContent
          )
        )

    val textViewBadge =
      findViewById<AppCompatTextView>(IdResources.textViewBadge)
        ?: throw NullPointerException(
          "Missing required view with ID: " + resources.getResourceName(
            IdResources.textViewBadge
          )
        )

    val textViewItemName =
      findViewById<AppCompatTextView>(IdResources.textViewItemName)
        ?: throw NullPointerException(
          "Missing required view with ID: " + resources.getResourceName(
            IdResources.textViewItemName
          )
        )

    val viewBottomLabel =
      findViewById<View>(IdResources.viewBottomLabel)
        ?: throw NullPointerException(
          "Missing required view with ID: " + resources.getResourceName(
            IdResources.viewBottomLabel
          )
        )

    // The root is passed twice to the binding, and a layout whose root is not a CardView throws
    // ClassCastException here.
    val cardView = this as CardView
    return HorizontalAnimatedItemBinding(
      cardView,
      cardView,
      imageViewAnimatedItem,
      layoutContent,
      textViewBadge,
      textViewItemName,
      viewBottomLabel
    )
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Restarts loading on reattach, since detaching cancels any load still running.
    startLoadingImages()
  }

  /**
   * Loads the bound item's images (in no file under this name: written from the adapter, which
   * calls it on each bind of an attached view, as attaching does).
   */
  fun startLoadingImages() {
    // Cancelling before launching keeps one job per view. For example, bind item A, then item B:
    // A's job is cancelled before B's starts.
    loadingJob?.cancel()
    loadingJob = scope.launch {
      // Show the placeholder first, then replace it with the full image
      item?.placeholderMediaState?.loadImage(context)?.drawable?.let(binding.imageViewAnimatedItem::setImageDrawable)
      // Runs after the placeholder step. If this yields no drawable, the placeholder stays. A null
      // item leaves the previous image in place.
      item?.mediaState?.loadImage(context)?.drawable?.let(binding.imageViewAnimatedItem::setImageDrawable)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    // Stops a pending load from updating a view that is no longer on screen.
    loadingJob?.cancel()
    loadingJob = null
  }

  /**
   * Replaces any earlier listener.
   */
  fun setItemClickListener(itemClickListener: (HorizontalState.Item) -> Unit) {
    this.itemClickListener = itemClickListener
  }
}
