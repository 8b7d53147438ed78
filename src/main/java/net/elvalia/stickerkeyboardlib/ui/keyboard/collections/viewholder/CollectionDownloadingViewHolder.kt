/*
 * create inflates the downloading row through the shared inflateBinding helper, and bind hands the
 * item to the row's binding.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import keyboardbinding.ItemCollectionDownloadingBinding
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem

/**
 * The progress row of a collection being downloaded.
 */
class CollectionDownloadingViewHolder(private val binding: ItemCollectionDownloadingBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): CollectionDownloadingViewHolder {
            return CollectionDownloadingViewHolder(parent.inflateBinding(R.layout.item_collection_downloading))
        }
    }

    fun bind(item: CollectionDownloadingItem) {
        binding.setItem(item)
        // Binding at once keeps a recycled row from showing the previous collection's progress for
        // a frame.
        binding.executePendingBindings()
    }
}
