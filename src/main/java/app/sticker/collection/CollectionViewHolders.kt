/*
 * Holds the row views of CollectionAdapter, one holder per row kind. Click listeners are set once
 * in init and read binding.item when the click happens, so a reused holder reports its current
 * item. A null item or listener ignores the click.
 */
package app.sticker.collection

import androidx.recyclerview.widget.RecyclerView
import keyboardbinding.ItemCollectionDownloadingBinding
import keyboardbinding.ItemCollectionFetchingBinding
import keyboardbinding.ItemCollectionHeaderBinding
import keyboardbinding.ItemCollectionNotDownloadedBinding
import keyboardbinding.ItemStickerCollectionBinding

/** A sticker cell of CollectionAdapter; a click hands its sticker and preview size to the listener. */
class StickerItemViewHolder(
    val binding: ItemStickerCollectionBinding,
    clickListener: CollectionFragment.ItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            // The holder itself goes as the third argument, beside the sticker and its preview
            // size.
            binding.item?.let { clickListener?.onStickerPackClicked(it.sticker, it.imagePreviewSize, this) }
        }
    }
}

class CollectionHeaderViewHolder(val binding: ItemCollectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)

class CollectionFetchingViewHolder(val binding: ItemCollectionFetchingBinding) : RecyclerView.ViewHolder(binding.root)

/** A collection not downloaded yet; its download button hands the row to the listener. */
class CollectionNotDownloadedViewHolder(
    val binding: ItemCollectionNotDownloadedBinding,
    clickListener: CollectionFragment.ItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Only layoutDownload reacts; a tap elsewhere on the row does nothing, and the bound item,
        // not the holder, is passed.
        binding.layoutDownload.setOnClickListener {
            binding.item?.let { clickListener?.onDownloadingClicked(it) }
        }
    }
}

class CollectionDownloadingViewHolder(val binding: ItemCollectionDownloadingBinding) : RecyclerView.ViewHolder(binding.root)
