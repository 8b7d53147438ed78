/*
 * A clickable square view for one static image item. bindItem stores the item, sets its background
 * colour, and starts a coroutine that shows the placeholder media and then the main media.
 * Detaching from the window cancels that coroutine and reattaching starts it again. A click passes
 * the current item to the listener, if one was set.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.extensions.loadWithCoil

import databinding.WidgetHomePageTemplateHorizontalSquareItemStaticBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalSquareWidgetStaticImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding =
        WidgetHomePageTemplateHorizontalSquareItemStaticBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Loads run as child jobs on the main thread. SupervisorJob keeps one failed load from
     * cancelling the scope, so later loads can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null

    /**
     * This stays null until the first bindItem, so clicks and loads before then do nothing.
     */
    var item: HorizontalSquareState.HorizontalSquareItem.StaticImage? = null

    var loadingJob: Job? = null

    init {
        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, R.animator.hpt_item_state_list_animator)
        binding.root.setOnClickListener {
            item?.let {
                itemClickListener?.invoke(it)
            }
        }
    }

    fun bindItem(item: HorizontalSquareState.HorizontalSquareItem.StaticImage) {
        // The item is set before loading starts because the coroutine reads this field.
        this.item = item
        binding.layoutContent.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, item.itemBackgroundColor)
        )
        startLoadingImages()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This restarts the load that onDetachedFromWindow cancelled.
        startLoadingImages()
    }

    // Shows the placeholder media first, then replaces it with the main media when there is one.
    private fun startLoadingImages() {
        // Cancelling here stops an older load for a reused view from overwriting the new item's
        // image. If both bind and attach run, the second call starts over from the placeholder.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            // The placeholder is awaited first so that the main media, loaded second, ends up on
            // screen. If the main load gives no drawable, the placeholder stays.
            item?.let { item ->
                loadWithCoil(item.placeholderMediaState, context)?.drawable?.let { drawable ->
                    binding.imageViewStaticItem.setImageDrawable(drawable)
                }
            }

            item?.let { item ->
                item.mediaState?.let { state ->
                    loadWithCoil(state, context)?.drawable?.let { drawable ->
                        binding.imageViewStaticItem.setImageDrawable(drawable)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(itemClickListener: (HorizontalSquareState.HorizontalSquareItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
