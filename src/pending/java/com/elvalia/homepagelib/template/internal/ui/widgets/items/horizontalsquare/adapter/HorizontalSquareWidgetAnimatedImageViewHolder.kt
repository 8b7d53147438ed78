/*
 * Holds one animated-image tile in a RecyclerView row. create builds the view, init forwards its
 * item clicks to an optional callback, and bind hands an AnimatedImageState to the view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareItems

class HorizontalSquareWidgetAnimatedImageViewHolder(
    val view: HorizontalSquareWidgetAnimatedImageView,
    private var itemClickListener: ((HorizontalSquareItems.Item) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    fun bind(state: HorizontalSquareItems.Item.AnimatedImageState) {
        view.bind(state)
    }

    init {
        // This runs during construction even though it is written after bind, so the click hook is
        // in place before the first bind. A null callback turns clicks into no-ops.
        view.setItemClickListener {
            itemClickListener?.invoke(it)
        }
    }

    companion object {
        fun create(
            container: ViewGroup,
            itemClickListener: ((HorizontalSquareItems.Item) -> Unit)?
        ): HorizontalSquareWidgetAnimatedImageViewHolder {
            return HorizontalSquareWidgetAnimatedImageViewHolder(
                view = HorizontalSquareWidgetAnimatedImageView(container.context),
                itemClickListener = itemClickListener
            )
        }
    }
}
