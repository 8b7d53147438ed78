/*
 * Binds paged gallery items into grid cells: each bound view state loads a 300×300 center-cropped
 * thumbnail, shows a play icon and duration only for videos, and shows a badge when the item has
 * been added. The diff callback passed in decides which pages rebind. Each holder keeps its last
 * bound state so that a tap reports that state through onItemClick. onItemClick is handed to
 * holders only when they are created, so it must be set before the list first creates rows.
 */
package gallery.medialist

import android.animation.AnimatorInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.gallery.GalleryMedia

import com.bumptech.glide.Glide

import gallerylib.R


import java.util.concurrent.TimeUnit

class MediaListAdapter(
    diffCallback: DiffUtil.ItemCallback<MediaListItemViewState>
) : PagingDataAdapter<MediaListItemViewState, MediaListAdapter.MediaItemViewHolder>(diffCallback) {

    /**
     * Read once per holder in onCreateViewHolder; changing it later does not reach holders that
     * already exist.
     */
    var onItemClick: ((MediaListItemViewState) -> Unit)? = null

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        val viewState = getItem(position)
        // Stored even when null, so a tap on an unloaded placeholder row reports nothing. The
        // row's views then keep what they showed before.
        holder.viewState = viewState

        viewState?.let {
            val mediaItemData = it.mediaItem
            Glide.with(holder.mediaImageView).asDrawable()
                .load(mediaItemData.galleryMediaItem.mediaUri)
                .override(300, 300)
                .centerCrop()
                .into(holder.mediaImageView)

            when (val galleryMedia = mediaItemData.galleryMediaItem) {
                is GalleryMedia.Image -> {
                    holder.playIconView.visibility = View.GONE
                    holder.durationView.visibility = View.GONE
                }
                is GalleryMedia.Video -> {
                    holder.playIconView.visibility = View.VISIBLE
                    holder.durationView.visibility = View.VISIBLE
                    // Splits the duration into h, m and s. For example, 3 725 000 ms is 3725 s,
                    // which gives hours 1, secondsLeft 125, minutes 2 and seconds 5, so the text
                    // is "1:2:05". 65 000 ms gives "1:05". Only seconds are zero-padded, and the
                    // hour part appears only when it is at least 1.
                    val durationTotalSecond = TimeUnit.MILLISECONDS.toSeconds(galleryMedia.duration).toInt()
                    val hours: Int = durationTotalSecond / 3600
                    val secondsLeft: Int = durationTotalSecond - hours * 3600
                    val minutes: Int = secondsLeft / 60
                    val seconds: Int = secondsLeft - minutes * 60
                    var formattedTime = StringBuilder()
                    if (hours > 0) {
                        formattedTime.append("$hours:")
                    }
                    formattedTime.append("$minutes:")
                    // append returns the same builder, so this reassignment keeps the same object.
                    formattedTime = if (seconds < 10) {
                        formattedTime.append("0$seconds")
                    } else {
                        formattedTime.append("$seconds")
                    }
                    holder.durationView.text = formattedTime.toString()
                }
            }

            val addedCountView = holder.addedCountView
            // The badge appears only for a positive count. A count of zero or less hides it and
            // clears its text so a recycled row shows no stale number.
            if (viewState.addedCount > 0) {
                addedCountView.visibility = View.VISIBLE
                // With duplicates allowed, the badge shows how many times the item was added.
                // Otherwise it shows the item's position in the selection.
                if (viewState.allowDuplicatedSelection) {
                    addedCountView.text = viewState.addedCount.toString()
                } else {
                    // addedIndex is zero-based, so index 0 is shown as "1".
                    addedCountView.text = (viewState.addedIndex + 1).toString()
                }
            } else {
                addedCountView.visibility = View.GONE
                addedCountView.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
        // Each holder captures the adapter's onItemClick as it is at this moment.
        return MediaItemViewHolder(
            checkNotNull(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_gallery_lib_media_list_item, parent, false)
            ),
            onItemClick
        )
    }

    class MediaItemViewHolder(
        view: View,
        val onItemClick: ((MediaListItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            const val viewType = 0
        }

        /**
         * Updated on every bind. The click listener reads it, so a recycled holder reports its
         * current item.
         */
        var viewState: MediaListItemViewState? = null
        val mediaImageView: ImageView = itemView.findViewById(R.id.imageViewMediaItem)
        val playIconView: ImageView = itemView.findViewById(R.id.imageViewPlayIcon)
        val durationView: TextView = itemView.findViewById(R.id.textViewVideoDuration)
        val addedCountView: TextView = itemView.findViewById(R.id.textViewAddedCount)

        init {
            // Press and selection animations come from a state-list animator resource applied to
            // the whole cell.
            itemView.stateListAnimator =
                AnimatorInflater.loadStateListAnimator(itemView.context, R.anim.gallerylib_item_animator)
            itemView.setOnClickListener {
                viewState?.let { onItemClick?.invoke(it) }
            }
        }
    }
}
