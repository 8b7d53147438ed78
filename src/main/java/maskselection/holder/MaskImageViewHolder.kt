/*
 * Builds the mask image cell from data binding and wires its click once, at creation. create
 * inflates without attaching to the parent, because RecyclerView adds the view itself. The click
 * reads binding.item and bindingAdapterPosition when tapped, so a recycled cell reports its
 * current item.
 */
package maskselection.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import card.MaskImageItemBinding
import com.elvalia.doubleexposurelib.R
import maskselection.MaskItemViewState

/**
 * A cell of the double exposure mask list (in no file; written from MaskSelectionAdapter, which creates
 * it and binds its item): a click hands the cell's position and bound item to the list's listener.
 */
class MaskImageViewHolder(
    val binding: MaskImageItemBinding,
    private val itemClickListener: ((Int, MaskItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            val item = binding.item
            // A click before the cell is bound, or while it is being removed, is ignored.
            if (item != null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                // The position is read at tap time, so it reflects moves made since the cell was
                // bound.
                itemClickListener?.invoke(bindingAdapterPosition, item)
            }
        }
    }

    companion object {
        /**
         * Must equal what MaskSelectionAdapter.getItemViewType returns, or onCreateViewHolder
         * throws.
         */
        const val viewType = 1

        fun create(
            parent: ViewGroup,
            itemClickListener: ((Int, MaskItemViewState) -> Unit)?
        ): MaskImageViewHolder {
            val binding: MaskImageItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_mask_image,
                parent,
                false
            )
            return MaskImageViewHolder(binding, itemClickListener)
        }
    }
}
