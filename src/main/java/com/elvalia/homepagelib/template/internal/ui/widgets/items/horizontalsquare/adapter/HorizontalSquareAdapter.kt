/*
 * Adapts a list of square items to three kinds of item views, choosing the kind from each item's
 * runtime subtype. getItemViewType turns the subtype into a code from 1 to 3. onCreateViewHolder
 * builds the matching view and holder for that code, and onBindViewHolder casts the item back to
 * that subtype. The three methods must keep the same mapping, or the casts fail.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState

internal class HorizontalSquareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The backing list is edited directly by callers. Updates shown must also be reported to
     * RecyclerView, for example through HorizontalSquareDiffCallback, or the positions get out of
     * step.
     */
    internal val items: ArrayList<HorizontalSquareState.HorizontalSquareItem> = arrayListOf()
    /**
     * This is read only when a holder is created, so holders built before it is set keep the old
     * value, which may be null.
     */
    internal var imageLoader: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null

    // View types: 1 static image, 2 animated image, 3 before/after image.
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so a new item subtype will not compile here until it is
        // given a view type.
        return when (items[position]) {
            is HorizontalSquareState.HorizontalSquareItem.StaticImage -> 1
            is HorizontalSquareState.HorizontalSquareItem.AnimatedImage -> 2
            is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImage -> 3
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder whose class matches no branch is left unbound. A mismatched code would throw
        // ClassCastException at the casts below.
        when (holder) {
            is HorizontalSquareStaticViewHolder -> {
                holder.bindItem(items[position] as HorizontalSquareState.HorizontalSquareItem.StaticImage)
            }

            is HorizontalSquareAnimatedImageViewHolder -> {
                holder.bindItem(items[position] as HorizontalSquareState.HorizontalSquareItem.AnimatedImage)
            }

            is HorizontalSquareBeforeAfterViewHolder -> {
                holder.bindItem(items[position] as HorizontalSquareState.HorizontalSquareItem.BeforeAfterImage)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The codes must match getItemViewType: for example an AnimatedImage gives 2, which builds
        // the animated view and holder. Any other code throws.
        return when (viewType) {
            1 -> {
                HorizontalSquareStaticViewHolder(
                    HorizontalSquareWidgetStaticImageView(parent.context),
                    imageLoader
                )
            }

            2 -> {
                HorizontalSquareAnimatedImageViewHolder(
                    HorizontalSquareWidgetAnimatedImageView(parent.context),
                    imageLoader
                )
            }

            3 -> {
                HorizontalSquareBeforeAfterViewHolder(
                    HorizontalSquareWidgetBeforeAfterImageView(parent.context),
                    imageLoader
                )
            }

            else -> throw IllegalStateException("Can not handle this view type $viewType")
        }
    }
}
