/*
 * Builds and fills one cell of the sticker collection grid. create inflates the cell layout, and
 * bind stores a view state for the data binding and wires the click.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import com.elvalia.stickerlibdata.data.Sticker
import keyboardbinding.ItemStickerCollectionBinding
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionAdapter
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionItemViewState
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize

/**
 * One sticker cell; a click hands its sticker to the listener.
 */
class StickerViewHolder(
    private val binding: ItemStickerCollectionBinding,
    private val listener: StickerCollectionAdapter.Listener?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, listener: StickerCollectionAdapter.Listener?): StickerViewHolder {
            // The listener may be null, and then taps on the cell do nothing.
            return StickerViewHolder(parent.inflateBinding(R.layout.item_sticker_collection), listener)
        }
    }

    fun bind(sticker: Sticker, imagePreviewSize: ImagePreviewSize) {
        binding.item = StickerCollectionItemViewState(sticker, imagePreviewSize)
        // Forces the binding to apply now rather than on the next frame, so a recycled cell shows
        // this sticker before it is drawn.
        binding.executePendingBindings()
        // The click handler is replaced on every bind, so a recycled cell reports the sticker it
        // was last bound to.
        binding.root.setOnClickListener { listener?.onStickerClick(sticker) }
    }
}
