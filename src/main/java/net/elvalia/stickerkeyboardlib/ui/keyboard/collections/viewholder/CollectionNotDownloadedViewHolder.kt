/*
 * create inflates the not-downloaded row and gives it the adapter's listener. bind sets the item
 * on the row's binding and points the download button at that item.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.sticker3.CollectionNotDownloadedItem
import keyboardbinding.ItemCollectionNotDownloadedBinding
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionAdapter

/**
 * The row of a collection not downloaded yet; its download button hands it to the listener.
 */
class CollectionNotDownloadedViewHolder(
    private val binding: ItemCollectionNotDownloadedBinding,
    private val listener: StickerCollectionAdapter.Listener?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, listener: StickerCollectionAdapter.Listener?): CollectionNotDownloadedViewHolder {
            return CollectionNotDownloadedViewHolder(parent.inflateBinding(R.layout.item_collection_not_downloaded), listener)
        }
    }

    fun bind(item: CollectionNotDownloadedItem) {
        binding.setItem(item)
        binding.executePendingBindings()
        // The click listener is replaced on every bind, so a recycled row reports the item bound
        // now, not an earlier one; with a null listener the tap does nothing.
        binding.layoutDownload.setOnClickListener { listener?.onNotDownloadedClick(item) }
    }
}
