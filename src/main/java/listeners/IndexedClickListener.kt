package listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gallery5.GalleryItemViewHolder
import textstyle.TextStyleAdapter
import mirrorlist.MirrorAdapter

/**
 * One click listener shared by several lists' rows (a multi-case class of the program); kind picks
 * the branch and target must be the type that branch casts to. Written from its callers; only the
 * case whose screen is in main stands here:
 * 0 - a photo of the template home page's gallery;
 * 7 - a mirror preview row: the row's bound item goes to the adapter's listener.
 */
class IndexedClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // A photo of the template home page's gallery: the bound item goes to the holder's
            // listener; with none, the tap does nothing.
            0 -> {
                val holder = target as GalleryItemViewHolder
                val item = holder.item
                if (item != null) {
                    holder.listener?.invoke(item)
                }
            }
            7 -> {
                val holder = target as MirrorAdapter.MirrorViewHolder
                val item = holder.binding.mirrorState
                // A row being removed has no position; its click is dropped.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && item != null) {
                    holder.listener?.invoke(item)
                }
            }
            // A text style preset row: its preset and position go to the preset list's listener.
            10 -> {
                val holder = target as TextStyleAdapter.PresetViewHolder
                val item = holder.binding.viewModel
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && item != null) {
                    holder.clickListener?.invoke(item, holder.bindingAdapterPosition)
                }
            }
        }
    }
}
