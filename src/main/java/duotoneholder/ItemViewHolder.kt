/*
 * The listener is set once per holder in init. Position and item are read at click time, so a
 * recycled holder reports what it shows now.
 */
package duotoneholder

import androidx.recyclerview.widget.RecyclerView
import app.duotone.binding.PreviewBindingBase
import duotonelist.ItemViewState

/**
 * One cell of the duotone item list; a click hands its position and bound item to the listener it
 * was made with.
 */
class ItemViewHolder(
    val previewBinding: PreviewBindingBase,
    private val itemClickListener: ((Int, ItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(previewBinding.root) {

    init {
        previewBinding.root.setOnClickListener {
            val position = bindingAdapterPosition
            val item = previewBinding.mPreviewItem
            // Clicks are ignored while the holder has no adapter position or no bound item.
            if (position != RecyclerView.NO_POSITION && item != null) {
                itemClickListener?.invoke(position, item)
            }
        }
    }
}
