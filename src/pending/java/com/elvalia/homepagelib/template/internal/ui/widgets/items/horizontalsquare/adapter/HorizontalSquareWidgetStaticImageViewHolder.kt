/*
 * Holds one HorizontalSquareWidgetStaticImageView in a RecyclerView row. create builds it, init
 * forwards its item clicks to an optional callback, and bind hands a StaticImageState to it.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareItems

class HorizontalSquareWidgetStaticImageViewHolder(
    val view: HorizontalSquareWidgetStaticImageView,
    private var itemClickListener: ((HorizontalSquareItems.Item) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    fun bind(state: HorizontalSquareItems.Item.StaticImageState) {
        view.bind(state)
    }

    init {
        view.setItemClickListener {
            itemClickListener?.invoke(it)
        }
    }

    companion object {
        /**
         * This only constructs the view from the container's context and does not add it to
         * container. RecyclerView attaches the holder's view itself.
         */
        fun create(
            container: ViewGroup,
            itemClickListener: ((HorizontalSquareItems.Item) -> Unit)?
        ): HorizontalSquareWidgetStaticImageViewHolder {
            return HorizontalSquareWidgetStaticImageViewHolder(
                view = HorizontalSquareWidgetStaticImageView(container.context),
                itemClickListener = itemClickListener
            )
        }
    }
}
