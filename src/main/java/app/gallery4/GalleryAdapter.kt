/*
 * Shows selected media thumbnails in a RecyclerView. Placeholder slots are drawn from a drawable
 * and real items are loaded through Glide. onCreateViewHolder hands the current onItemClick to
 * each new holder. The holder fires it from its remove button with the item last bound to it, so
 * the callback must be set before holders are created.
 */
package app.gallery4

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import galleryres.R

class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SelectedMediaItemViewState>()

    /**
     * Null means remove taps are ignored. It is read only when a holder is created.
     */
    var onItemClick: ((SelectedMediaItemViewState) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SelectedItemViewHolder.
        val selectedItemViewHolder = holder as SelectedItemViewHolder

        val item = items[position]
        // Stored so that a remove click reports the item this recycled holder is showing now.
        selectedItemViewHolder.state = item

        val isPlaceHolder = item.isPlaceholder()

        val imageViewRemove = selectedItemViewHolder.removeButton
        val imageViewMediaItem = selectedItemViewHolder.mediaImage

        if (isPlaceHolder) {
            // Cancels any pending Glide load, so an earlier request for the recycled view cannot
            // overwrite the placeholder.
            Glide.with(imageViewMediaItem).clear(imageViewMediaItem)
            imageViewMediaItem.setImageResource(R.drawable.bg_gallerylib_multiselection_item_placeholder)
            imageViewRemove.visibility = View.GONE
        } else {

            val glideRequest = Glide.with(imageViewMediaItem)
                .`as`(Drawable::class.java)
                .load(item.uri)

            // Decodes at a fixed 300x300 size, then centre-crops the image to fill the view.
            glideRequest.override(
                300,
                300
            ).centerCrop()
                .into(imageViewMediaItem)

            imageViewRemove.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectedItemViewHolder.newInstance(parent, onItemClick)
    }

    class SelectedItemViewHolder(
        val view: View,
        val onRemove: ((SelectedMediaItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        val removeButton: ImageView = view.findViewById(R.id.imageViewRemove)
        val mediaImage: ImageView = view.findViewById(R.id.imageViewMediaItem)

        init {
            removeButton.setOnClickListener {
                state?.let {
                    onRemove?.invoke(it)
                }
            }
        }

        /**
         * Stays null until the first bind, so a tap on remove before then does nothing.
         */
        var state: SelectedMediaItemViewState? = null

        companion object {
            fun newInstance(
                parent: ViewGroup,
                onRemove: ((SelectedMediaItemViewState) -> Unit)?
            ): SelectedItemViewHolder {
                val binding = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_gallery_lib_selected_media_list_item, parent, false)

                return SelectedItemViewHolder(
                    view = binding,
                    onRemove = onRemove
                )
            }

            const val viewType = 0
        }
    }
}
