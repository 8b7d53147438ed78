/*
 * Feeds a RecyclerView from one mixed list of collection headers, fetching, downloading and
 * not-downloaded placeholders, and stickers. getItemViewType maps each element's class to a view
 * type, onCreateViewHolder builds the holder for that type, and onBindViewHolder casts the element
 * back by the holder's class, so all three mappings must stay in step. The preview size is adapter
 * state read at bind time. The listener is handed to holders when they are created, so setListener
 * should come before items are shown.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sticker3.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.Sticker
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder.CollectionDownloadingViewHolder
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder.CollectionFetchingViewHolder
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder.CollectionHeaderViewHolder
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder.CollectionNotDownloadedViewHolder
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder.StickerViewHolder
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize

class StickerCollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes; any distinct values work as long as getItemViewType and onCreateViewHolder
     * use the same ones.
     */
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_STICKER = 2
        private const val TYPE_FETCHING_STICKER_COLLECTION = 3
        private const val TYPE_DOWNLOADING_STICKER_COLLECTION = 4
        private const val TYPE_NOT_DOWNLOADED_STICKER_COLLECTION = 5
    }

    interface Listener {
        fun onStickerClick(sticker: Sticker)
        fun onNotDownloadedClick(item: CollectionNotDownloadedItem)
    }

    private val items = ArrayList<Any>()
    private var listener: Listener? = null
    private var imagePreviewSize: ImagePreviewSize = ImagePreviewSize.ORIGINAL

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until this is called again.
     */
    fun setStickerList(stickerList: List<Any>) {
        items.clear()
        items.addAll(stickerList)
        notifyDataSetChanged()
    }

    /**
     * Every row is redrawn because the size is read in onBindViewHolder; without this, holders
     * already on screen would keep the old size.
     */
    fun setImagePreviewSize(imagePreviewSize: ImagePreviewSize) {
        this.imagePreviewSize = imagePreviewSize
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // An element of any class not listed here throws, so setStickerList must only receive
        // these five kinds.
        return when (items[position]) {
            is CollectionHeader -> TYPE_HEADER
            is CollectionFetchingItem -> TYPE_FETCHING_STICKER_COLLECTION
            is CollectionNotDownloadedItem -> TYPE_NOT_DOWNLOADED_STICKER_COLLECTION
            is CollectionDownloadingItem -> TYPE_DOWNLOADING_STICKER_COLLECTION
            is Sticker -> TYPE_STICKER
            else -> throw IllegalStateException("No type found collection list adapter")
        }
    }

    /**
     * The casts rely on getItemViewType having chosen this holder for the element's class; a
     * holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StickerViewHolder -> holder.bind(items[position] as Sticker, imagePreviewSize)
            is CollectionHeaderViewHolder -> holder.bind(items[position] as CollectionHeader)
            is CollectionFetchingViewHolder -> holder.bind(items[position] as CollectionFetchingItem)
            is CollectionNotDownloadedViewHolder -> holder.bind(items[position] as CollectionNotDownloadedItem)
            is CollectionDownloadingViewHolder -> holder.bind(items[position] as CollectionDownloadingItem)
        }
    }

    /**
     * The listener's current value is passed in here, so a later setListener does not reach
     * holders built before it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> CollectionHeaderViewHolder.create(parent)
            TYPE_STICKER -> StickerViewHolder.create(
                parent,
                listener
            )
            TYPE_FETCHING_STICKER_COLLECTION -> CollectionFetchingViewHolder.create(parent)
            TYPE_DOWNLOADING_STICKER_COLLECTION -> CollectionDownloadingViewHolder.create(parent)
            TYPE_NOT_DOWNLOADED_STICKER_COLLECTION -> CollectionNotDownloadedViewHolder.create(
                parent,
                listener
            )
            else -> throw IllegalStateException("Unknown type for collection list adapter")
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so it reflects later setStickerList
     * calls.
     */
    fun getItems(): List<Any> {
        return items
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
