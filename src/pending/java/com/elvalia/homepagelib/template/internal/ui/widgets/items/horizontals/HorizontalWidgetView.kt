package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.databinding.WidgetHomePageTemplateHorizontalsBinding
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter.HorizontalAdapter

/**
 * A [FrameLayout] that shows the horizontal home page items in a horizontal list.
 */
@SuppressLint("ClickableViewAccessibility")
internal class HorizontalWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * One adapter lives as long as the view and is attached to the list in bind.
     */
    private val adapter = HorizontalAdapter()
    private var itemClickListener: ((HorizontalState.Item) -> Unit)? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root is
        // returned and can be bound.
        val view = LayoutInflater.from(context)
            .inflate(LayoutResources.widget_home_page_template_horizontals, this, false)
        addView(view)
        bind(view)
    }

    private fun bind(itemView: View) {
        val binding = WidgetHomePageTemplateHorizontalsBinding.bind(itemView)
        with(binding.recyclerViewHorizontals) {
            adapter = this@HorizontalWidgetView.adapter
            // Animations are off, so item updates redraw in place without change animations.
            itemAnimator = null
        }
        // The adapter calls through to the field on each click, so a listener set later still
        // takes effect; before any is set, clicks are dropped.
        adapter.itemClickListener = { item ->
            itemClickListener?.invoke(item)
        }
    }

    /**
     * Sets item click listener,
     * when callback called, this will notify with item data
     *
     * @param itemClickListener callback for notification on item click
     */
    fun setItemClickListener(itemClickListener: (HorizontalState.Item) -> Unit) {
        // Replaces any earlier listener; only one is kept.
        this.itemClickListener = itemClickListener
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
