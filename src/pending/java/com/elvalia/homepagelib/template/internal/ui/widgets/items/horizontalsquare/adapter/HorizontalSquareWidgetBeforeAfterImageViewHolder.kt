/*
 * Holds one HorizontalSquareWidgetBeforeAfterImageView in a RecyclerView row. create builds it
 * from the container's context, init routes its item clicks to an optional callback, and bind
 * passes a BeforeAfterImageState to it.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareItems

class HorizontalSquareWidgetBeforeAfterImageViewHolder(
    val view: HorizontalSquareWidgetBeforeAfterImageView,
    private var itemClickListener: ((HorizontalSquareItems.Item) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    fun bind(state: HorizontalSquareItems.Item.BeforeAfterImageState) {
        view.bind(state)
    }

    init {
        // The listener is registered once when the holder is built, before any bind, so a recycled
        // holder keeps exactly one listener. Clicks are dropped when the callback is null.
        view.setItemClickListener {
            itemClickListener?.invoke(it)
        }
    }

    companion object {
        fun create(
            container: ViewGroup,
            itemClickListener: ((HorizontalSquareItems.Item) -> Unit)?
        ): HorizontalSquareWidgetBeforeAfterImageViewHolder {
            return HorizontalSquareWidgetBeforeAfterImageViewHolder(
                view = HorizontalSquareWidgetBeforeAfterImageView(container.context),
                itemClickListener = itemClickListener
            )
        }
    }
}
