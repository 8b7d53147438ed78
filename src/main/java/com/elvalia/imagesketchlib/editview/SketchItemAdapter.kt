/*
 * Feeds a RecyclerView with a mixed list of selectable sketch items and picks one of two row
 * layouts from each item's runtime type. updateSketchItems replaces the whole list and then
 * redraws only the previously and newly selected rows. The shared callback is handed to each view
 * holder when it is created. Binding casts each item to the type its holder expects, so the
 * item-to-view-type mapping in getItemViewType and the holder checks in onBindViewHolder must stay
 * in step.
 */
package com.elvalia.imagesketchlib.editview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.color.ui.ColorViewHolder
import app.ext.inflateBinding
import app.sketch.SelectableItemBase
import app.sketch.SketchBackgroundItemViewState
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.squareup.picasso.Picasso

class SketchItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list, read by position in every adapter callback; its subtype decides the row
     * layout.
     */
    val items = ArrayList<SelectableItemBase>()

    /**
     * Passed to holders only in onCreateViewHolder, so holders created before it is set keep the
     * old value.
     */
    var callback: ((Any?) -> Any?)? = null

    fun updateSketchItems(
        previousSelectedIndex: Int,
        selectedIndex: Int,
        sketchItemViewStateList: List<SelectableItemBase>
    ) {
        items.clear()
        items.addAll(sketchItemViewStateList)
        // Only these two positions are redrawn (-1 means none); other rows keep their last
        // binding, which suits a list whose other entries are unchanged.
        if (previousSelectedIndex != -1) {
            notifyItemChanged(previousSelectedIndex)
        }
        if (selectedIndex != -1) {
            notifyItemChanged(selectedIndex)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Color items map to view type 0 and background items to 1; any other subtype throws.
        return when (val sketchItemViewState = items[position]) {
            is SketchColorItemViewState -> 0
            is SketchBackgroundItemViewState -> 1
            else -> throw IllegalStateException("Item type not found $sketchItemViewState")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            // color item
            0 -> {
                // Color rows use the EditViewHolder type, which onBindViewHolder relies on to pick
                // the color branch.
                EditViewHolder(
                    parent.inflateBinding(R.layout.item_sketch_color),
                    callback
                )
            }

            // background item
            1 -> {
                ColorViewHolder(
                    parent.inflateBinding(R.layout.item_sketch_background),
                    callback
                )
            }

            else -> throw IllegalStateException("View type not found $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EditViewHolder) {
            // The cast holds because only view type 0 (color items) creates an EditViewHolder.
            holder.binding.bindColorItemState(items[position] as SketchColorItemViewState)
            // Applies the binding now rather than on the next frame, so a recycled row never shows
            // the previous item's values.
            holder.binding.executePendingBindings()
        } else if (holder is ColorViewHolder) {
            val item = items[position] as SketchBackgroundItemViewState

            holder.item.bindAdjustState(item)
            // Picasso loads the icon asynchronously into the end icon view of this row.
            Picasso.get().load(item.iconUrl).into(holder.item.iconEnd)

            holder.item.executePendingBindings()

        } else {
            throw IllegalStateException("View holder type not found $holder")
        }

    }
}
