/*
 * Shows the sticker market list in a RecyclerView, with one data-bound holder for each
 * StickersMarketItemViewState. A StickerMarketItemChangedEvent passed to updateItems replaces the
 * whole backing list. The adapter then refreshes either every row or only the changed position.
 * Each holder is built through ViewHolderFactory with the two click callbacks that are set at that
 * moment. bind pushes a view state into the binding, so the layout's buttons report that state
 * when tapped.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import net.elvalia.marketlibrary.R
import marketbinding.StickerItemBinding

class StickersMarketAdapter :
    RecyclerView.Adapter<StickersMarketAdapter.StickerViewHolder>() {

    /**
     * Both callbacks are read only in onCreateViewHolder, so set them before the list creates
     * holders; later changes do not reach holders that already exist.
     */
    var useClickListener: ((StickersMarketItemViewState) -> Unit)? = null
    var promoClickListener: ((StickersMarketItemViewState) -> Unit)? = null

    private val items = arrayListOf<StickersMarketItemViewState>()

    private fun bindItem(
        holder: StickerViewHolder,
        position: Int
    ) {
        val itemViewState = items[position]
        holder.bind(itemViewState)
    }

    /**
     * The list is always copied in full, even when only one position is notified; for example,
     * changedPosition 3 redraws row 3 from the new list.
     */
    fun updateItems(stickerMarketItemChangedEvent: StickerMarketItemChangedEvent) {
        items.clear()
        items.addAll(stickerMarketItemChangedEvent.itemViewStateList)
        // A position of -1 means the whole list changed
        if (stickerMarketItemChangedEvent.changedPosition == -1) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(stickerMarketItemChangedEvent.changedPosition)
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class StickerViewHolder(
        private val binding: StickerItemBinding,
        val useListener: ((StickersMarketItemViewState) -> Unit)?,
        val promoListener: ((StickersMarketItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object ViewHolderFactory {
            fun create(
                parent: ViewGroup,
                useListener: ((StickersMarketItemViewState) -> Unit)?,
                promoListener: ((StickersMarketItemViewState) -> Unit)?
            ): StickerViewHolder {
                val binding = parent.inflateBinding<StickerItemBinding>(R.layout.item_sticker)
                return StickerViewHolder(binding, useListener, promoListener)
            }
        }

        init {
            // Clicks read viewState from the binding, so they rely on bind having run for this
            // holder first.
            binding.useButton.setOnClickListener { useListener?.invoke(binding.viewState!!) }
            binding.promoButton.setOnClickListener { promoListener?.invoke(binding.viewState!!) }
        }

        fun bind(item: StickersMarketItemViewState) {
            binding.viewState = item
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder =
        StickerViewHolder.create(
            parent,
            useClickListener,
            promoClickListener
        )

}
