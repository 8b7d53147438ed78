package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import keyboardbinding.ItemCollectionFetchingBinding
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem

/**
 * The progress row of a collection still being fetched.
 */
class CollectionFetchingViewHolder(private val binding: ItemCollectionFetchingBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): CollectionFetchingViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_collection_fetching, parent, false)
            return CollectionFetchingViewHolder(ItemCollectionFetchingBinding(null, root))
        }
    }

    fun bind(item: CollectionFetchingItem) {
        binding.executePendingBindings()
    }
}
