package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.databinding.WidgetHomePageTemplateHorizontalsBinding
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter.HorizontalItemAdapter
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter.HorizontalItemDiffCallback
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import androidx.recyclerview.widget.DiffUtil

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
    private val adapter = HorizontalItemAdapter()
    private var itemClickListener: ((HorizontalState.Item) -> Unit)? = null
    private val defaultHeight: Int

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root is
        // returned and can be bound.
        val view = LayoutInflater.from(context)
            .inflate(LayoutResources.widget_home_page_template_horizontals, this, false)
        addView(view)
        defaultHeight = view.layoutParams.height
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
        adapter.listener = { item ->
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

    /**
     * Shows the widget's items (in no file: written from the holder that binds it); the list takes
     * the style's height when the widget has one, and only the changed items are redrawn.
     */
    fun setState(widget: WidgetState.HorizontalWidget) {
        getChildAt(0).layoutParams = getChildAt(0).layoutParams.apply {
            height = widget.state.style?.heightInPixel ?: defaultHeight
        }
        val diff = DiffUtil.calculateDiff(HorizontalItemDiffCallback(adapter.items, widget.state.items))
        adapter.items.clear()
        adapter.items.addAll(widget.state.items)
        diff.dispatchUpdatesTo(adapter)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
