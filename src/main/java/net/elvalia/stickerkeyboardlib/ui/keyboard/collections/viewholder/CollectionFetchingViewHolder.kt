/*
 * create inflates the fetching row through inflateBinding with its parent. bind runs the row's
 * pending bindings at once, so a recycled row is up to date when drawn.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import keyboardbinding.ItemCollectionFetchingBinding
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem

/**
 * The progress row of a collection still being fetched.
 */
class CollectionFetchingViewHolder(private val binding: ItemCollectionFetchingBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): CollectionFetchingViewHolder {
            return CollectionFetchingViewHolder(parent.inflateBinding(R.layout.item_collection_fetching))
        }
    }

    fun bind(item: CollectionFetchingItem) {
        binding.executePendingBindings()
    }
}
