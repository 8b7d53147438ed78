/*
 * create inflates the header row through inflateBinding. bind sets the header on the row's binding
 * and runs it at once, so a recycled row never shows the previous collection's title.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import keyboardbinding.ItemCollectionHeaderBinding
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader

/**
 * A collection's header row.
 */
class CollectionHeaderViewHolder(private val binding: ItemCollectionHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): CollectionHeaderViewHolder {
            return CollectionHeaderViewHolder(parent.inflateBinding(R.layout.item_collection_header))
        }
    }

    fun bind(header: CollectionHeader) {
        binding.setItem(header)
        binding.executePendingBindings()
    }
}
