/*
 * A RecyclerView adapter for one mixed list of collection headers, status rows for fetching,
 * downloading and not-downloaded collections, and single stickers. getItemViewType maps each
 * element's runtime class to one of five view-type constants. onCreateViewHolder inflates the
 * data-binding layout and holder that match that constant. onBindViewHolder casts the element back
 * and hands it to the holder's binding. Callers fill items and notify the adapter. clickListener
 * is read when holders are created, and imagePreviewSize when stickers are bound.
 */
package app.sticker.collection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.sticker3.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.Sticker
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionItemViewState
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize

class CollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Handed only to sticker and not-downloaded holders, at creation time; reassigning it later
     * leaves existing holders with the value they were constructed with.
     */
    var clickListener: CollectionFragment.ItemClickListener? = null
    /**
     * Read on every sticker bind, so a change applies to rows bound afterwards.
     */
    var imagePreviewSize: ImagePreviewSize = ImagePreviewSize.ORIGINAL
    /**
     * Callers mutate this list directly and must call a notify method themselves. An element of
     * any class other than the five handled ones makes getItemViewType throw.
     */
    val items = java.util.ArrayList<Any>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The returned ints must match the cases in onCreateViewHolder. For example, a Sticker yields
     * 2, which the fragment's span lookup also reads to give it a single column.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is CollectionHeader -> COLLECTION_HEADER_ITEM
            item is CollectionFetchingItem -> COLLECTION_FETCHING_ITEM
            item is CollectionNotDownloadedItem -> COLLECTION_NOT_DOWNLOADED_ITEM
            item is CollectionDownloadingItem -> COLLECTION_DOWNLOADING_ITEM
            item is Sticker -> COLLECTION_STICKER_ITEM
            else -> throw IllegalStateException("No type found collection list adapter")
        }
    }

    /**
     * The casts assume the element at this position still has the class this holder was created
     * for. That holds as long as every change to items is followed by a notify call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is StickerItemViewHolder -> {
                val item = items[position]
                // Wraps the sticker with the current preview size so the layout receives both
                // through one binding variable.
                val data = StickerCollectionItemViewState(
                    item as Sticker,
                    imagePreviewSize = imagePreviewSize
                )

                holder
                    .binding
                    .apply {
                        setItem(data)
                        // Applies the variable now rather than on the next frame, so a recycled
                        // row does not briefly show the previous element's data.
                        executePendingBindings()
                    }
            }

            is CollectionHeaderViewHolder -> {
                val item = items[position] as CollectionHeader
                holder
                    .binding
                    .apply {
                        setItem(item)
                        executePendingBindings()
                    }
            }

            is CollectionFetchingViewHolder -> {
                val item = items[position] as CollectionFetchingItem
                holder
                    .binding
                    .apply {
                        // The fetching row sets no variable; it only flushes pending bindings.
                        executePendingBindings()
                    }
            }

            is CollectionNotDownloadedViewHolder -> {
                val item = items[position] as CollectionNotDownloadedItem
                holder
                    .binding
                    .apply {
                        setItem(item)
                        executePendingBindings()
                    }
            }

            is CollectionDownloadingViewHolder -> {
                val item = items[position] as CollectionDownloadingItem
                holder
                    .binding
                    .apply {
                        setItem(item)
                        executePendingBindings()
                    }
            }
        }
    }

    /**
     * viewType comes from getItemViewType, so any value outside the five constants means the two
     * methods disagree.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            COLLECTION_HEADER_ITEM -> {
                return CollectionHeaderViewHolder(inflate(parent, R.layout.item_collection_header))
            }

            COLLECTION_STICKER_ITEM -> {
                StickerItemViewHolder(
                    inflate(parent, R.layout.item_sticker_collection),
                    clickListener
                )
            }

            COLLECTION_FETCHING_ITEM -> {
                CollectionFetchingViewHolder(
                    inflate(
                        parent,
                        R.layout.item_collection_fetching
                    )
                )
            }

            COLLECTION_NOT_DOWNLOADED_ITEM -> {
                CollectionNotDownloadedViewHolder(
                    inflate(
                        parent,
                        R.layout.item_collection_not_downloaded
                    ), clickListener
                )
            }

            COLLECTION_DOWNLOADING_ITEM -> {
                CollectionDownloadingViewHolder(
                    inflate(
                        parent,
                        R.layout.item_collection_downloading
                    )
                )
            }

            else -> throw IllegalStateException("Unknown type for collection list adapter")
        }
    }

    /**
     * T is inferred from the holder constructor's parameter type. attachToParent is false because
     * RecyclerView attaches the row itself.
     */
    private fun <T : ViewDataBinding> inflate(parent: ViewGroup, layoutResId: Int): T {
        val inflater = LayoutInflater.from(parent.context)
        return DataBindingUtil.inflate(
            inflater,
            layoutResId,
            parent,
            false
        )
    }

    /**
     * View-type ids; they must be distinct, and COLLECTION_STICKER_ITEM is also read by
     * CollectionFragment's span lookup.
     */
    companion object {
        const val COLLECTION_HEADER_ITEM = 1
        const val COLLECTION_STICKER_ITEM = 2
        const val COLLECTION_FETCHING_ITEM = 3
        const val COLLECTION_DOWNLOADING_ITEM = 4
        const val COLLECTION_NOT_DOWNLOADED_ITEM = 5
    }
}
