/*
 * Builds a horizontally paging carousel inside a FrameLayout. Init inflates the layout, checks
 * that the indicator and list exist, and wires a layout manager, adapter, snap helper and
 * indicator to the RecyclerView. Clicks go from the adapter through a lambda set in init to
 * whatever listener setItemClickListener last stored. setState then resizes the list and pushes
 * new items into the adapter through a DiffUtil result.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.q0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import binding.CarouselBinding
import com.elvalia.homepagelib.IdResources
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter.CarouselAdapter
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter.CarouselDiffCallback
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import androidx.recyclerview.widget.DiffUtil
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

@SuppressLint("ClickableViewAccessibility")
internal class CarouselWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Null until setItemClickListener is called, so clicks before then are dropped by the safe
     * call in the forwarding lambda.
     */
    private var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    private val binding: CarouselBinding
    private val carouselAdapter: CarouselAdapter
    /**
     * This is the list's height from the inflated layout, read before any state changes it, so
     * setState can fall back to it.
     */
    private val defaultHeight: Int

    init {
        val view =
            LayoutInflater.from(context).inflate(LayoutResources.widget_home_page_template_carousel, this, false)
        addView(view)
        // A missing indicator or list fails construction at once with a NullPointerException
        // naming the resource.
        val indicatorView = q0_2.i(IdResources.indicator, view) as ScrollingPagerIndicator?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(IdResources.indicator)))
        val recyclerView = q0_2.i(IdResources.recyclerViewCarousel, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(IdResources.recyclerViewCarousel)))
        val constraintLayout = view as ConstraintLayout
        binding = CarouselBinding(indicatorView, recyclerView)
        defaultHeight = recyclerView.layoutParams.height
        carouselAdapter = CarouselAdapter()

        val linearLayoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
                // Fixed scroll duration regardless of distance
                val smoothScroller = object : LinearSmoothScroller(context) {
                    override fun calculateTimeForScrolling(dx: Int): Int {
                        return 250
                    }
                }
                // The target must be set before startSmoothScroll, since it is the position the
                // scroller searches for and stops at.
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = carouselAdapter
        // With no item animator, dispatched diff updates apply without change animations.
        recyclerView.itemAnimator = null

        // This lambda is set once and reads itemClickListener on each click, so a listener set
        // later takes effect without rebinding.
        carouselAdapter.clickListener = { template, componentInstanceId ->
            itemClickListener?.invoke(template, componentInstanceId)
        }

        // PagerSnapHelper settles each fling on a single item, which the indicator attached next
        // tracks as pages.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(recyclerView)
        indicatorView.attachToRecyclerView(recyclerView)
    }

    fun setItemClickListener(itemClickListener: (CarouselState.CarouselItem, String) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Shows the widget's items (in no file: written from the holder that binds it): the list takes
     * the style's height when the widget has one, and only the changed items are redrawn.
     */
    fun setState(widget: WidgetState.CarouselWidget) {
        // Assigning layoutParams back, not just changing them in place, requests a new layout so
        // the height change shows.
        binding.recyclerView.layoutParams = binding.recyclerView.layoutParams.apply {
            // For example, a style with heightInPixel 300 gives 300, while a null style or height
            // restores defaultHeight.
            height = widget.state.style?.heightInPixel ?: defaultHeight
        }
        // calculateDiff runs now against the adapter's current items, so it must come before the
        // clear and addAll that replace them.
        val diff = DiffUtil.calculateDiff(CarouselDiffCallback(carouselAdapter.items, widget.state.items))
        carouselAdapter.items.clear()
        carouselAdapter.items.addAll(widget.state.items)
        // Dispatching last means the adapter's notifications describe a list that already holds
        // the new items.
        diff.dispatchUpdatesTo(carouselAdapter)
    }

    companion object {
        const val defaultIndex = 0
    }
}
