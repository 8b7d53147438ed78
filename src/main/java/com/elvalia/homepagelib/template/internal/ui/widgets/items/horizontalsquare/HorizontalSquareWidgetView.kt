package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.databinding.WidgetHomePageTemplateHorizontalSquareBinding
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareAdapter
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareDiffCallback
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import androidx.recyclerview.widget.DiffUtil

/**
 * Horizontal square widget view.
 */
@SuppressLint("ClickableViewAccessibility")
class HorizontalSquareWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyle
) {

    /**
     * Horizontal square widget adapter.
     */
    private val adapter: HorizontalSquareAdapter

    /**
     * Item click listener.
     */
    var itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null
        private set

    /**
     * View initialization block.
     */
    init {

        /**
         * Inflate widget layout.
         */
        val inflatedView = LayoutInflater.from(context).inflate(
            R.layout.widget_home_page_template_horizontal_square,
            this,
            false
        )

        /**
         * Add root view to current component.
         */
        addView(inflatedView)

        /**
         * Bind inflated layout.
         */
        val view = WidgetHomePageTemplateHorizontalSquareBinding.bind(inflatedView)

        /**
         * Initialize horizontal square adapter.
         */
        adapter = HorizontalSquareAdapter().apply {
            // apply returns the adapter, so the instance attached to the recycler view is the same
            // one stored in the adapter property.
            view.recyclerViewHorizontalSquare.adapter = this
        }
        /**
         * Remove default recycler view item animator.
         */
        view.recyclerViewHorizontalSquare.itemAnimator = null

        /**
         * Forward adapter items to the item click listener.
         */
        adapter.imageLoader = { item ->
            itemClickListener?.invoke(item)
        }
    }

    /**
     * Only one listener is held, and a new call replaces the previous one. The adapter callback
     * reads this field each time it fires, so a listener set after construction still receives
     * items. Until one is set, items forwarded by the adapter are dropped.
     */
    fun setItemClickListener(itemClickListener: (HorizontalSquareState.HorizontalSquareItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Shows the widget's items (in no file: written from the holder that binds it); only the
     * changed items are redrawn.
     */
    fun setState(widget: WidgetState.HorizontalSquareWidget) {
        val diff = DiffUtil.calculateDiff(HorizontalSquareDiffCallback(adapter.items, widget.state.items))
        adapter.items.clear()
        adapter.items.addAll(widget.state.items)
        diff.dispatchUpdatesTo(adapter)
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
