/*
 * Displays adjust item view states in a RecyclerView, inflating each row with data binding and
 * sending row clicks to one listener. updateItems copies the caller's list into adjustItems and
 * tells RecyclerView which positions to redraw. onBindViewHolder then pushes the item at each
 * position into its holder. A click hands the listener the view state last bound to that row.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindingutils.DataBinder
import com.elvalia.imagefilterlib.ImageFilterLibResources
import databinding.AdjustItemBinding
import sizing.SizeSpec

class AdjustListAdapter : RecyclerView.Adapter<AdjustListAdapter.AdjustViewHolder>() {

    //region Variables
    val adjustItems = ArrayList<AdjustItemViewState>()

    private var itemClickListener: ((AdjustItemViewState) -> Unit)? = null
    //endregion

    //region Update
    fun updateItems(
        adjustItemList: List<AdjustItemViewState>,
        adjustListUpdateEvent: SizeSpec = SizeSpec.Empty
    ) {
        // The list is always replaced as a whole, but a SizeSpec other than Empty redraws only the
        // positions it names, so pass one only when every other row is unchanged.
        adjustItems.clear()
        adjustItems.addAll(adjustItemList)

        when (adjustListUpdateEvent) {
            SizeSpec.Empty -> notifyDataSetChanged()
            is SizeSpec.Range -> {
                // A Range refreshes just its two ends: min 2 and max 5 redraw positions 2 and 5,
                // not 3 or 4.
                notifyItemChanged(adjustListUpdateEvent.min)
                notifyItemChanged(adjustListUpdateEvent.max)
            }
            is SizeSpec.Fixed -> notifyItemChanged(adjustListUpdateEvent.value)
            is SizeSpec.Flagged -> notifyItemChanged(adjustListUpdateEvent.size)
            else -> {}
        }
    }
    //endregion

    override fun getItemCount(): Int {
        return adjustItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdjustViewHolder {
        return AdjustViewHolder.create(parent, itemClickListener)
    }

    override fun onBindViewHolder(holder: AdjustViewHolder, position: Int) {
        bindItem(holder, position)
    }

    //region Update Item
    fun bindItem(holder: AdjustViewHolder, position: Int) {
        holder.bind(adjustItems[position])
    }
    //endregion

    class AdjustViewHolder :
        RecyclerView.ViewHolder {

        //region Private Variables
        private val binding: AdjustItemBinding
        private val clickCallback: ((AdjustItemViewState) -> Unit)?
        //endregion

        //region Constructor
        constructor(
            binding: AdjustItemBinding,
            clickCallback: ((AdjustItemViewState) -> Unit)?
        ) : super(binding.root) {
            this.binding = binding
            this.clickCallback = clickCallback

            binding.root.setOnClickListener { onClick(it) }
        }
        //endregion

        //region Clicks
        private fun onClick(view: View) {
            // viewState is set in bind, so the non-null assertion relies on bind having run before
            // the row can be clicked.
            clickCallback?.invoke(binding.viewState!!)
        }
        //endregion

        fun bind(viewState: AdjustItemViewState) {
            binding.viewState = viewState
            // Applies the new state at once rather than on the next frame, so the row shows the
            // right content before it is laid out.
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                clickCallback: ((AdjustItemViewState) -> Unit)?
            ): AdjustViewHolder {
                return AdjustViewHolder(
                    DataBinder.inflateBinding(parent, ImageFilterLibResources.item_adjust_list) as AdjustItemBinding,
                    clickCallback
                )
            }
        }
    }

    /**
     * create copies the listener into each new holder, so only holders created after this call use
     * the new listener.
     */
    fun setItemClickListener(listener: ((AdjustItemViewState) -> Unit)?) {
        this.itemClickListener = listener
    }
}
