/*
 * Feeds a RecyclerView with gallery items. submitList diffs the incoming list against the held one
 * and then replaces it. onCreateViewHolder inflates each cell and wraps its two image views in a
 * binding, and onBindViewHolder fills those views according to the item's type. The items list is
 * the only state these methods share: its size drives getItemCount, and binding its last index
 * triggers onLoadMore. Clicks leave this class through the onItemClick value, which each holder
 * receives when it is created.
 */
package app.gallery5

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.snapshots.u_2
import androidx.compose.ui.platform.q0_2
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ext.showView
import app.homepage.SquareLayoutBinding
import coil3.load
import coil3.size.Size
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagelib.template.internal.utils.views.WidthBasedSquareLayout

class GalleryAdapter : RecyclerView.Adapter<GalleryItemViewHolder>() {

    var onItemClick: u_2? = null

    /**
     * Asked for more photos when the last one is shown (in no file: written from the gallery
     * widget, which sets it).
     */
    var onLoadMore: (() -> Unit)? = null

    /**
     * Kept as the adapter's own list: submitList copies the caller's elements into it rather than
     * keeping the caller's list object.
     */
    private val items = arrayListOf<GalleryState.GalleryItem>()

    fun submitList(itemList: List<GalleryState.GalleryItem>) {
        // The callback is given this same list object, so the diff must run before clear() below.
        // Reversing the order would diff against an empty list and report every item as inserted.
        val result = DiffUtil.calculateDiff(GalleryDiffCallback(items, itemList))
        result.dispatchUpdatesTo(this)

        items.clear()
        items.addAll(itemList)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GalleryItemViewHolder, position: Int) {
        val item = items[position]
        // This fires on every bind of the final position, rebinds included, so the receiver can be
        // called more than once for the same end of the list.
        if (position == items.size - 1) onLoadMore?.invoke()
        // Stored on the holder so the click handler passes whichever item is currently bound.
        holder.item = item

        when (item) {
            is GalleryState.GalleryItem.NativeGalleryItem -> {
                holder.binding.imageOne.showView()

                holder.binding.imageTwo.load(item.placeHolderDrawable)
            }
            is GalleryState.GalleryItem.MediaItem -> {
                q0_2.l(holder.binding.imageOne)

                when (item.uri) {
                    // A media item whose uri equals Uri.EMPTY shows its placeholder instead of
                    // loading the uri.
                    Uri.EMPTY -> {
                        holder.binding.imageTwo.load(item.placeHolderDrawable)
                    }
                    else -> {
                        holder.binding.imageTwo.load(item.uri) {
                            // Coil decodes the image at 300 by 300 pixels, not at the view's
                            // measured size.
                            size(Size(300, 300))
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryItemViewHolder {
        // Read once per holder, so changing onItemClick later does not reach holders that were
        // already created.
        val listener = onItemClick
        val galleryView =
            LayoutInflater.from(parent.context).inflate(R.layout.widget_home_page_template_gallery_item, parent, false)
        // Resolve the item's views; the id still held when one is missing goes into the error message.
        var missingId = R.id.imageViewGalleryAction
        val actionView = q0_2.i(missingId, galleryView) as AppCompatImageView?
        if (actionView != null) {
            missingId = R.id.imageViewGalleryItem
            val itemView = q0_2.i(missingId, galleryView) as AppCompatImageView?
            if (itemView != null) {
                // The inflated root must be a WidthBasedSquareLayout, or this cast throws.
                val binding = SquareLayoutBinding(galleryView as WidthBasedSquareLayout, actionView, itemView)
                return GalleryItemViewHolder(binding, listener)
            }
        }
        val resourceName = galleryView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
