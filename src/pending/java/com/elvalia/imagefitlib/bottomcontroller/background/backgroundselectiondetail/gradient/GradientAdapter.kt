package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.GradientItemBinding

/**
 * Adapter class for [GradientItemViewState].
 */
internal class GradientAdapter : RecyclerView.Adapter<GradientAdapter.GradientViewHolder>() {

    /** List of items to show. */
    private val items = arrayListOf<GradientItemViewState>()

    /** Listener for [GradientItemViewState] item click. */
    var onItemClick: ((GradientItemViewState) -> Unit)? = null

    /**
     * Replaces the whole list and redraws every row, so callers may resubmit the same list after
     * changing item selection.
     */
    fun submitList(gradientList: List<GradientItemViewState>) {
        items.clear()
        items.addAll(gradientList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradientViewHolder {
        // The listener is captured when the holder is created, so onItemClick must be assigned
        // before the first rows are created.
        return GradientViewHolder.create(parent, onItemClick)
    }

    override fun onBindViewHolder(holder: GradientViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * View holder class for [GradientItemViewState].
     */
    internal class GradientViewHolder(
        private val binding: GradientItemBinding,
        private val onClick: ((GradientItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // bind always sets the view state before the row is shown, so the non-null assertion
            // holds for clicks.
            binding.layoutGradientItem.setOnClickListener { onClick?.invoke(binding.viewState!!) }
        }

        /**
         * Binds view state.
         */
        fun bind(gradientItemViewState: GradientItemViewState) {
            binding.viewState = gradientItemViewState
            // Applies pending binding changes at once so a recycled row never shows the previous
            // item.
            binding.l()
        }

        companion object {

            fun create(parent: ViewGroup, onClick: ((GradientItemViewState) -> Unit)?): GradientViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = GradientItemBinding.inflate(layoutInflater)
                return GradientViewHolder(binding, onClick)
            }
        }
    }
}
