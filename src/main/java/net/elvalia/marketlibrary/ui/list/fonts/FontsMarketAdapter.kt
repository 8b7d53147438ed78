/*
 * Shows font market entries in a RecyclerView, with each row bound through a data-binding layout
 * to a FontsMarketItemViewState. setItems replaces the adapter's own list and redraws every row.
 * onBindViewHolder passes the entry at a position to its holder, which stores it in the binding.
 * Each holder captures the two click callbacks when it is created, and a click sends back the view
 * state that holder last bound.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.market.binding.FontItemBinding
import res.R

class FontsMarketAdapter : RecyclerView.Adapter<FontsMarketAdapter.FontsMarketViewHolder>() {

    var onItemClickListener: ((FontsMarketItemViewState) -> Unit)? = null

    var onSecondaryClickListener: ((FontsMarketItemViewState) -> Unit)? = null

    private val itemViewStateList = ArrayList<FontsMarketItemViewState>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontsMarketViewHolder {
        // The listener fields are read here, when the holder is created, so a listener must be set
        // before the RecyclerView builds holders. Holders created earlier keep the old callbacks,
        // or null.
        return FontsMarketViewHolder.create(
            parent,
            onItemClickListener,
            onSecondaryClickListener
        )
    }

    override fun getItemCount(): Int {
        return itemViewStateList.size
    }

    override fun onBindViewHolder(holder: FontsMarketViewHolder, position: Int) {
        val transformGroup = itemViewStateList[position]
        holder.bind(transformGroup)
    }

    fun setItems(itemViewStateList: List<FontsMarketItemViewState>) {
        // The adapter copies the entries into its own list, so later changes to the caller's list
        // do not show until setItems is called again. Because of notifyDataSetChanged, every
        // visible row is rebound.
        this.itemViewStateList.clear()
        this.itemViewStateList.addAll(itemViewStateList)
        notifyDataSetChanged()
    }

    class FontsMarketViewHolder(
        val binding: FontItemBinding,
        private val onItemClickListener: ((FontsMarketItemViewState) -> Unit)?,
        private val onSecondaryClickListener: ((FontsMarketItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(fontsMarketItemViewState: FontsMarketItemViewState) {
            binding.viewState = fontsMarketItemViewState
            // executePendingBindings applies the new view state at once, so a recycled row never
            // shows the previous entry's values for a frame.
            binding.executePendingBindings()
        }

        init {
            binding.itemContent.setOnClickListener {
                // viewState is set by bind, and RecyclerView binds a holder before it shows it, so
                // a click always finds a view state. A null listener makes the click do nothing.
                onItemClickListener?.invoke(binding.viewState!!)
            }

            binding.actionButton.setOnClickListener {
                onSecondaryClickListener?.invoke(binding.viewState!!)
            }
        }

        companion object {

            fun create(
                parent: ViewGroup,
                onItemClickListener: ((FontsMarketItemViewState) -> Unit)?,
                onSecondaryClickListener: ((FontsMarketItemViewState) -> Unit)?
            ): FontsMarketViewHolder {
                return FontsMarketViewHolder(
                    parent.inflateBinding(R.layout.item_fonts),
                    onItemClickListener,
                    onSecondaryClickListener,
                )
            }
        }
    }
}
